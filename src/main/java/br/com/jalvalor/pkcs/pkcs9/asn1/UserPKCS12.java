package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkcs.pkcs12.asn1.PFX;

/**
 * UserPKCS12 ::= PFX, with its own visitor overload.
 */
public class UserPKCS12 extends PFX
{
	public void accept(PKCS9Visitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
