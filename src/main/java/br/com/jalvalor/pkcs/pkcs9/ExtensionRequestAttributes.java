/*
 * Carries an X.509 extension request as a PKCS #9 attribute, converting between the ASN.1
 * Extensions structure and the X509Extensions wrapper. decodeValues copies the first value into
 * Extensions and builds X509Extensions from it with the flag set to true. getAttributeValues asks
 * the wrapper for its ASN.1 form. In either direction, any exception is rethrown as the library's
 * decoding or encoding exception with the original message.
 */
package br.com.jalvalor.pkcs.pkcs9;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.X509Extensions;
import br.com.jalvalor.pkix.x509.exp.asn1.Extensions;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

public class ExtensionRequestAttributes extends X509Attribute {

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
			attributeClass = Class.forName(StringTable.get(-22396));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		registerAttributeType(PKCS9Constants.PKCS_9_AT_EXTENSIONREQUEST,
				attributeClass);
	}

	private X509Extensions x509Extensions;

	public ExtensionRequestAttributes() {
	}

	public ExtensionRequestAttributes(X509Extensions x509Extensions) {
		this.x509Extensions = x509Extensions;
	}

	public X509Extensions getExtensionRequestAttributes() {
		return this.x509Extensions;
	}

	@Override
	public void decodeValues(Values attrValues) throws DecodingException {
		try {
			Extensions extensions = new Extensions();
			// Only the first attribute value is read; any further values are ignored.
			attrValues.get(0).copyContent(extensions);
			this.x509Extensions = new X509Extensions(extensions, true);
		} catch (Exception e) {
			// Every Exception, including any from the X509Extensions constructor, becomes a
			// DecodingException with 0 as its second argument.
			throw new DecodingException(e.getMessage(), 0);
		}
	}

	public ASN1ObjectIdentifier getAttributeType() {
		return PKCS9Constants.PKCS_9_AT_EXTENSIONREQUEST;
	}

	public ASN1Object[] getAttributeValues() throws EncodingException {
		Extensions exts;
		try {
			// A null x509Extensions raises NullPointerException here, which the catch reports as
			// an EncodingException.
			exts = x509Extensions.getASN1Extensions();
		} catch (Exception e) {
			throw new EncodingException(e.getMessage());
		}
		return new ASN1Object[] { exts };
	}

	@Override
	protected void toStringValue(StringBuffer result, String prefix) {
		result.append(StringTable.get(2569) + prefix + StringTable.get(-23959));
		// Prints the wrapper's own representation under the prefix extended by the
		// StringTable(8039) entry.
		x509Extensions.toString(result, prefix + StringTable.get(8039));
	}

}
