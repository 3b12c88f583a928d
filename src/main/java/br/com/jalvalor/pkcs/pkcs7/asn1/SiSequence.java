/*
 * Holds a SEQUENCE OF SignerInfo. A shared static TagMap filled from a SignerInfo prototype is
 * passed to ASN1SequenceOf, and the typed methods cast or pass through to its generic element
 * storage, returning this for chaining.
 */
package br.com.jalvalor.pkcs.pkcs7.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class SiSequence extends ASN1SequenceOf {

	private static TagMap _map = new TagMap();

	static {
		new SignerInfo()._fillTagMap(_map);
	}

	public SiSequence() {
		super(_map);
	}

	/**
	 * Casts the stored element, which is a SignerInfo when it was added through this class's typed
	 * methods.
	 */
	public SignerInfo get(int index) {
		return (SignerInfo) get_Object(index);
	}

	public SiSequence add(SignerInfo element) {
		add_Object(element);
		return this;
	}

	public SiSequence insert(int i, SignerInfo element) {
		insert_Object(i, element);
		return this;
	}

	public int indexOf(SignerInfo element) {
		return indexOf_Object(element);
	}

	public SiSequence remove(SignerInfo element) {
		remove_Object(element);
		return this;
	}

	public SiSequence remove(int index) {
		remove_Object(index);
		return this;
	}

	public void accept(PKCS7Visitor visitor) throws VisitorException {
		visitor.visit(this);
	}

}
