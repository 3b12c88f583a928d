/*
 * Typed set of Attribute elements built on ASN1SetOf. One shared static selector gives the base
 * class its element prototype, and the typed accessors cast to Attribute or pass straight to the
 * untyped set methods. add and remove return this so calls can be chained.
 */
package br.com.jalvalor.pkcs.pkcs8.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1PrototypeSelector;
import br.com.jalvalor.asn1.ASN1SetOf;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.Attribute;

/**
 * A set of attributes with optional attribute values.
 */
public class Attributes extends ASN1SetOf
{

	private static ASN1PrototypeSelector _selector= new ASN1PrototypeSelector()
	{
		// One Attribute is created when the selector is built. select ignores the tag and returns
		// that same instance for every element.
		ASN1Object obj= (ASN1Object)new Attribute();

		public ASN1Object select(Tag tag)
		{
			return obj;
		}

		public String getDescription()
		{
			return StringTable.get(-27272);
		}
	};

	public Attributes()
	{
		super(_selector);
	}

	public Attribute get(int pos)
	{
		return (Attribute)get_Object(pos);
	}

	public Attributes add(Attribute elem)
	{
		add_Object(elem);
		return this;
	}

	public Attributes remove(Attribute elem)
	{
		remove_Object(elem);
		return this;
	}

	public Attributes remove(int index)
	{
		remove_Object(index);
		return this;
	}

	public int indexOf(Attribute elem)
	{
		return indexOf_Object(elem);
	}

	public void accept(PKCS8Visitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}

}
