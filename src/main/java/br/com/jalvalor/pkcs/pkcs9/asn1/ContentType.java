package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * ContentType ::= OBJECT IDENTIFIER, the PKCS #7 content type, with its own visitor overload.
 */
public class ContentType extends br.com.jalvalor.pkcs.pkcs7.asn1.ContentType
{
	public void accept(PKCS9Visitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
