/*
 * Converts the PKCS #9 encrypted-private-key-info attribute between the ASN.1
 * EncryptedPrivateKeyInfo structure and the PKCS #8 wrapper class. decodeValues copies the first
 * value into the ASN.1 structure and wraps it. getAttributeValues asks the wrapper for that
 * structure again. In both directions, any exception is rethrown as the library's
 * DecodingException or EncodingException, keeping only the message. The static initializer
 * registers the class for the OID once.
 */
package br.com.jalvalor.pkcs.pkcs9;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs8.PKCS8EncryptedPrivateKeyInfo;
import br.com.jalvalor.pkcs.pkcs8.asn1.EncryptedPrivateKeyInfo;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

public class EncryptedPrivateKeyInfoAttribute extends X509Attribute {

	private static volatile boolean registered;
	static {
		register();
	}

	public static void register() {
		if (registered) {
			return;
		}
		registered = true;
		Class attributeClass;
		try {
			attributeClass = Class.forName(StringTable.get(-22505));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		registerAttributeType(PKCS9Constants.PKCS_9_AT_ENCRYPTEDPRIVATEKEYINFO,
				attributeClass);
	}

	private PKCS8EncryptedPrivateKeyInfo encPrvKeyInfo;

	public EncryptedPrivateKeyInfoAttribute() {
	}

	public EncryptedPrivateKeyInfoAttribute(
			PKCS8EncryptedPrivateKeyInfo encPrvKeyInfo) {
		this.encPrvKeyInfo = encPrvKeyInfo;
	}

	/**
	 * Returns the stored wrapper. It is null until a constructor argument or decodeValues supplies
	 * one.
	 */
	public PKCS8EncryptedPrivateKeyInfo getEncryptedPrivateKeyInfoAttribute() {
		return this.encPrvKeyInfo;
	}

	@Override
	public void decodeValues(Values attrValues) throws DecodingException {
		// Catches every Exception, including any from the PKCS #8 constructor. It rethrows a
		// DecodingException with the message and 0 as the second argument; the original exception
		// is not attached as a cause.
		try {
			EncryptedPrivateKeyInfo info = new EncryptedPrivateKeyInfo();
			attrValues.get(0).copyContent(info);
			this.encPrvKeyInfo = new PKCS8EncryptedPrivateKeyInfo(info);
		} catch (Exception e) {
			throw new DecodingException(e.getMessage(), 0);
		}
	}

	public ASN1ObjectIdentifier getAttributeType() {
		return PKCS9Constants.PKCS_9_AT_ENCRYPTEDPRIVATEKEYINFO;
	}

	public ASN1Object[] getAttributeValues() throws EncodingException {
		EncryptedPrivateKeyInfo epki;
		try {
			// A null encPrvKeyInfo raises NullPointerException here, which the catch turns into an
			// EncodingException.
			epki = encPrvKeyInfo.getEncryptedPrivateKeyInfo();
		} catch (Exception e) {
			throw new EncodingException(e.getMessage());
		}
		return new ASN1Object[] { epki };
	}

	@Override
	protected void toStringValue(StringBuffer result, String prefix) {
		result.append(StringTable.get(2569) + prefix + StringTable.get(-23959));
		// Prints the wrapper's own representation under the prefix extended by the
		// StringTable(8039) entry.
		encPrvKeyInfo.toString(result, prefix + StringTable.get(8039));
	}

}
