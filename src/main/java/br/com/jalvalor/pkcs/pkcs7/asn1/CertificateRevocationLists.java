package br.com.jalvalor.pkcs.pkcs7.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1PrototypeSelector;
import br.com.jalvalor.asn1.ASN1SetOf;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.CertificateList;

/**
 * Implementation of CertificateRevocationLists for the CRL set.
 */
public class CertificateRevocationLists
		extends ASN1SetOf {

	/**
	 * The prototype selector.
	 */
	private static ASN1PrototypeSelector _selector =
			new ASN1PrototypeSelector() {

				/**
				 * The object.
				 */
				ASN1Object obj =
						new CertificateList();

				// Every tag selects the same CertificateList prototype, so each element is decoded
				// as a CertificateList whatever its tag.
				public ASN1Object select(Tag t) {

					return obj;

				}

				public String getDescription() {

					return StringTable.get(86371);
				}

			};

	/**
	 * The constructor.
	 * calls the super constructor.
	 */
	public CertificateRevocationLists() {

		// All instances share the single static selector and its prototype.
		super(_selector);

	}

	/**
	 * Return the i'th element in this set.
	 *
	 * @param i _ the index to get.
	 * @return the given element.
	 */

	public CertificateList get(int i) {
		return (CertificateList) get_Object(i);

	}

	/**
	 * Add the item to the set.
	 *
	 * @param ob _ the item to add.
	 * @return this object for chained calls.
	 */

	public CertificateRevocationLists add(CertificateList ob) {

		add_Object(ob);
		return this;

	}

	/**
	 * Remove the first occurrence of the given element.
	 *
	 * @param ob _ the element to remove.
	 * @return this object for chained calls.
	 */

	public CertificateRevocationLists remove(
			CertificateList ob) {

		remove_Object(ob);
		return this;

	}

	/**
	 * Remove the element at the given index.
	 *
	 * @param index        _ the index of the element to remove.
	 * @return this object for chained calls.
	 */

	public CertificateRevocationLists remove(int index) {

		remove_Object(index);
		return this;

	}

	/**
	 * Return the index of the given element.
	 *
	 * @param ob _ the element to test for.
	 * @return the index of the element, -1 if not found.
	 */

	public int indexOf(CertificateList ob) {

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

	public void accept(PKCS7Visitor visitor)
			throws VisitorException {

		// The PKCS7Visitor overload is chosen at compile time from this static type.
		visitor.visit(this);

	}
}
