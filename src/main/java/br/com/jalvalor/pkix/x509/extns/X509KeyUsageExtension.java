package br.com.jalvalor.pkix.x509.extns;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.imp.asn1.KeyUsage;
import br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Constants;

/**
 * Implementation of the KeyUsage extension. The nine usages are kept as flags in the order of
 * RFC 5280: digitalSignature (0), nonRepudiation, keyEncipherment, dataEncipherment,
 * keyAgreement, keyCertSign, cRLSign, encipherOnly, decipherOnly (8).
 * @see	br.com.jalvalor.pkix.x509.imp.asn1.KeyUsage
 */
public class X509KeyUsageExtension extends X509ExtensionObject {

	public static final String OID = getDefOID();

	private static final String[] USAGE_NAMES = { "digitalSignature", "nonRepudiation",
			"keyEncipherment", "dataEncipherment", "keyAgreement", "keyCertSign", "cRLSign",
			"encipherOnly", "decipherOnly" };

	private boolean[] usage = new boolean[USAGE_NAMES.length];

	public static String getDefOID() {
		return PKIX1Implicit88Constants.ID_CE_KEYUSAGE.toString();
	}

	protected X509KeyUsageExtension() {
	}

	/**
	 * @param keyUsage the usage flags, in the order of {@link #toBooleanArray()}; flags past the
	 *            ninth are ignored and missing ones are false.
	 * @param critical If this extension should be marked as critical.
	 */
	public X509KeyUsageExtension(boolean[] keyUsage, boolean critical) {
		super(OID, critical);
		System.arraycopy(keyUsage, 0, usage, 0, Math.min(keyUsage.length, usage.length));
	}

	/**
	 * Returns a copy of the nine usage flags, digitalSignature first, as
	 * {@link java.security.cert.X509Certificate#getKeyUsage()} gives them.
	 */
	public boolean[] toBooleanArray() {
		return usage.clone();
	}

	protected byte[] getEncodedValue() throws EncodingException {
		KeyUsage ku = new KeyUsage();

		for (int i = 0; i < usage.length; i++)
			ku.setFlag(i, usage[i]);
		return ku.getBytes();
	}

	protected void decodeValue(byte[] value) throws DecodingException {
		KeyUsage ku = new KeyUsage();

		ku.decode(value);
		usage = ku.getBooleanArray();
	}

	protected void toStringValue(StringBuffer sb, String tab) {
		sb.append(": ");
		String separator = "";
		for (int i = 0; i < usage.length; i++) {
			if (usage[i]) {
				sb.append(separator).append(USAGE_NAMES[i]);
				separator = ", ";
			}
		}
		sb.append('\n');
	}
}
