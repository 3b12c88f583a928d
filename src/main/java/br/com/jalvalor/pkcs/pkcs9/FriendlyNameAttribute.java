/*
 * Maps the PKCS #9 friendly-name attribute to a Java string. Decoding first tries the first value
 * as a BMPString and, if that throws, retries it as a PrintableString. Encoding always writes a
 * BMPString, so a name that arrived as a PrintableString goes back out as a BMPString. The class
 * also has a setter, and its type identifier is built from the OID string.
 */
package br.com.jalvalor.pkcs.pkcs9;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1BMPString;
import br.com.jalvalor.asn1.ASN1GenericString;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1PrintableString;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

public class FriendlyNameAttribute extends X509Attribute {

	public static final String OID = PKCS9Constants.PKCS_9_AT_FRIENDLYNAME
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
			attributeClass = Class.forName(StringTable.get(-22340));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		registerAttributeType(PKCS9Constants.PKCS_9_AT_FRIENDLYNAME,
				attributeClass);
	}

	private String name;

	public FriendlyNameAttribute() {
	}

	public FriendlyNameAttribute(String name) {
		this.name = name;
	}

	/**
	 * Returns the name from the constructor, setName or the last decode. It is null after the
	 * no-argument constructor.
	 */
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	protected void decodeValues(Values attrValues) throws DecodingException {
		ASN1GenericString friendlyNameAttr = null;

		// Any exception from the BMPString attempt triggers the fallback, not only a type
		// mismatch. If the PrintableString copy also fails, its DecodingException propagates.
		try {
			friendlyNameAttr = new ASN1BMPString();
			attrValues.get(0).copyContent(friendlyNameAttr);
		} catch (Exception e) {
			friendlyNameAttr = new ASN1PrintableString();
			attrValues.get(0).copyContent(friendlyNameAttr);
		}

		this.name = friendlyNameAttr.getText();
	}

	public ASN1ObjectIdentifier getAttributeType() {
		// Returns a new identifier parsed from OID on each call, rather than the shared constant
		// the other attribute classes return.
		return new ASN1ObjectIdentifier(OID);
	}

	public ASN1Object[] getAttributeValues() {
		return (new ASN1Object[] { new ASN1BMPString(name) });
	}

	@Override
	protected void toStringValue(StringBuffer result, String prefix) {
		result.append(StringTable.get(2569) + prefix + StringTable.get(-22346) + this.name);
	}

}
