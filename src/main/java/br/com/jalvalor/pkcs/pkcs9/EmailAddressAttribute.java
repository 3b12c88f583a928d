/*
 * Holds the PKCS #9 email-address attribute as a Java string carried in an IA5String. decodeValues
 * reads the first attribute value into an ASN1IA5String and keeps its text. getAttributeValues
 * wraps the stored string in a new ASN1IA5String. Both directions use the same string type, so a
 * decoded address is encoded back as IA5String.
 */
package br.com.jalvalor.pkcs.pkcs9;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1GenericString;
import br.com.jalvalor.asn1.ASN1IA5String;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

public class EmailAddressAttribute extends X509Attribute {

	public static final String OID = PKCS9Constants.PKCS_9_AT_EMAILADDRESS
			.toString();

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
			attributeClass = Class.forName(StringTable.get(-24004));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		registerAttributeType(PKCS9Constants.PKCS_9_AT_EMAILADDRESS,
				attributeClass);
	}

	private String emailAddress;

	public EmailAddressAttribute() {
	}

	public EmailAddressAttribute(String emailAddress) {
		this.emailAddress = emailAddress;
	}

	public String getEmailAddress() {
		return emailAddress;
	}

	@Override
	public void decodeValues(Values attrValues) throws DecodingException {
		// The variable has the generic string type, but the object is an IA5String. Only the first
		// value in the set is read.
		ASN1GenericString type = new ASN1IA5String();
		attrValues.get(0).copyContent(type);
		this.emailAddress = type.getText();
	}

	public ASN1ObjectIdentifier getAttributeType() {
		return PKCS9Constants.PKCS_9_AT_EMAILADDRESS;
	}

	public ASN1Object[] getAttributeValues() {
		// A new IA5String is built from the current field on each call.
		return (new ASN1Object[] { new ASN1IA5String(emailAddress) });
	}

	@Override
	protected void toStringValue(StringBuffer result, String prefix) {
		// Appends a single entry made of the StringTable(2569) entry, the prefix, a label and the
		// address.
		result.append(StringTable.get(2569)
				+ prefix
				+ StringTable.get(-24018)
				+ this.emailAddress);
	}

}
