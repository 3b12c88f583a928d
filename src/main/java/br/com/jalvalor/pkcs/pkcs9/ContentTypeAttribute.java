/*
 * Wraps the PKCS #9 content-type attribute, whose single value is a PKCS #7 ContentType object
 * identifier. decodeValues copies the first value into a fresh ContentType. getAttributeValues
 * returns the held object as the only value. The static initializer registers the class for the
 * OID once.
 */
package br.com.jalvalor.pkcs.pkcs9;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentType;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

/**
 * PKCS #9 content-type attribute.
 */
public class ContentTypeAttribute extends X509Attribute {

	/**
	 * Text form of the attribute OID, for callers that compare identifiers as strings.
	 */
	public static final String OID = PKCS9Constants.PKCS_9_AT_CONTENTTYPE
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
			attributeClass = Class.forName(StringTable.get(-24898));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		registerAttributeType(PKCS9Constants.PKCS_9_AT_CONTENTTYPE,
				attributeClass);
	}

	private ContentType contentType;

	public ContentTypeAttribute() {
	}

	public ContentTypeAttribute(ASN1ObjectIdentifier contentType) {
		// Builds a new ContentType from the identifier's ID string rather than keeping the passed
		// object. A null argument throws NullPointerException at getID().
		this.contentType = new ContentType(contentType.getID());
	}

	public ContentType getContentType() {
		return this.contentType;
	}

	@Override
	public void decodeValues(Values attrValues) throws DecodingException {
		// A new object is made on each call, so decoding replaces any earlier value instead of
		// merging into it.
		contentType = new ContentType();
		attrValues.get(0).copyContent(contentType);
	}

	public ASN1ObjectIdentifier getAttributeType() {
		return PKCS9Constants.PKCS_9_AT_CONTENTTYPE;
	}

	public ASN1Object[] getAttributeValues() {
		// Returns the held object itself. After the no-argument constructor, with no decode, the
		// array holds null.
		return new ASN1Object[] { contentType };
	}

	@Override
	protected void toStringValue(StringBuffer outputBuffer,
			String indentationPrefix) {
		outputBuffer.append(StringTable.get(2569)
				+ indentationPrefix
				+ StringTable.get(-24911)
				+ this.contentType
				+ StringTable.get(2569));
	}

}
