/*
 * Holds a nested list of X509 attributes as a single PKCS #9 attribute value. Decoding reads the
 * first value as an ASN.1 Attributes set and turns each element into a typed X509Attribute through
 * X509Attribute.getInstance. Encoding walks the AttributeList and collects each member's
 * getAttribute() result into a new Attributes set. The static initializer registers the class for
 * the OID once.
 */
package br.com.jalvalor.pkcs.pkcs9;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs9.asn1.PKCS9Constants;
import br.com.jalvalor.pkix.x509.AttributeList;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Attributes;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

import java.util.Iterator;

public class ExtendedCertificateAttributes extends X509Attribute {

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
			attributeClass = Class.forName(StringTable.get(-22449));
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
		registerAttributeType(PKCS9Constants.PKCS_9_AT_EXTENDEDCERTIFICATEATTRIBUTES,
				attributeClass);
	}

	private AttributeList attributes;

	public ExtendedCertificateAttributes() {
	}

	public ExtendedCertificateAttributes(AttributeList attributes) {
		this.attributes = attributes;
	}

	public AttributeList getExtendedCertificateAttributes() {
		return this.attributes;
	}

	@Override
	public void decodeValues(Values attrValues) throws DecodingException {
		Attributes attrs = new Attributes();
		attrValues.get(0).copyContent(attrs);

		// A new list is made on each decode. Elements are added in the order they appear in the
		// decoded set.
		this.attributes = new AttributeList();
		for (int i = 0; i < attrs.size(); i++) {
			Attribute attr = attrs.get(i);
			// Each raw Attribute is converted on its own through X509Attribute.getInstance before
			// it is added.
			this.attributes.addAttribute(X509Attribute.getInstance(attr));
		}
	}

	public ASN1ObjectIdentifier getAttributeType() {
		return PKCS9Constants.PKCS_9_AT_EXTENDEDCERTIFICATEATTRIBUTES;
	}

	public ASN1Object[] getAttributeValues() throws EncodingException {
		Attributes attrs = new Attributes();
		// Uses a raw Iterator, so each element is cast to X509Attribute. An element of any other
		// type throws ClassCastException. The list's iteration order sets the order in the encoded
		// set.
		for (Iterator iterator = attributes.iterator(); iterator.hasNext();) {
			X509Attribute cp = (X509Attribute) iterator.next();
			// Each member is encoded again through its own getAttribute().
			attrs.add(cp.getAttribute());
		}
		return new ASN1Object[] { attrs };
	}

	@Override
	protected void toStringValue(StringBuffer result, String prefix) {
		result.append(StringTable.get(2569) + prefix + StringTable.get(-23959));
		attributes.toString(result, prefix + StringTable.get(8039));
	}

}
