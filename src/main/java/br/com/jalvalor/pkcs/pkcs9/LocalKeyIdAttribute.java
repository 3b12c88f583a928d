/*
 * Holds the PKCS #9 local-key-id attribute as raw bytes carried in an OCTET STRING. decodeValues
 * copies the first value into an ASN1OctetString and keeps its byte array. getAttributeValues
 * wraps the current array in a new ASN1OctetString. toStringValue prints the bytes as hex. The
 * static initializer registers the class for the OID once.
 */
package br.com.jalvalor.pkcs.pkcs9;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

public class LocalKeyIdAttribute extends X509Attribute {

	public static final String OID = PKCS9Constants.PKCS_9_AT_LOCALKEYID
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
			attributeClass = Class.forName(StringTable.get(-22291));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		registerAttributeType(PKCS9Constants.PKCS_9_AT_LOCALKEYID,
				attributeClass);
	}

	/**
	 * The constructor, getter and setter store and return this array by reference, so a caller who
	 * changes the array changes the attribute.
	 */
	private byte[] id;

	public LocalKeyIdAttribute() {
	}

	public LocalKeyIdAttribute(byte[] id) {
		this.id = id;
	}

	public byte[] getId() {
		return this.id;
	}

	public void setId(byte[] id) {
		this.id = id;
	}

	protected void decodeValues(Values attrValues) throws DecodingException {
		ASN1OctetString localKeyId = new ASN1OctetString();
		attrValues.get(0).copyContent(localKeyId);
		// Replaces any earlier id with the bytes of the first attribute value.
		this.id = localKeyId.getByteArray();
	}

	public ASN1ObjectIdentifier getAttributeType() {
		return PKCS9Constants.PKCS_9_AT_LOCALKEYID;
	}

	public ASN1Object[] getAttributeValues() {
		// A new OCTET STRING is built from the current array on each call.
		return (new ASN1Object[] { new ASN1OctetString(id) });
	}

	@Override
	protected void toStringValue(StringBuffer result, String prefix) {
		result.append(StringTable.get(2569) + prefix + StringTable.get(-22295));
		// Writes the id bytes as hex text under the prefix extended by the StringTable(8039)
		// entry.
		Tools.toHex(result, prefix + StringTable.get(8039), id);
	}

}
