/*
 * Holds one person's birth date, CPF, PIS/PASEP, RG and issuing body, and encodes them as one
 * fixed-width text wrapped in an ASN1OctetString. Each setter normalises its input and clears the
 * cached bytes, so getValue rebuilds them only when something changed. decode reverses the layout
 * by slicing the text at fixed offsets, and it picks the RG width from how long the text is. All
 * methods share the static formatter and lock it during each use. register maps the OID to this
 * class through X509OtherName, so parsed certificates can build instances from bytes.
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

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;

public class ICPBrasil_2_16_76_1_3_1_OtherName extends X509OtherName implements
		Cloneable {
	public static final String OID = "2.16.76.1.3.1";

	public static final int BIRTH_DATE_MAX_LENGTH = 8;

	public static final int CPF_MAX_LENGTH = 11;

	public static final int PIS_MAX_LENGTH = 11;

	public static final int RG_MAX_LENGTH = 15;

	public static final int RG_MAX_LENGTH_OLD = 11;

	public static final int EXPEDIDOR_MAX_LENGTH = 6;

	/**
	 * SimpleDateFormat is not thread-safe, so every use of this shared instance runs inside
	 * synchronized (sdf).
	 */
	private static final SimpleDateFormat sdf = new SimpleDateFormat(
			StringTable.get(90420)); 

	/**
	 * This value and the next are passed as alignLeft to completeWithZeros: true puts the padding
	 * before the value, false puts it after.
	 */
	public static final boolean COMPLETAR_A_ESQUERDA = true;

	public static final boolean COMPLETAR_A_DIREITA = false;

	/**
	 * Holds the bytes that getValue built last. Every setter resets it to null.
	 */
	private byte[] encoded = null;

	private Date birthDate = null;

	private String cpf = null;

	private String pisPasep = null;

	private String rg = null;

	private String expedidor = null;

	public ICPBrasil_2_16_76_1_3_1_OtherName() {
		super(StringTable.get(90670));
	}

	public ICPBrasil_2_16_76_1_3_1_OtherName(byte encoded[])
			throws X509Exception {
		super(StringTable.get(90670));
		decode(encoded);
	}

	/**
	 * Joins the birth date, CPF, PIS and RG, each padded to its slot width, and then the issuing
	 * body. It wraps the text in an octet string and caches the result. A missing birth date makes
	 * it throw. The returned array is the cached one, not a copy.
	 */
	public byte[] getValue() throws IllegalArgumentException,
			IllegalStateException {
		String birthDateStr = null;
		String cpfStr = null;
		String pisPasepStr = null;
		String rgStr = null;
		StringBuffer all = new StringBuffer();
		if (encoded != null) {
			return encoded;
		}
		if (birthDate == null) {
			throw new IllegalStateException(StringTable.get(90398));
		}

		synchronized (sdf) {
			birthDateStr = sdf.format(birthDate);
		}

		cpfStr = completeWithZeros(cpf, CPF_MAX_LENGTH,
				COMPLETAR_A_ESQUERDA);

		pisPasepStr = completeWithZeros(pisPasep, PIS_MAX_LENGTH,
				COMPLETAR_A_ESQUERDA);

		// RG is padded to the 11-character slot here, even though decode can also read a
		// 15-character RG.
		rgStr = completeWithZeros(rg, RG_MAX_LENGTH_OLD,
				COMPLETAR_A_ESQUERDA);

		all.append(birthDateStr);
		all.append(cpfStr);
		all.append(pisPasepStr);
		all.append(rgStr);
		// The issuing body is written only when an RG is set. decode likewise reads it only after
		// a non-empty RG.
		if ((rg != null) && (expedidor != null)) {
			all.append(expedidor);
		}

		ASN1Object asn1 = new ASN1OctetString(all.toString().getBytes());

		// If encoding throws, the exception is dropped and encoded stays null. That null is
		// returned, and the next call tries again.
		try {
			encoded = asn1.getBytes();
		} catch (Exception e) {
		}
		return encoded;
	}

	/**
	 * Pads original to maxLength with the StringTable pad string, before it when alignLeft is true
	 * and after it otherwise. null counts as empty and gets full padding. Input of maxLength or
	 * more comes back unchanged and is not truncated. For example, a 9-character CPF with
	 * maxLength 11 gets two pad units in front.
	 */
	public static String completeWithZeros(String original, int maxLength,
			boolean alignLeft) {
		StringBuffer result = new StringBuffer();

		if (original == null) {
			original = ""; 
		}

		if (original.length() < maxLength) {
			StringBuffer zeros = new StringBuffer();

			for (int i = original.length(); i < maxLength; i++) {
				zeros.append(StringTable.get(12832)); 
			}

			if (alignLeft) {
				result.append(zeros);
				result.append(original);
			} else {
				result.append(original);
				result.append(zeros);
			}
		} else {
			result = new StringBuffer(original);
		}

		return result.toString();
	}

	/**
	 * Counts the '0' characters at the start and cuts them off, so "000123" becomes "123". An
	 * all-'0' input or null returns an empty string.
	 */
	public static String removeLeadingZeros(String input) {
		int zeros = 0;
		String rc = ""; 

		if (input != null) {
			for (int i = 0; i < input.length(); i++) {
				if (input.charAt(i) == '0') {
					zeros++;
				} else {
					break;
				}
			}

			if (zeros > 0) {
				rc = input.substring(zeros);
			} else {
				rc = input;
			}
		}
		return rc;
	}

	/**
	 * Walks back from the end while it sees '0', so "SSP00" becomes "SSP". Unlike
	 * removeLeadingZeros, it returns null for null.
	 */
	public static String removeTrailingZeros(String input) {
		String rc = null;
		if (input != null) {
			int lastChar = 0;

			lastChar = input.length();

			for (int i = input.length() - 1; i >= 0; i--) {
				if (input.charAt(i) == '0') {
					lastChar--;
				} else {
					break;
				}
			}

			if (lastChar < input.length()) {
				rc = input.substring(0, lastChar);
			} else {
				rc = input;
			}
		}

		return rc;
	}

	public void setBirthDate(Date birthDate) {
		Date now = new Date();

		// Dates after the current time are rejected. null is accepted and clears the date, after
		// which getValue and otherNameValueToString throw IllegalStateException.
		if ((birthDate != null) && (birthDate.after(now))) {
			throw new IllegalArgumentException(StringTable.get(90619));
		}

		this.birthDate = birthDate;
		encoded = null;
	}

	/**
	 * Any exception from parsing, including one for null, becomes IllegalArgumentException. Valid
	 * results then pass through the future-date check.
	 */
	public void setBirthDate(String str) {
		Date tmpDate = null;
		try {
			synchronized (sdf) {
				tmpDate = sdf.parse(str);
			}
		} catch (Exception e) {
			throw new IllegalArgumentException(StringTable.get(90576));
		}
		setBirthDate(tmpDate);
	}

	public Date getBirthDate() {
		return this.birthDate;
	}

	public String getBirthDateStr() {
		String rc = ""; 
		if (birthDate != null) {
			synchronized (sdf) {
				rc = sdf.format(birthDate);
			}
		}
		return rc;
	}

	public void setCPF(String cpf) throws IllegalArgumentException {
		this.cpf = Validadores.removeSeparators(cpf);
		encoded = null;
	}

	public String getCPF() {
		return cpf;
	}

	public void setPisPasep(String pisPasep) throws IllegalArgumentException {
		this.pisPasep = Validadores.removeSeparators(pisPasep);
		encoded = null;
	}

	public String getPisPasep() {
		return pisPasep;
	}

	/**
	 * Leading zeros are stripped before separators are removed, and the 11-character limit applies
	 * to the result. null is stored as is and leaves no RG.
	 */
	public void setRG(String input) {
		if (input != null) {
			input = removeLeadingZeros(input);
			input = Validadores.removeSeparators(input);

			if (input.length() > RG_MAX_LENGTH_OLD) {
				throw new IllegalArgumentException(StringTable.get(90537));
			}
		}
		this.rg = input;
		encoded = null;
	}

	public String getRG() {
		return rg;
	}

	/**
	 * The text is trimmed before the 6-character length check and then stored in upper case, so "
	 * ssp " is stored as "SSP".
	 */
	public void setOrgaoEmissor(String input) {
		if (input != null) {
			String tmpRG = input.trim();
			if (tmpRG.length() > EXPEDIDOR_MAX_LENGTH) {
				throw new IllegalArgumentException(StringTable.get(90486));
			}

			tmpRG = tmpRG.toUpperCase();
			input = tmpRG;
		}
		this.expedidor = input;
		encoded = null;
	}

	public String getOrgaoEmissor() {
		return expedidor;
	}

	/**
	 * Equality compares the padded encoded bytes, so a CPF of "123" equals one of "00000000123".
	 * It throws if this object or the other has no birth date.
	 */
	protected boolean equalsOtherName(X509OtherName other) {
		byte[] thisRaw = null;
		byte[] otherRaw = null;
		boolean rc = false;

		if (!(other instanceof ICPBrasil_2_16_76_1_3_1_OtherName)) {
			return rc;
		}

		ICPBrasil_2_16_76_1_3_1_OtherName o = (ICPBrasil_2_16_76_1_3_1_OtherName) other;

		thisRaw = getValue();
		otherRaw = other.getValue();

		if (Arrays.equals(thisRaw, otherRaw)) {
			rc = true;
		}

		return rc;
	}

	/**
	 * Mixes the fields by alternately adding and multiplying their hash codes. The issuing body
	 * counts only when an RG is present, matching how getValue writes it.
	 */
	protected int otherNameValueHashCode() {
		int hash = 0;

		hash = birthDate.hashCode();

		if (cpf != null) {
			hash = hash + cpf.hashCode();
		}

		if (pisPasep != null) {
			hash = hash * pisPasep.hashCode();
		}

		if (rg != null) {
			hash = hash + rg.hashCode();
			if (expedidor != null) {
				hash = hash * expedidor.hashCode();
			}
		}

		return hash;
	}

	protected void otherNameValueToString(StringBuffer sb, String indentString) {
		String birthDateStr = null;

		if (birthDate == null) {
			throw new IllegalStateException(StringTable.get(90398));
		}

		// A local formatter is used here, so this method does not lock the shared one.
		SimpleDateFormat sdf = new SimpleDateFormat(StringTable.get(90420));

		birthDateStr = sdf.format(birthDate);

		sb.append(new StringBuffer(StringTable.get(2569))
				.append(indentString).append(StringTable.get(90429)) 
				.toString()).append(birthDateStr).append(StringTable.get(2615)); 

		if ((cpf != null) && (cpf.length() > 0)) {
			sb.append(new StringBuffer(String.valueOf(indentString))
					.append(StringTable.get(90448))
					.toString()).append(cpf)
					.append(StringTable.get(2615)); 
		}

		if ((pisPasep != null) && (pisPasep.length() > 0)) {
			sb.append(new StringBuffer(String.valueOf(indentString))
					.append(StringTable.get(90455))
					.toString()).append(pisPasep)
					.append(StringTable.get(2615)); 
		}

		if ((rg != null) && (rg.length() > 0)) {
			sb.append(new StringBuffer(String.valueOf(indentString))
					.append(StringTable.get(90468)) 
					.toString()).append(rg);

			if (expedidor != null) {
				sb.append(StringTable.get(90474))
						.append(expedidor);
			}
			sb.append(StringTable.get(2615)); 
		}
	}

	/**
	 * Tries an octet string first, then UTF8String, then PrintableString, and takes the text of
	 * the first one that decodes. The parameter hides the encoded field, so the cache stays null
	 * and the next getValue rebuilds the bytes from the parsed fields.
	 */
	protected void decode(byte[] encoded) throws X509Exception {
		ASN1OctetString ostr = null;
		byte[] rawAll = null;
		String all = null;

		ostr = new ASN1OctetString();
		try {
			ostr.decode(encoded);
			rawAll = ostr.getByteArray();
		} catch (Exception e) {
			try {
				ASN1UTF8String ustr = new ASN1UTF8String();
				ustr.decode(encoded);
				rawAll = ustr.getText().getBytes();
			} catch (DecodingException de) {
				try {
					ASN1PrintableString pstr = new ASN1PrintableString();
					pstr.decode(encoded);
					rawAll = pstr.getText().getBytes();
				} catch (DecodingException dep) {
					throw new X509Exception(StringTable.get(90159));
				}
			}
		}

		if (rawAll == null) {
			throw new X509Exception(StringTable.get(90273));
		}
		all = new String(rawAll);

		// The text must hold at least 8 + 11 + 11 + 11 = 41 characters: the date, CPF, PIS and the
		// old RG width.
		if (all.length() < (BIRTH_DATE_MAX_LENGTH + CPF_MAX_LENGTH
				+ PIS_MAX_LENGTH + RG_MAX_LENGTH_OLD))
		{
			throw new X509Exception(StringTable.get(90273));
		}

		int posStart = 0;
		int posEnd = posStart + BIRTH_DATE_MAX_LENGTH;
		String birthDateStr = all.substring(posStart, posEnd);

		posStart = posEnd;
		try {
			synchronized (sdf) {
				this.birthDate = sdf.parse(birthDateStr);
			}
		} catch (Exception pe) {
			throw new X509Exception(StringTable.get(90325));
		}

		posEnd = posStart + CPF_MAX_LENGTH;
		String cpfStr = all.substring(posStart, posEnd);
		posStart = posEnd;
		// CPF keeps its padding as read, while PIS and RG have their leading zeros stripped.
		this.cpf = cpfStr;

		posEnd = posStart + PIS_MAX_LENGTH;
		String pisPasepStr = all.substring(posStart, posEnd);
		posStart = posEnd;
		this.pisPasep = removeLeadingZeros(pisPasepStr);

		// Choose between the 15-char RG layout and the old 11-char one
		// from the remaining length and whether the 15 chars are numeric.
		int rgLen = RG_MAX_LENGTH_OLD + 4;
		// The CPF and PIS slices end at offset 30. For example, a 41-character text leaves 11
		// characters and uses the old width. A 47-character text leaves 17, so the RG uses 15
		// characters when they are all digits, and the last 2 become the issuing body.
		int rgAvailable = all.length() - posStart;

		// Remaining 11 to 14 chars uses the old width. Remaining 15 to 17 uses 15 only if those 15
		// chars pass Long.parseLong. Remaining 18 or more uses 15.
		if ((rgAvailable >= RG_MAX_LENGTH_OLD)
				&& (rgAvailable <= rgLen - 1)) {
			rgLen = RG_MAX_LENGTH_OLD;
		}

		else if ((rgAvailable >= rgLen) && (rgAvailable <= rgLen + 2)) {
			String tmpRgStr = all.substring(posStart, posStart + rgLen);
			try {
				Long.parseLong(tmpRgStr);
			} catch (NumberFormatException nfe) {
				rgLen = RG_MAX_LENGTH_OLD;
			}
		}

		posEnd = posStart + rgLen;
		String rgStr = all.substring(posStart, posEnd);
		posStart = posEnd;
		this.rg = removeLeadingZeros(rgStr);

		// When the RG is empty or all zeros, any characters left over are dropped and the issuing
		// body becomes null. Otherwise the rest, without trailing zeros, is the issuing body.
		if ((this.rg != null) && (this.rg.length() > 0)
				&& (posStart < all.length()))
		{
			this.expedidor = removeTrailingZeros(all.substring(posStart));
		} else {
			this.expedidor = null;
		}
	}

	/**
	 * Copies field references, so the clone and the original share the same Date object and cached
	 * byte array.
	 */
	public Object clone() {
		ICPBrasil_2_16_76_1_3_1_OtherName newName = new ICPBrasil_2_16_76_1_3_1_OtherName();
		newName.birthDate = birthDate;
		newName.cpf = cpf;
		newName.encoded = encoded;
		newName.expedidor = expedidor;
		newName.pisPasep = pisPasep;
		newName.rg = rg;
		return newName;
	}

	private static Class cachedClass = null;

	/**
	 * The Class is looked up once and then reused from cachedClass. A missing class is rethrown as
	 * NoClassDefFoundError, and the OID-to-class mapping is then registered with X509OtherName.
	 */
	public static void register() {
		String oid = StringTable.get(90670); 
		Class theClass = null;

		try {
			if (cachedClass != null) {
				theClass = cachedClass;
			} else {
				theClass = Class
						.forName(StringTable.get(91685));

				cachedClass = theClass;
			}
		} catch (ClassNotFoundException ex) {

			throw new NoClassDefFoundError(ex.getMessage());
		}

		X509OtherName.registerOtherName(oid, theClass);
	}

}
