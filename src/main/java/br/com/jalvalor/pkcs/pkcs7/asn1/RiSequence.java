/*
 * A SEQUENCE OF RecipientInfo. Its shared static TagMap is filled from a RecipientInfo prototype
 * and passed to ASN1SequenceOf, and the typed methods wrap the generic element operations,
 * returning this where chaining applies.
 */
package br.com.jalvalor.pkcs.pkcs7.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class RiSequence extends ASN1SequenceOf {

	private static TagMap _map = new TagMap();

	static {
		new RecipientInfo()._fillTagMap(_map);
	}

	public RiSequence() {
		super(_map);
	}

	/**
	 * Casts the stored element, which is a RecipientInfo when it was added through this class's
	 * typed methods.
	 */
	public RecipientInfo get(int index) {
		return (RecipientInfo) get_Object(index);
	}

	public RiSequence add(RecipientInfo element) {
		add_Object(element);
		return this;
	}

	public RiSequence insert(int i, RecipientInfo element) {
		insert_Object(i, element);
		return this;
	}

	public int indexOf(RecipientInfo element) {
		return indexOf_Object(element);
	}

	public RiSequence remove(RecipientInfo element) {
		remove_Object(element);
		return this;
	}

	public RiSequence remove(int index) {
		remove_Object(index);
		return this;
	}

	public void accept(PKCS7Visitor visitor) throws VisitorException {
		visitor.visit(this);
	}

}
