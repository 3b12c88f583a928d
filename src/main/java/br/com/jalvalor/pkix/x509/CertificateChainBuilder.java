package br.com.jalvalor.pkix.x509;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.security.Principal;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.apache.log4j.Category;

/**
 * Utility class that provides functionalities to store a set of certificates and
 * to build certificate chains based on the subject and issuer fields of those
 * certificates.
 * 
 */

public class CertificateChainBuilder {
	private final static Category cat;

	static {
		try {
			cat = Category.getInstance(Class.forName(StringTable.get(-25106)).getName());
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Keyed by subject Principal, so a later certificate with an equal subject replaces the
	 * earlier one, and lookups rely on the Principal's equals and hashCode.
	 */
	private Map certsBySubject = new HashMap();

	/**
	 * Subjects not yet seen as the issuer of any added certificate, which are the chain ends that
	 * getClientSubjects reports.
	 */
	private Set clientSubjects = new HashSet();

	/**
	 * Every issuer DN ever added; it only grows, so it remembers issuers whose own certificate is
	 * not stored.
	 */
	private Set issuers = new HashSet();

	/**
	 * Creates a new <code>CertificateChainBuilder</code>
	 */
	public CertificateChainBuilder() {
		License.checkJ128X509License();
	}

	/**
	 * Adds a <code>X509Certificate</code> that may be used afterwards to
	 * reconstruct certificate chains. A certificate with the same subject as an
	 * already stored one replaces it.
	 * 
	 * @param cert
	 *            the certificate to be stored
	 */
	public void add(X509Certificate cert) {
		if (cat.isDebugEnabled())
			cat.debug(StringTable.get(-25205) + cert.getSubjectDN()
					+ StringTable.get(-25342) + cert.getIssuerDN());
		Principal subjectDN = cert.getSubjectDN();
		Principal issuerDN = cert.getIssuerDN();
		certsBySubject.put(subjectDN, cert);
		// Once a certificate names an issuer, that issuer can no longer be a client subject.
		clientSubjects.remove(issuerDN);
		// The order of adds does not matter for a simple chain. Adding root R, then C issued by R,
		// then leaf L issued by C leaves {L}; adding L, C, R also leaves {L}. A self-signed root
		// added alone stays a client subject.
		if (!issuers.contains(subjectDN)) {
			clientSubjects.add(subjectDN);
			if (cat.isDebugEnabled())
				cat.debug(StringTable.get(-25177));
		}
		issuers.add(issuerDN);
	}

	/**
	 * Returns the subject <code>Principals</code> of the added certificates
	 * that are not the issuer of any other added certificate.
	 * 
	 * @return the subject <code>Principals</code>
	 */
	public Principal[] getClientSubjects() {
		Principal[] result = new Principal[clientSubjects.size()];
		clientSubjects.toArray(result);
		return result;
	}

	/**
	 * Returns the certificate chain for a given subject <code>Principal</code>.
	 * The certificate chain will be constructed matching subjects with the
	 * certificates that have the same issuers. The chain will have the requested
	 * subject in the first position, going up to the last certificate found
	 * in the end.
	 * 
	 * @param subject
	 *            the subject Principal of the chain
	 * @return the certificate chain
	 */
	public X509Certificate[] getCertificateChain(Principal subject) {
		List result = new ArrayList();
		// Keeps the walk finite: a self-signed certificate has issuer equal to subject and would
		// otherwise be looked up forever, so it appears only once.
		HashSet visitedSubjects = new HashSet();
		// stops when a subject repeats (cycle) or no certificate is found
		while (true) {
			if (visitedSubjects.contains(subject)) {
				if (cat.isDebugEnabled())
					cat.debug(StringTable.get(-25322));
				break;
			}
			if (cat.isDebugEnabled())
				cat.debug(StringTable.get(-25284) + subject);
			visitedSubjects.add(subject);
			// An unknown subject gives an empty chain; the chain ends at the first issuer with no
			// stored certificate.
			X509Certificate cert = (X509Certificate) certsBySubject.get(subject);
			if (cert != null) {
				if (cat.isDebugEnabled())
					cat.debug(StringTable.get(-25233));
				result.add(cert);
				subject = cert.getIssuerDN();
			} else {
				if (cat.isDebugEnabled())
					cat.debug(StringTable.get(-25262));
				break;
			}
		}
		X509Certificate[] x = new X509Certificate[result.size()];
		result.toArray(x);
		return x;
	}

	/**
	 * Outputs the client subjects and the chains built for them, all this
	 * data indented by the specified <code>indent</code> parameter.
	 * 
	 * @param buffer
	 *            the buffer for output
	 * @param indent
	 *            the indent for the output
	 */
	public void toString(StringBuffer buffer, String indent) {
		buffer.append(StringTable.get(2569) + indent + StringTable.get(-25428));
		buffer.append(indent + StringTable.get(-25402) + clientSubjects.size()
				+ StringTable.get(2569));
		buffer.append(indent + StringTable.get(-25388) + certsBySubject.size() + StringTable.get(2569));
		// HashSet order is undefined, so the subject numbering below can differ between runs.
		Iterator it = clientSubjects.iterator();
		if (it.hasNext())
			buffer.append(indent + StringTable.get(-25374));
		int subjectIndex = 0;
		while (it.hasNext()) {
			buffer.append(indent + StringTable.get(-25364) + subjectIndex + StringTable.get(9034));
			subjectIndex++;
			X509Certificate[] chain = getCertificateChain(
					(Principal) it.next());
			for (int i = 0; i < chain.length; i++) {
				buffer.append(indent + StringTable.get(-25355) + chain[i].getSubjectDN()
						+ StringTable.get(-25342) + chain[i].getIssuerDN() + StringTable.get(-25333)
						+ chain[i].getSerialNumber() + StringTable.get(2615));
			}
		}
		buffer.append(indent + StringTable.get(518));
	}

	/**
	 * Redirects output to the <code>toString(StringBuffer, "")</code> method.
	 * 
	 * @see #toString(StringBuffer, String)
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		toString(buffer, "");
		return buffer.toString();
	}
}
