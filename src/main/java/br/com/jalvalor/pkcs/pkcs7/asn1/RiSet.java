/*
 * A SET OF RecipientInfo built on ASN1SetOf, using a prototype selector instead of a tag map. The
 * selector ignores the tag and returns the same RecipientInfo prototype, which every RiSet shares,
 * and it supplies a description text from the string table. Unlike RiSequence, there is no insert
 * method, only add, remove and indexOf.
 */
package br.com.jalvalor.pkcs.pkcs7.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1PrototypeSelector;
import br.com.jalvalor.asn1.ASN1SetOf;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

public class RiSet extends ASN1SetOf {

	private static ASN1PrototypeSelector _selector = new ASN1PrototypeSelector() {
		ASN1Object obj = new RecipientInfo();

		// Returns the one shared prototype for any tag, so every element is read as a
		// RecipientInfo.
		public ASN1Object select(Tag tag) {
			return obj;
		}

		public String getDescription() {
			return StringTable.get(-19763); //$NON-NLS-1$
		}
	};

	public RiSet() {
		super(_selector);
	}

	public RecipientInfo get(int index) {
		return (RecipientInfo) get_Object(index);
	}

	public RiSet add(RecipientInfo element) {
		add_Object(element);
		return this;
	}

	public RiSet remove(RecipientInfo element) {
		remove_Object(element);
		return this;
	}

	public RiSet remove(int index) {
		remove_Object(index);
		return this;
	}

	public int indexOf(RecipientInfo element) {
		return indexOf_Object(element);
	}

	public void accept(PKCS7Visitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
