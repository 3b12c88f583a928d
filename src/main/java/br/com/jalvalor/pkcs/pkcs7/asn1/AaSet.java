package br.com.jalvalor.pkcs.pkcs7.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1PrototypeSelector;
import br.com.jalvalor.asn1.ASN1SetOf;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.Attribute;

/**
 * AAset type: a set of Attribute.
 */
public class AaSet extends ASN1SetOf {

	/**
	 * The prototype selector.
	 */
	private static ASN1PrototypeSelector _selector =
			new ASN1PrototypeSelector() {

				/**
				 * The object.
				 */
				ASN1Object obj = new Attribute();

				// Every tag selects the same Attribute prototype, so each element is decoded as an
				// Attribute whatever its tag.
				public ASN1Object select(Tag t) {

					return obj;

				}

				public String getDescription() {

					return StringTable.get(-24641);
				}

			};

	/**
	 * The constructor.
	 * Calls the super constructor.
	 */
	public AaSet() {

		// All instances share the single static selector and its prototype.
		super(_selector);

	}

	/**
	 * Return the i'th element in this set.
	 *
	 * @param i        _ the index to get.
	 * @return the given element.
	 */

	public Attribute get(int i) {

		return (Attribute) get_Object(i);

	}

	/**
	 * Add the item to the set.
	 *
	 * @param ob _ the item to add.
	 * @return this object for chained calls.
	 */

	public AaSet add(Attribute ob) {

		add_Object(ob);
		return this;

	}

	/**
	 * Remove the first occurrence of the given element.
	 *
	 * @param ob _ the element to remove.
	 * @return this object for chained calls.
	 */

	public AaSet remove(Attribute ob) {
		remove_Object(ob);
		return this;

	}

	/**
	 * Remove the element at the given index.
	 *
	 * @param index        _ the index of the element to remove.
	 * @return this object for chained calls.
	 */

	public AaSet remove(int index) {
		remove_Object(index);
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
	 * Accepts the visitor, and calls the visit method.
	 *
	 * @param visitor
	 *            ASN1Visitor.
	 * @exception VisitorException
	 *                visitor exception.
	 */
	public void accept(PKCS7Visitor visitor) throws VisitorException {
		// The PKCS7Visitor overload is chosen at compile time from this static type.
		visitor.visit(this);
	}

}
