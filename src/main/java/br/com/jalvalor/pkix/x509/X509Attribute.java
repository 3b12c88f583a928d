package br.com.jalvalor.pkix.x509;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.exp.asn1.Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.AttributeValue;
import br.com.jalvalor.pkix.x509.exp.asn1.Values;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Category;

/**
 * Abstract class containing the description of X.509 attributes.
 * 
 */

public abstract class X509Attribute {
	private static final Category cat;

	static {
		try {
			cat = Category.getInstance(Class.forName(StringTable.get(13395)).getName());
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Registry keyed by the OID's string form, shared by every caller in the JVM.
	 * registerAttributeType and getInstance both use toString, so both sides produce the same key.
	 */
	private static Map attributes = new HashMap();

	/**
	 * Registers a class that represents an X509 attribute that is bound to the
	 * given OID. If there is a class already associated to the OID, the old
	 * class will be replaced.
	 * 
	 * @param oid
	 *            the attribute OID
	 * @param attributeClass
	 *            a subclass of <code>X509Attribute</code> that represents the
	 *            attribute
	 */
	public static void register(String oid, Class attributeClass) {
		attributes.put(oid, attributeClass);
	}

	/**
	 * An unregistered OID yields a DefaultX509Attribute. A registered class needs an accessible
	 * no-argument constructor; otherwise the failure is rethrown as an unchecked RuntimeException.
	 */
	private static X509Attribute getAttributeObject(String oid) {
		Class clazz = (Class) attributes.get(oid);
		if (clazz == null) {
			return new DefaultX509Attribute(oid);
		}
		try {
			return (X509Attribute) clazz.newInstance();
		} catch (InstantiationException e) {
			throw new RuntimeException(StringTable.get(13317)
					+ clazz.getName() + StringTable.get(13354) + e);
		} catch (IllegalAccessException e) {
			throw new RuntimeException(StringTable.get(13317)
					+ clazz.getName() + StringTable.get(13354) + e);
		}
	}

	/**
	 * Registers a class that represents an X509 attribute that is bound to the
	 * given OID. If there is a class already associated to the OID, the old
	 * class will be replaced.
	 * 
	 * @param attributeOID
	 *            the attribute OID
	 * @param attributeClass
	 *            a subclass of <code>X509Attribute</code> that represents the
	 *            attribute
	 */
	public static void registerAttributeType(
			ASN1ObjectIdentifier attributeOID,
			Class attributeClass) {
		register(attributeOID.toString(), attributeClass);
	}

	/**
	 * Builds an <code>X509Attribute</code> using the specified ASN.1
	 * definitions.
	 * 
	 * @param attr
	 *            an attribute received through some protocol
	 * @return the decoded attribute
	 * @throws DecodingException
	 */
	public static X509Attribute getInstance(Attribute attr)
			throws DecodingException {
		// Looks up the class by the same string form that registerAttributeType stores.
		X509Attribute result = getAttributeObject(attr.getType().toString());
		// Logs at info level on every decoded attribute.
		cat.info(StringTable.get(13305) + attr.getType() + StringTable.get(1608)
				+ result.getClass().getName());
		Values values = attr.getValues();
		result.decodeValues(values);
		return result;
	}

	/**
	 * Returns the OID of this attribute type.
	 */
	public abstract ASN1ObjectIdentifier getAttributeType();

	/**
	 * Returns ASN.1 objects representing this attribute. Subroutine of
	 * <code>getAttribute()</code>.
	 */
	protected abstract ASN1Object[] getAttributeValues() throws EncodingException;

	protected abstract void decodeValues(Values value)
			throws DecodingException;

	protected abstract void toStringValue(StringBuffer buffer, String indent);

	/**
	 * Returns the <code>X509Attribute</code> in the <code>Attribute</code>
	 * ASN.1 structure. This is useful for encoding the <code>X509Attribute</code>
	 * to be transfered through some protocol.
	 * 
	 * @return the <code>Attribute</code> ASN.1 structure
	 * @throws EncodingException
	 */
	public Attribute getAttribute() throws EncodingException {
		Attribute result = new Attribute();
		result.setType(getAttributeType());
		Values attrValues = new Values();
		result.setValues(attrValues);
		// Subclasses supply the values; each one is copied into a new AttributeValue and appended
		// in array order.
		ASN1Object[] valueArray = getAttributeValues();
		for (int i = 0; i < valueArray.length; i++) {
			AttributeValue value = new AttributeValue();
			value.copyContentFrom(valueArray[i]);
			attrValues.add(value);
		}
		return result;
	}

	/**
	 * Redirects output to the <code>toString(StringBuffer, "")</code> method.
	 * 
	 * @see #toString(StringBuffer, String)
	 */
	public final String toString() {
		StringBuffer buffer = new StringBuffer();
		toString(buffer, "");
		return buffer.toString();
	}

	/**
	 * Outputs the attribute in human readable format. The call for this method
	 * calls the specific representations for each type of attribute.
	 * 
	 * @param buffer
	 *            the buffer for output
	 * @param indent
	 *            the indent used to format the output
	 */
	public void toString(StringBuffer buffer, String indent) {
		String clazz = getClass().getName();
		// Reduces the class name to its simple name; "a.b.Foo" becomes "Foo". A class in the
		// default package has no '.', so its whole name is kept.
		int i = clazz.lastIndexOf('.');
		if (i >= 0)
			clazz = clazz.substring(i + 1);
		buffer.append(StringTable.get(2569) + indent + StringTable.get(4756) + clazz
				+ StringTable.get(2569));
		toStringValue(buffer, indent + StringTable.get(8039));
		buffer.append(StringTable.get(2569) + indent + StringTable.get(518));
	}
}
