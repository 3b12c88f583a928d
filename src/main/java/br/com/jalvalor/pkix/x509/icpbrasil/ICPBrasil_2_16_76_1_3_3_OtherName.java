/*
 * Holds a CNPJ as an other-name under its OID. setCNPJ normalises the input and stores it without
 * padding. getValue left-pads it to 14 characters through the shared helper in
 * ICPBrasil_2_16_76_1_3_1_OtherName and caches the octet-string bytes. decode accepts three string
 * types, rejects text longer than 14 characters and strips leading zeros. Equality and hashing
 * both work on the padded bytes, so they agree with each other.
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

import org.apache.log4j.Logger;

public class ICPBrasil_2_16_76_1_3_3_OtherName extends X509OtherName implements
		Cloneable {

	private static final Logger log = Logger
			.getLogger(ICPBrasil_2_16_76_1_3_3_OtherName.class);

	public static final String OID = "2.16.76.1.3.3"; 

	public static final int CNPJ_MAX_LENGTH = 14;

	private String cnpj = null;

	private byte[] encoded = null;

	public ICPBrasil_2_16_76_1_3_3_OtherName() {
		super(StringTable.get(91957));
	}

	public ICPBrasil_2_16_76_1_3_3_OtherName(byte[] encoded)
			throws X509Exception {
		super(StringTable.get(91957));
		decode(encoded);
	}

	/**
	 * Each call logs at info level. It rejects null and blank input, removes separators, and
	 * requires 1 to 14 characters to remain.
	 */
	public void setCNPJ(String input) {
		log.info(StringTable.get(92160));

		String tmpCNPJ = null;

		if (input == null) {
			throw new IllegalArgumentException(StringTable.get(92184));
		}

		tmpCNPJ = input.trim();
		if (tmpCNPJ.length() == 0) {
			throw new IllegalArgumentException(StringTable.get(92184));
		}
		// The input is trimmed first, so spaces around it never count toward the 14-character
		// limit.
		tmpCNPJ = Validadores.removeSeparators(tmpCNPJ);

		if (tmpCNPJ.length() == 0 || tmpCNPJ.length() > CNPJ_MAX_LENGTH) {
			throw new IllegalArgumentException(StringTable.get(92217));
		}

		this.cnpj = tmpCNPJ;
		this.encoded = null;
	}

	public String getCNPJ() {
		return cnpj;
	}

	public byte[] getValue() throws IllegalStateException {
		if (encoded != null) {
			return encoded;
		}

		// The stored CNPJ has no padding. For example, "12345000199" (11 characters) gets three
		// pad units in front to fill 14. A null CNPJ counts as empty and gets full padding instead
		// of an exception.
		String tmpCNPJ = ICPBrasil_2_16_76_1_3_1_OtherName.completeWithZeros(
				this.cnpj, CNPJ_MAX_LENGTH,
				ICPBrasil_2_16_76_1_3_1_OtherName.COMPLETAR_A_ESQUERDA);

		ASN1Object asn1 = new ASN1OctetString(tmpCNPJ.getBytes());

		try {
			encoded = asn1.getBytes();
		} catch (Exception e) {
		}
		return encoded;
	}

	/**
	 * Since both sides are padded to 14, a CNPJ stored with or without leading zeros compares
	 * equal.
	 */
	protected boolean equalsOtherName(X509OtherName other) {
		boolean rc = false;

		if (!(other instanceof ICPBrasil_2_16_76_1_3_3_OtherName)) {
			return rc;
		}

		ICPBrasil_2_16_76_1_3_3_OtherName o = (ICPBrasil_2_16_76_1_3_3_OtherName) other;
		byte[] thisRaw = this.getValue();
		byte[] otherRaw = other.getValue();

		if (Arrays.equals(thisRaw, otherRaw)) {
			rc = true;
		}

		return rc;
	}

	/**
	 * Hashes the padded encoded value, as compared by equalsOtherName.
	 */
	protected int otherNameValueHashCode() {
		int hash = Arrays.hashCode(getValue());

		return hash;
	}

	protected void otherNameValueToString(StringBuffer sb, String indentString) {
		if (cnpj == null) {
			throw new IllegalStateException(StringTable.get(92127));
		}

		sb.append(new StringBuffer(StringTable.get(2569))
				.append(indentString).append(StringTable.get(92152))
				.toString()).append(cnpj).append(StringTable.get(2615)); 
	}

	/**
	 * Tries an octet string, then UTF8String, then PrintableString. A null result throws
	 * X509Exception.
	 */
	protected void decode(byte[] encoded) throws X509Exception {
		ASN1OctetString ostr = null;
		byte[] raw = null;
		String all = null;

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
			throw new X509Exception(StringTable.get(92037));
		}

		all = new String(raw);

		// Only the upper bound is checked, so shorter or empty text is accepted.
		if (all.length() > CNPJ_MAX_LENGTH) {
			throw new X509Exception(StringTable.get(92087));
		}

		// Stripping the leading zeros undoes the padding that getValue adds. The cached bytes stay
		// null, so the next getValue rebuilds them.
		this.cnpj = ICPBrasil_2_16_76_1_3_1_OtherName.removeLeadingZeros(all);
	}

	public Object clone() {
		ICPBrasil_2_16_76_1_3_3_OtherName newName = new ICPBrasil_2_16_76_1_3_3_OtherName();
		newName.cnpj = cnpj;
		newName.encoded = encoded;
		return newName;
	}

	private static Class cachedClass = null;

	/**
	 * Looks up the class once, reuses it afterwards, and registers it under the OID, turning a
	 * missing class into NoClassDefFoundError.
	 */
	public static void register() {
		String oid = StringTable.get(91957); 
		Class theClass = null;

		try {
			if (cachedClass != null) {
				theClass = cachedClass;
			} else {
				theClass = Class
						.forName(StringTable.get(91971));

				cachedClass = theClass;
			}
		} catch (ClassNotFoundException ex) {

			throw new NoClassDefFoundError(ex.getMessage());
		}

		X509OtherName.registerOtherName(oid, theClass);
	}

}
