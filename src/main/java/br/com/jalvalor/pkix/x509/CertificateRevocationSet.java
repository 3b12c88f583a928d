/*
 * Keeps X.509 CRLs grouped by issuer DN, each issuer mapping to a list in arrival order, plus a
 * running count for size(). addCRL is the only writer; getCRLs and getCRLsAsArray read one
 * issuer's list, while iterator and toString walk every list in turn.
 */
package br.com.jalvalor.pkix.x509;

import I.StringTable;

import br.com.jalvalor.debug.Debug;
import br.com.jalvalor.license.License;

import java.security.Principal;
import java.security.cert.X509CRL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Struture used to store CRLs.
 * 
 */

public class CertificateRevocationSet {
	/**
	 * Maps an issuer Principal to a List of X509CRL; a list is created only in addCRL just before
	 * its first add, so no stored list is empty.
	 */
	private Map crlSet;

	/**
	 * Counts every addCRL call, so the same CRL added twice counts as two.
	 */
	private int numCrls = 0;

	/**
	 * Creates a CertificateRevocationSet.
	 */
	public CertificateRevocationSet() {
		License.checkJ128X509License();
		crlSet = new HashMap();
	}

	/**
	 * Adds a CRL to the CertificateRevocationSet.
	 * 
	 * @param crl
	 *            CRL received
	 */
	public void addCRL(X509CRL crl) {
		Debug.checkParam(crl != null, StringTable.get(-25447));
		List list = (List) crlSet.get(crl.getIssuerDN());
		if (list == null) {
			list = new ArrayList();
			crlSet.put(crl.getIssuerDN(), list);
		}
		list.add(crl);
		numCrls += 1;
	}

	/**
	 * Returns an iterator over all CRLs in this set.
	 * 
	 * @return an <code>Iterator</code> object
	 */
	public Iterator iterator() {
		return (new Iterator() {
			// Set up lazily on the first hasNext or next call.
			Iterator listIterator;

			Iterator crlIterator = null;

			public boolean hasNext() {
				if (listIterator == null) {
					listIterator = crlSet.values().iterator();
				}
				// With no further issuer lists, elements remain only if the current list still has
				// some; since stored lists are never empty, any remaining list means another CRL.
				if (!listIterator.hasNext()) {
					if (crlIterator == null || !crlIterator.hasNext()) {
						return false;
					}
				}
				return true;
			}

			public Object next() {
				if (listIterator == null) {
					listIterator = crlSet.values().iterator();
				}
				if (crlIterator == null) {
					crlIterator = ((List) listIterator.next()).iterator();
				}
				// Moves to the next issuer list once the current one is used up: with two issuers
				// holding one CRL each, the second call lands here and switches to the second
				// list.
				while (listIterator.hasNext()) {
					if (crlIterator.hasNext()) {
						break;
					}
					crlIterator = ((List) listIterator.next()).iterator();
				}
				return crlIterator.next();
			}

			public void remove() {
				Debug.checkParam(false,
						StringTable.get(-25495));
			}
		});
	}

	/**
	 * Returns the number of CRLs in this set.
	 * 
	 * @return number of CRLs
	 */
	public int size() {
		return numCrls;
	}

	/**
	 * Returns the CRLs issued by the given principal.
	 * 
	 * @param subject
	 *            issuer of the CRLs
	 * @return list of CRLs
	 */
	public List getCRLs(Principal subject) {
		Debug.checkParam(subject != null, StringTable.get(26982));
		// Returns the stored list itself, so changes to it alter this set without updating
		// numCrls; an unknown issuer gets a fresh empty list that is not stored.
		List result = (List) crlSet.get(subject);
		if (result == null) {
			result = new ArrayList();
		}
		return result;
	}

	public X509CRL[] getCRLsAsArray(Principal subject) {
		Debug.checkParam(subject != null, StringTable.get(26982));
		List crls = getCRLs(subject);
		if (crls == null || crls.size() == 0) {
			return new X509CRL[0];
		}
		X509CRL[] result = new X509CRL[crls.size()];
		for (int i = 0; i < result.length; i++) {
			result[i] = (X509CRL) crls.get(i);			
		}
		return result;
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		toString(buffer, "");
		return buffer.toString();
	}

	public void toString(StringBuffer buffer, String indent) {
		buffer.append(StringTable.get(2569) + indent + StringTable.get(-25474));
		Iterator it = iterator();
		while (it.hasNext()) {
			Object o = it.next();
			if (o instanceof X509CRLImpl)
				((X509CRLImpl) o).toString(buffer, indent + StringTable.get(8039));
			else
				buffer.append(StringTable.get(2569) + indent + StringTable.get(8039) + o);
		}
		buffer.append(StringTable.get(2569) + indent + StringTable.get(518));
	}
}
