package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * EmailAddress ::= IA5String, the X.509 emailAddress, with its own visitor overload.
 */
public class EmailAddress extends br.com.jalvalor.pkix.x509.exp.asn1.EmailAddress
{
	public void accept(PKCS9Visitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
