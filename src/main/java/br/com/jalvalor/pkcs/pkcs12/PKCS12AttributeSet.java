/*
 * Holds an ordered list of X509Attribute objects for one safe bag and converts to and from the
 * ASN.1 BagAttributes form. The package-private constructor decodes each element, and
 * getBagAttributes re-encodes them in list order; both throw PKCS12Exception at the first element
 * that fails. In between, public list-style methods edit the set directly. The type-based get and
 * remove match on the dotted string of each attribute's type.
 */
package br.com.jalvalor.pkcs.pkcs12;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs12.asn1.BagAttributes;
import br.com.jalvalor.pkix.x509.X509Attribute;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.log4j.Category;

/**
 * Set of attributes (X509Attribute) assigned to an entity (SafeBag).
 */
public class PKCS12AttributeSet {
	private static final Category cat = Category.getInstance(classForName(StringTable.get(93351)).getName());

	static {
		// Makes sure the related class is loadable when this class is initialized.
		classForName(StringTable.get(93394));
	}


	/**
	 * Keeps insertion order and allows duplicates; indexed methods use positions in this list.
	 */
	private List attributes = new ArrayList();

	/**
	 * Decoding stops at the first bad element: with three attributes and a failing second, the
	 * constructor throws and no partly filled set escapes.
	 */
	PKCS12AttributeSet(BagAttributes bagAttributes) throws PKCS12Exception {
		for(int i = 0; i < bagAttributes.size(); i++) {
			try {
				X509Attribute attribute = X509Attribute.getInstance(bagAttributes.get(i));
				cat.info(StringTable.get(93332) + attribute);
				attributes.add(attribute);
			} catch(DecodingException ex) {
				throw new PKCS12Exception(StringTable.get(-23043), ex);
			}
		}
	}

	public PKCS12AttributeSet() {}

	BagAttributes getBagAttributes() throws PKCS12Exception
	{
		// Builds a fresh BagAttributes on each call, so later edits to this set do not affect a
		// sequence already returned.
		BagAttributes sequence = new BagAttributes();
		Iterator iterator = attributes.iterator();
		while(iterator.hasNext()) {
			try {
				X509Attribute element = (X509Attribute)iterator.next();
				sequence.add(element.getAttribute());
			} catch(EncodingException ex) {
				throw new PKCS12Exception(StringTable.get(-23043), ex);
			}
		}
		return sequence;
	}

    /**
     * The index-based methods follow List semantics, so an index out of range throws
     * IndexOutOfBoundsException.
     */
    public int size() { return attributes.size(); }
    public X509Attribute get(int i) { return (X509Attribute)attributes.get(i); }
    public void add(X509Attribute a) { attributes.add(a); }
    public void add(int i, X509Attribute a) { attributes.add(i, a); }
    public X509Attribute remove(int i) { return (X509Attribute)attributes.remove(i); }
    public boolean remove(X509Attribute a) { return attributes.remove(a); }
    public void clear() { attributes.clear(); }
    public int indexOf(X509Attribute a) { return attributes.indexOf(a); }

	/**
	 * Returns all the attributes contained in this set that match
	 * the provided attribute type.
	 * 
	 * @param attributeType The attribute type to match.
	 * 
	 * @return The matching attributes, or an empty array if none exists.
	 */
	public X509Attribute[] get(String attributeType) {
		// Returns a new array on each call, empty when no attribute has the given type.
		List l = new ArrayList(this.attributes.size());
		Iterator iterator = attributes.iterator();
		while(iterator.hasNext()) {
			X509Attribute element = (X509Attribute)iterator.next();
			if(element.getAttributeType().toString().equals(attributeType)) {
				l.add(element);
			}
		}
		X509Attribute result[] = new X509Attribute[l.size()];
		l.toArray(result);
		return result;
	}

	public void remove(String attributeType) {
		for(int i = 0; i < attributes.size(); i++) {
			X509Attribute element = (X509Attribute)attributes.get(i);
			if(element.getAttributeType().toString().equals(attributeType)) {
				// Decrementing after removal re-examines the slot the next element shifted into.
				// For types [A, A, B], removing A deletes both As and keeps B.
				attributes.remove(i--);
			}
		}
	}

	public X509Attribute[] getAttributes() {
		// A snapshot array; writing into it does not change the set.
		X509Attribute result[] = new X509Attribute[attributes.size()];
		attributes.toArray(result);
		return result;
	}

	public void toString(StringBuffer sb, String indent) {
		sb.append(StringTable.get(2569)+indent+StringTable.get(93311));
		for (Iterator i =  attributes.iterator(); i.hasNext();) {
			X509Attribute attr = (X509Attribute) i.next();
			// Each attribute gets a prefix line and then prints itself at the same extra indent.
			sb.append(indent+StringTable.get(8039));
			attr.toString(sb, indent+StringTable.get(8039));
			sb.append(StringTable.get(2569));
		}
		sb.append(indent+StringTable.get(518));
	}
	public String toString() {
		StringBuffer sb = new StringBuffer();
		toString(sb, ""); //$NON-NLS-1$
		return sb.toString();
	}

	/**
	 * Wraps the checked ClassNotFoundException as an error so the logger field and the static
	 * block can call this method during class initialisation.
	 */
	private static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
}
