package br.com.jalvalor.pkix.x509.extns;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.X509GeneralName;
import br.com.jalvalor.pkix.x509.imp.asn1.AccessDescription;
import br.com.jalvalor.pkix.x509.imp.asn1.InfoAccessSyntax;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the authority and subject information access extensions: a list of access
 * descriptions, each an access method OID with a location. Subclasses give their OID, the ASN.1
 * type of the syntax and the name printed by toString.
 * @see	br.com.jalvalor.pkix.x509.imp.asn1.InfoAccessSyntax
 */
public abstract class X509InfoAccessExtension extends X509ExtensionObject {

	/**
	 * Access method OIDs (dotted) and their locations, at the same indexes, in encoded order.
	 */
	private List<String> accessMethods = new ArrayList<String>();
	private List<X509GeneralName> accessLocations = new ArrayList<X509GeneralName>();

	protected X509InfoAccessExtension() {
	}

	protected X509InfoAccessExtension(String oid, boolean critical) {
		super(oid, critical);
	}

	/**
	 * Returns a new, empty ASN.1 syntax of the subclass's type.
	 */
	protected abstract InfoAccessSyntax newInfoAccessSyntax();

	/**
	 * Returns the name that toString prints for this extension.
	 */
	protected abstract String getClassName();

	/**
	 * Returns the locations whose access method is the given OID, in encoded order; an empty array
	 * when there are none.
	 */
	public X509GeneralName[] getLocations(String accessMethodOid) {
		List<X509GeneralName> result = new ArrayList<X509GeneralName>();

		for (int i = 0; i < accessMethods.size(); i++) {
			if (accessMethods.get(i).equals(accessMethodOid))
				result.add(accessLocations.get(i));
		}
		return result.toArray(new X509GeneralName[result.size()]);
	}

	protected byte[] getEncodedValue() throws X509Exception, EncodingException {
		InfoAccessSyntax syntax = newInfoAccessSyntax();

		for (int i = 0; i < accessMethods.size(); i++) {
			AccessDescription ad = new AccessDescription();
			ad.setAccessMethod(accessMethods.get(i));
			ad.setAccessLocation(accessLocations.get(i).getGeneralName());
			syntax.add(ad);
		}
		return syntax.getBytes();
	}

	protected void decodeValue(byte[] value) throws DecodingException, X509Exception {
		InfoAccessSyntax syntax = newInfoAccessSyntax();

		syntax.decode(value);
		accessMethods.clear();
		accessLocations.clear();
		for (int i = 0; i < syntax.size(); i++) {
			AccessDescription ad = syntax.get(i);
			accessMethods.add(ad.getAccessMethod().toString());
			accessLocations.add(X509GeneralName.getInstance(ad.getAccessLocation()));
		}
	}

	protected void toStringValue(StringBuffer sb, String tab) {
		sb.append('\n').append(tab).append(getClassName()).append(" {\n");
		for (int i = 0; i < accessMethods.size(); i++) {
			sb.append(tab).append("  access method ").append(accessMethods.get(i));
			accessLocations.get(i).toString(sb, tab + "    ");
			sb.append('\n');
		}
		sb.append(tab).append("}\n");
	}
}
