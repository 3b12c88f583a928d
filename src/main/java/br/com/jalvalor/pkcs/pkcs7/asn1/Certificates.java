package br.com.jalvalor.pkcs.pkcs7.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.Certificate;

/**
 * Certificates.
 */
public class Certificates extends ASN1SequenceOf {

	/**
	 * TagMap.
	 */
	private static TagMap _map = new TagMap();

	static {

		// A prototype Certificate registers its tags in the shared map once, when the class loads.
		// Every Certificates instance decodes its elements through this map.
		Certificate obj = new Certificate();
		obj._fillTagMap(_map);

	}

	/**
	 * Constructor. calls the super constructor.
	 */
	public Certificates() {
		super(_map);
	}

	/**
	 * Return the i'th element.
	 *
	 * @param i _ the index of the element to return.
	 * @return the given element.
	 */

	public Certificate get(int i) {
		return (Certificate) get_Object(i);

	}

	/**
	 * Add the item to the sequence.
	 *
	 * @param ob _ the item to add.
	 * @return this object for chained calls.
	 */

	public Certificates add(Certificate ob) {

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

	public Certificates insert(int index, Certificate ob) {

		insert_Object(index, ob);
		return this;

	}

	/**
	 * Return the index of the given element.
	 *
	 * @param ob _ the element to test for.
	 * @return the index of the element, -1 if not found.
	 */

	public int indexOf(Certificate ob) {

		return indexOf_Object(ob);

	}

	/**
	 * Remove the first occurrence of the given element.
	 *
	 * @param ob _ the element to remove.
	 * @return this object for chained calls.
	 */

	public Certificates remove(Certificate ob) {

		remove_Object(ob);
		return this;

	}

	/**
	 * Remove the element at the given index.
	 *
	 * @param index        _ the index of the element to remove.
	 * @return this object for chained calls.
	 */

	public Certificates remove(int index) {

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
	public void accept(PKCS7Visitor visitor) throws VisitorException {
		// The PKCS7Visitor overload is chosen at compile time from this static type, so this
		// subtype needs its own accept.
		visitor.visit(this);
	}

}
