package br.com.jalvalor.pkix.x509.extns;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.imp.asn1.ExtKeyUsageSyntax;
import br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Constants;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Implementation of the ExtendedKeyUsage extension: the key purposes as dotted OIDs, in their
 * encoded order.
 * @see	br.com.jalvalor.pkix.x509.imp.asn1.ExtKeyUsageSyntax
 */
public class X509ExtendedKeyUsageExtension extends X509ExtensionObject {

	public static final String OID = getDefOID();

	private Set<String> oids = new LinkedHashSet<String>();

	public static String getDefOID() {
		return PKIX1Implicit88Constants.ID_CE_EXTKEYUSAGE.toString();
	}

	protected X509ExtendedKeyUsageExtension() {
	}

	/**
	 * @param oids the key purpose OIDs, dotted; encoded in the set's iteration order.
	 * @param critical If this extension should be marked as critical.
	 */
	public X509ExtendedKeyUsageExtension(Set<String> oids, boolean critical) {
		super(OID, critical);
		this.oids.addAll(oids);
	}

	/**
	 * Returns a copy of the key purpose OIDs, in their encoded order.
	 */
	public Set<String> getOidSet() {
		return new LinkedHashSet<String>(oids);
	}

	protected byte[] getEncodedValue() throws EncodingException {
		ExtKeyUsageSyntax eku = new ExtKeyUsageSyntax();

		for (Iterator<String> i = oids.iterator(); i.hasNext(); )
			eku.add(i.next());
		return eku.getBytes();
	}

	protected void decodeValue(byte[] value) throws DecodingException {
		ExtKeyUsageSyntax eku = new ExtKeyUsageSyntax();

		eku.decode(value);
		oids.clear();
		for (int i = 0; i < eku.size(); i++)
			oids.add(eku.get(i).toString());
	}

	protected void toStringValue(StringBuffer sb, String tab) {
		sb.append(": ");
		String separator = "";
		for (Iterator<String> i = oids.iterator(); i.hasNext(); ) {
			sb.append(separator).append(i.next());
			separator = ", ";
		}
		sb.append('\n');
	}
}
