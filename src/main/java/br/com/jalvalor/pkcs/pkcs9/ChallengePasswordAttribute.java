/*
 * Maps the PKCS #9 challenge-password attribute to a Java string, plus a code that records which
 * DirectoryString choice carried it. decodeValues reads the first attribute value into a
 * ChallengePassword, takes the branch reported by which(), and stores both the text and the
 * matching code. getAttributeValues builds a new ChallengePassword from those two fields, so the
 * code set at decode time or by the constructor decides which choice is written back. The static
 * initializer registers the class with X509Attribute, guarded by a volatile flag.
 */
package br.com.jalvalor.pkcs.pkcs9;

import I.StringTable;

import java.nio.charset.Charset;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs9.asn1.ChallengePassword;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.DirectoryString;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

public class ChallengePasswordAttribute extends X509Attribute {

	/**
	 * Codes for stringEncodeType. Each one equals the which() index that decodeValues maps to it:
	 * a PrintableString value reports 1 and is stored as PRINTABLE_STRING (1).
	 */
	public static final int TELETEX_STRING = 0;
	public static final int PRINTABLE_STRING = 1;
	public static final int UNIVERSAL_STRING = 2;
	public static final int UTF8_STRING = 3;
	public static final int BMP_STRING = 4;

	private static volatile boolean registered;
	static {
		register();
	}

	/**
	 * Runs from the static initializer and can also be called directly; once the flag is true,
	 * later calls return at once. The flag is set before the class lookup, and a
	 * ClassNotFoundException is rethrown as NoClassDefFoundError with the same message.
	 */
	public static void register() {
		if (registered) {
			return;
		}
		registered = true;
		Class attributeClass;
		try {
			attributeClass = Class.forName(StringTable.get(-24961));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		registerAttributeType(PKCS9Constants.PKCS_9_AT_CHALLENGEPASSWORD,
				attributeClass);
	}

	private String challengePassword;
	/**
	 * Holds one of the five codes above. The no-argument constructor leaves it at 0, which is
	 * TELETEX_STRING.
	 */
	private int stringEncodeType;

	public ChallengePasswordAttribute() {
	}

	public ChallengePasswordAttribute(String challengePassword,
			int stringEncodeType) {
		this.challengePassword = challengePassword;
		this.stringEncodeType = stringEncodeType;
	}

	public String getChallengePassword() {
		return challengePassword;
	}

	@Override
	protected void decodeValues(Values attrValues) throws DecodingException {
		ChallengePassword challengePass = new ChallengePassword();
		// Only the first value of the set is read.
		attrValues.get(0).copyContent(challengePass);

		switch (challengePass.which()) {
		case 0:
			challengePassword = challengePass.getTeletexString().getText();
			stringEncodeType = TELETEX_STRING;
			break;
		case 1:
			challengePassword = challengePass.getPrintableString().getText();
			stringEncodeType = PRINTABLE_STRING;
			break;
		// The UniversalString content is decoded as four-byte big-endian characters (UTF-32BE).
		// getAttributeValues reverses this with the same charset.
		case 2:
			challengePassword = new String(challengePass.getUniversalString()
					.getByteArray(), Charset.forName("UTF-32BE"));
			stringEncodeType = UNIVERSAL_STRING;
			break;
		case 3:
			challengePassword = challengePass.getUtf8String().getText();
			stringEncodeType = UTF8_STRING;
			break;
		case 4:
			challengePassword = challengePass.getBmpString().getText();
			stringEncodeType = BMP_STRING;
			break;
		}
	}

	public ASN1ObjectIdentifier getAttributeType() {
		return PKCS9Constants.PKCS_9_AT_CHALLENGEPASSWORD;
	}

	public ASN1Object[] getAttributeValues() {
		// Created as a ChallengePassword but filled through its DirectoryString type. Each case
		// sets exactly one choice from challengePassword.
		DirectoryString ds = new ChallengePassword();
		switch (stringEncodeType) {
		case TELETEX_STRING:
			ds.setTeletexString(challengePassword);
			break;
		case PRINTABLE_STRING:
			ds.setPrintableString(challengePassword);
			break;
		case UNIVERSAL_STRING:
			// Uses the same UTF-32BE charset as decodeValues, so text survives a round trip. For
			// example, "ab" becomes 8 bytes, four per character.
			ds.setUniversalString(challengePassword.getBytes(Charset.forName("UTF-32BE")));
			break;
		case UTF8_STRING:
			ds.setUtf8String(challengePassword);
			break;
		case BMP_STRING:
			ds.setBmpString(challengePassword);
			break;
		}
		return new ASN1Object[] { ds };
	}

	@Override
	protected void toStringValue(StringBuffer result, String prefix) {
		// Appends two entries, each starting with the StringTable(2569) entry and the prefix. The
		// second entry ends with the numeric stringEncodeType.
		result.append(StringTable.get(2569) + prefix + StringTable.get(-25060));
		result.append(StringTable.get(2569) + prefix + StringTable.get(-25030)
				+ this.stringEncodeType);
	}

}
