/*
 * An ASN.1 SET OF Attribute whose typed methods wrap the base set operations and return this for
 * chaining. The base is given a selector rather than a tag map to choose a prototype for each
 * element.
 */
package br.com.jalvalor.pkcs.pkcs7.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1PrototypeSelector;
import br.com.jalvalor.asn1.ASN1SetOf;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.Attribute;

public class UaSet extends ASN1SetOf {
	/**
	 * The selector ignores the tag and returns the same shared Attribute instance every time, so
	 * every element tag maps to an Attribute prototype.
	 */
	private static ASN1PrototypeSelector _selector = new ASN1PrototypeSelector() {
		ASN1Object obj = new Attribute();

		public ASN1Object select(Tag _tag) {
			return obj;
		}

		public String getDescription() {
			return StringTable.get(-24806);
		}
	};

	public UaSet() {
		super(_selector);
	}

	/**
	 * Casts the base's element to Attribute, which matches what add accepts.
	 */
	public Attribute get(int i) {
		return (Attribute) get_Object(i);
	}

	public UaSet add(Attribute _elem) {
		add_Object(_elem);
		return this;
	}

	public UaSet remove(Attribute _elem) {
		remove_Object(_elem);
		return this;
	}

	public UaSet remove(int i) {
		remove_Object(i);
		return this;
	}

	public int indexOf(Attribute _elem) {
		return indexOf_Object(_elem);
	}

	public void accept(PKCS7Visitor _visitor) throws VisitorException {
		_visitor.visit(this);
	}

}
