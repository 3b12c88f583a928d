/*
 * Holds a single free-text value as an other-name under its OID. getValue wraps the text bytes in
 * an ASN1OctetString and caches the result until setResponsavel replaces the text. decode accepts
 * an octet string, UTF8String or PrintableString. register maps the OID to this class.
 * String.getBytes() and new String(raw) use the platform default charset, so round trips depend on
 * it.
 */
package br.com.jalvalor.pkix.x509.icpbrasil;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1PrintableString;
import br.com.jalvalor.asn1.ASN1UTF8String;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.X509OtherName;

import java.util.Arrays;

public class ICPBrasil_2_16_76_1_3_2_OtherName extends X509OtherName implements
		Cloneable {
	public static final String OID = "2.16.76.1.3.2"; 

	private String responsavel = null;

	private byte[] encoded = null;

	public ICPBrasil_2_16_76_1_3_2_OtherName() {
		super(StringTable.get(91751));
	}

	public ICPBrasil_2_16_76_1_3_2_OtherName(byte[] encoded)
			throws X509Exception {
		super(StringTable.get(91751));
		decode(encoded);
	}

	/**
	 * null is rejected, but an empty string is accepted.
	 */
	public void setResponsavel(String input) {
		if (input == null) {
			throw new IllegalArgumentException(StringTable.get(91927));
		}
		this.responsavel = input;
		this.encoded = null;
	}

	public String getResponsavel() {
		return this.responsavel;
	}

	/**
	 * Returns the cached array itself. With no value set, it throws IllegalStateException. If
	 * encoding throws, the exception is dropped and null is returned.
	 */
	public byte[] getValue() throws IllegalStateException {
		if (encoded != null) {
			return encoded;
		}
		if (responsavel == null) {
			throw new IllegalStateException(StringTable.get(92231));
		}

		ASN1Object asn1 = new ASN1OctetString(responsavel.getBytes());

		try {
			encoded = asn1.getBytes();
		} catch (Exception e) {
		}

		return encoded;
	}

	/**
	 * Compares the encoded bytes, so both objects must have a value or getValue throws.
	 */
	protected boolean equalsOtherName(X509OtherName other) {
		boolean rc = false;

		if (!(other instanceof ICPBrasil_2_16_76_1_3_2_OtherName)) {
			return rc;
		}

		ICPBrasil_2_16_76_1_3_2_OtherName o = (ICPBrasil_2_16_76_1_3_2_OtherName) other;
		byte[] thisRaw = this.getValue();
		byte[] otherRaw = other.getValue();

		if (Arrays.equals(thisRaw, otherRaw)) {
			rc = true;
		}

		return rc;
	}

	protected int otherNameValueHashCode() {
		int hash = responsavel.hashCode();

		return hash;
	}

	protected void otherNameValueToString(StringBuffer sb, String indentString) {
		if (responsavel == null) {
			throw new IllegalStateException(StringTable.get(91880));
		}

		sb.append(new StringBuffer(StringTable.get(2569))
				.append(indentString).append(StringTable.get(91912))
				.toString()).append(responsavel).append(StringTable.get(2615)); 
	}

	/**
	 * Tries the three string types in turn. Only DecodingException moves on from the UTF8 attempt,
	 * and failing all three throws X509Exception.
	 */
	protected void decode(byte[] encoded) throws X509Exception {
		ASN1OctetString ostr = null;
		byte[] raw = null;

		ostr = new ASN1OctetString();
		try {
			ostr.decode(encoded);
			raw = ostr.getByteArray();
		} catch (Exception e) {
			try {
				ASN1UTF8String ustr = new ASN1UTF8String();
				ustr.decode(encoded);
				raw = ustr.getText().getBytes();
			} catch (DecodingException de) {
				try {
					ASN1PrintableString pstr = new ASN1PrintableString();
					pstr.decode(encoded);
					raw = pstr.getText().getBytes();
				} catch (DecodingException dep) {
					throw new X509Exception(StringTable.get(90159));
				}
			}
		}

		if (raw == null) {
			throw new X509Exception(StringTable.get(91831));
		}

		// The cache is left untouched, so getValue encodes this text again when it is first
		// called.
		this.responsavel = new String(raw);
	}

	/**
	 * The clone shares the cached byte array with the original.
	 */
	public Object clone() {
		ICPBrasil_2_16_76_1_3_2_OtherName newName = new ICPBrasil_2_16_76_1_3_2_OtherName();
		newName.responsavel = responsavel;
		newName.encoded = encoded;
		return newName;
	}

	private static Class cachedClass = null;

	/**
	 * Looks up the class once, reuses it afterwards, and registers it under the OID, turning a
	 * missing class into NoClassDefFoundError.
	 */
	public static void register() {
		String oid = StringTable.get(91751); 
		Class theClass = null;

		try {
			if (cachedClass != null) {
				theClass = cachedClass;
			} else {
				theClass = Class
						.forName(StringTable.get(91765));

				cachedClass = theClass;
			}
		} catch (ClassNotFoundException ex) {

			throw new NoClassDefFoundError(ex.getMessage());
		}

		X509OtherName.registerOtherName(oid, theClass);
	}

}
