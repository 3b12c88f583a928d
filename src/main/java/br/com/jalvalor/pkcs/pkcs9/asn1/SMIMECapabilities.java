package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * SMIMECapabilities ::= SEQUENCE OF SMIMECapability. The tag map is filled once from a prototype
 * and shared by all instances.
 */
public class SMIMECapabilities extends ASN1SequenceOf
{
	private static TagMap _map = new TagMap();

	static
	{
		new SMIMECapability()._fillTagMap(_map);
	}

	public SMIMECapabilities()
	{
		super(_map);
	}

	public void accept(PKCS9Visitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
