/*
 * Holds a certificate policy as an OID and an ordered list of qualifiers. It is built either from
 * an OID plus addQualifier calls or by decoding an ASN.1 PolicyInformation. encode converts back,
 * turning each qualifier into its ASN.1 form and omitting the qualifiers field when the list is
 * empty. toString writes one line for a policy without qualifiers and an indented block listing
 * the qualifiers otherwise. In both forms the anyPolicy OID gets its own suffix.
 */
package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Constants;
import br.com.jalvalor.pkix.x509.imp.asn1.PolicyInformation;
import br.com.jalvalor.pkix.x509.imp.asn1.PolicyQualifiers;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Category;

public class X509PolicyInformation {
	private static final Category cat = Category.getInstance(classForName(StringTable.get(16835)).getName());

	/**
	 * String form of the anyPolicy OID, compared against oid when printing.
	 */
	public static final String ANY_POLICY = PKIX1Implicit88Constants.ANYPOLICY.toString();

	private String oid;

	/**
	 * Kept in insertion order; getQualifiers copies it into a fresh array.
	 */
	private List qualifiers = new ArrayList();

	private static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * The OID is not checked; it must be non-null for toString, which calls oid.equals.
	 */
	public X509PolicyInformation(String oid) {
		this.oid = oid;
	}

	/**
	 * The field initialiser has already created the list by the time decode fills it.
	 */
	public X509PolicyInformation(PolicyInformation policyInformation) throws X509Exception {
		decode(policyInformation);
	}

	public PolicyInformation getPolicyInformation() throws X509Exception {
		return encode();
	}

	public String getOid() {
		return oid;
	}

	public void addQualifier(X509PolicyQualifierInfo qualifierInfo) {
		qualifiers.add(qualifierInfo);
	}

	public int getNumQualifiers() {
		return qualifiers.size();
	}

	public X509PolicyQualifierInfo[] getQualifiers() {
		X509PolicyQualifierInfo[] result = new X509PolicyQualifierInfo[qualifiers.size()];
		qualifiers.toArray(result);
		return result;
	}

	/**
	 * Removes the first element equal to the argument; nothing happens if none is found.
	 */
	public void removeQualifier(X509PolicyQualifierInfo qualifierInfo) {
		qualifiers.remove(qualifierInfo);
	}

	public void toString(StringBuffer buffer, String indent) {
		if (qualifiers.size() == 0) {
			buffer.append(StringTable.get(16740) + oid);
			// anyPolicy gets a distinct ending instead of the plain one.
			if (oid.equals(ANY_POLICY))
				buffer.append(StringTable.get(16768));
			else
				buffer.append(StringTable.get(518));
		} else {
			buffer.append(StringTable.get(2569) + indent + StringTable.get(16783));

			buffer.append(indent + StringTable.get(13389) + oid);
			if (oid.equals(ANY_POLICY))
				buffer.append(StringTable.get(16807));
			else
				buffer.append(StringTable.get(2569));

			buffer.append(indent + StringTable.get(16822));
			for (Iterator i = qualifiers.iterator(); i.hasNext();) {
				X509PolicyQualifierInfo qualifier = (X509PolicyQualifierInfo) i.next();

				// Each qualifier prints itself one indentation level deeper.
				qualifier.toString(buffer, indent + StringTable.get(2597));
			}
			buffer.append(StringTable.get(2569) + indent + StringTable.get(518));
		}
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();

		toString(buffer, "");

		return buffer.toString();
	}

	private void decode(PolicyInformation policyInformation) throws X509Exception {
		oid = policyInformation.getPolicyIdentifier().toString();
		PolicyQualifiers policyQualifiers = policyInformation.getPolicyQualifiers();

		// Qualifiers are optional in the ASN.1 form; when absent the list stays empty. An
		// unrecognised qualifier ID makes getInstance throw IllegalArgumentException.
		if (policyQualifiers != null) {
			for (int i = 0; i < policyQualifiers.size(); i++) {
				qualifiers.add(X509PolicyQualifierInfo.getInstance(policyQualifiers.get(i)));
			}
		}
	}

	private PolicyInformation encode() throws X509Exception {
		PolicyInformation policyInformation = new PolicyInformation();
		policyInformation.setPolicyIdentifier(oid);
		// With no qualifiers the field is left unset rather than encoded as an empty sequence.
		if (this.qualifiers.size() > 0) {
			PolicyQualifiers policyQualifiers = new PolicyQualifiers();
			for (Iterator it = qualifiers.iterator(); it.hasNext();) {
				X509PolicyQualifierInfo qualifier = (X509PolicyQualifierInfo) it.next();
				try {
					// An encoding failure is logged and rethrown as X509Exception naming the
					// qualifier.
					policyQualifiers.add(qualifier.getPolicyQualifierInfo());
				} catch (EncodingException e) {
					String message = StringTable.get(15292) + qualifier;
					cat.error(message, e);
					throw new X509Exception(message, e);
				}
			}

			policyInformation.setPolicyQualifiers(policyQualifiers);
		}
		return policyInformation;
	}
}
