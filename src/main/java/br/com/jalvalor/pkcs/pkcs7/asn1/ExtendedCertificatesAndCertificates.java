package br.com.jalvalor.pkcs.pkcs7.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1PrototypeSelector;
import br.com.jalvalor.asn1.ASN1SetOf;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Every element is decoded through one CHOICE prototype, which itself picks the alternative by
 * tag.
 */
public class ExtendedCertificatesAndCertificates extends ASN1SetOf { // ExtendedCertificatesAndCertificates
	// ::=  // Set of
	// ExtendedCertificateOrCertificate

	/**
	 * Selector that supplies the ExtendedCertificateOrCertificate prototype for every element.
	 */
	private static ASN1PrototypeSelector _selector = new ASN1PrototypeSelector() {
		// A single prototype instance serves every set created with this selector.
		ASN1Object prototype = new ExtendedCertificateOrCertificate();

		// The tag is ignored because every element has the same CHOICE type.
		public ASN1Object select(Tag tag) {
			return prototype;
		}

		public String getDescription() {
			return StringTable.get(86550);
		}
	};

	public ExtendedCertificatesAndCertificates() {
		super(_selector);
	}

	/**
	 * Gets the element at position index.
	 * @param index
	 *            The index of the element to access.
	 * @return The ExtendedCertificateOrCertificate contained at the given position index.
	 */
	public ExtendedCertificateOrCertificate get(int index) {
		return (ExtendedCertificateOrCertificate) get_Object(index);
	}

	/**
	 * Adds the ExtendedCertificateOrCertificate to the end of the list.
	 * @param extendedCertificateOrCertificate
	 *            The ExtendedCertificateOrCertificate to add.
	 * @return The current ExtendedCertificatesAndCertificates.
	 */
	public ExtendedCertificatesAndCertificates add(ExtendedCertificateOrCertificate extendedCertificateOrCertificate) {
		add_Object(extendedCertificateOrCertificate);
		return this;
	}

	/**
	 * Removes the ExtendedCertificateOrCertificate from the list.
	 * @param extendedCertificateOrCertificate
	 *            The ExtendedCertificateOrCertificate to remove.
	 * @return The current ExtendedCertificatesAndCertificates.
	 */
	public ExtendedCertificatesAndCertificates remove(ExtendedCertificateOrCertificate extendedCertificateOrCertificate) {
		// Removes by object, whereas remove(int) removes by position.
		remove_Object(extendedCertificateOrCertificate);
		return this;
	}

	/**
	 * Removes the ExtendedCertificateOrCertificate from the list.
	 * @param index
	 *            The index of the ExtendedCertificateOrCertificate to remove.
	 * @return The current ExtendedCertificatesAndCertificates.
	 */
	public ExtendedCertificatesAndCertificates remove(int index) {
		remove_Object(index);
		return this;
	}

	/**
	 * Gets the position of the specified ExtendedCertificateOrCertificate in the list.
	 * @param extendedCertificateOrCertificate
	 *            The ExtendedCertificateOrCertificate to look for.
	 * @return The index of the ExtendedCertificateOrCertificate in the list.
	 */
	public int indexOf(ExtendedCertificateOrCertificate extendedCertificateOrCertificate) {
		return indexOf_Object(extendedCertificateOrCertificate);
	}

	public void accept(PKCS7Visitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
