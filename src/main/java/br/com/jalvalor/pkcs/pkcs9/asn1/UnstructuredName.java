package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * UnstructuredName ::= PKCS9String, with its own visitor overload.
 */
public class UnstructuredName extends PKCS9String
{
	public void accept(PKCS9Visitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
