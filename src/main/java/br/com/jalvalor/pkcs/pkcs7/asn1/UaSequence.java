/*
 * An ASN.1 SEQUENCE OF Attribute, with typed wrappers over the base list operations that return
 * this for chaining. The tag map, built once from an Attribute prototype, is what the base is
 * given to recognise elements.
 */
package br.com.jalvalor.pkcs.pkcs7.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.Attribute;

public class UaSequence extends ASN1SequenceOf {
	private static TagMap _map = new TagMap();
	static {
		new Attribute()._fillTagMap(_map);
	}

	public UaSequence() {
		super(_map);
	}

	/**
	 * Casts the base's element to Attribute; the typed add and insert methods accept only
	 * Attribute values.
	 */
	public Attribute get(int i) {
		return (Attribute) get_Object(i);
	}

	public UaSequence add(Attribute _elem) {
		add_Object(_elem);
		return this;
	}

	public UaSequence insert(int i, Attribute _elem) {
		insert_Object(i, _elem);
		return this;
	}

	public int indexOf(Attribute _elem) {
		return indexOf_Object(_elem);
	}

	public UaSequence remove(Attribute _elem) {
		remove_Object(_elem);
		return this;
	}

	public UaSequence remove(int i) {
		remove_Object(i);
		return this;
	}

	public void accept(PKCS7Visitor _visitor) throws VisitorException {
		_visitor.visit(this);
	}

}
