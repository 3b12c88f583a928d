package br.com.jalvalor.pkcs.pkcs7.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.Attribute;

/**
 * This is a Sequence Of type for Attributes.
 */
public class AaSequence extends ASN1SequenceOf {

	/**
	 * The TagMap for this type.
	 */
	private static TagMap _map = new TagMap();

	static {

		// A prototype Attribute registers its tags in the shared map once, when the class loads.
		// Every AaSequence decodes its elements through this map.
		Attribute obj = new Attribute();
		obj._fillTagMap(_map);

	}

	/**
	 * Constructor. Delegate to the superclass.
	 */
	public AaSequence() {

		super(_map);

	}

	/**
	 * Return the i'th element.
	 *
	 * @param i _ the index of the element to return.
	 * @return the given element.
	 */

	public Attribute get(int i) {

		return (Attribute) get_Object(i);

	}

	/**
	 * Add the item to the sequence.
	 *
	 * @param ob _ the item to add.
	 * @return this object for chained calls.
	 */

	public AaSequence add(Attribute ob) {

		add_Object(ob);
		return this;

	}

	/**
	 * Insert the item into the sequence at the given position.
	 *
	 * @param index        _ the position to insert the item.
	 * @param ob           _ the item to add.
	 * @return this object for chained calls.
	 */

	public AaSequence insert(int index, Attribute ob) {

		insert_Object(index, ob);
		return this;

	}

	/**
	 * Return the index of the given element.
	 *
	 * @param ob _ the element to test for.
	 * @return the index of the element, -1 if not found.
	 */

	public int indexOf(Attribute ob) {

		return indexOf_Object(ob);

	}

	/**
	 * Remove the first occurrence of the given element.
	 *
	 * @param ob _ the element to remove.
	 */

	public AaSequence remove(Attribute ob) {

		remove_Object(ob);
		return this;

	}

	/**
	 * Remove the element at the given index.
	 *
	 * @param index        _ the index of the element to remove.
	 */

	public AaSequence remove(int index) {

		remove_Object(index);
		return this;

	}

	/**
	 * Accepts the visitor, and calls the visit method.
	 *
	 * @param visitor
	 *            ASN1Visitor.
	 * @exception VisitorException
	 *                visitor exception.
	 */

	public void accept(PKCS7Visitor visitor)
			throws VisitorException {

		// The PKCS7Visitor overload is chosen at compile time from this static type, which is why
		// each subtype has its own accept.
		visitor.visit(this);

	}

}
