package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.ASN1PrintableString;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Gender ::= PrintableString (SIZE(1)), with its own visitor overload.
 */
public class Gender extends ASN1PrintableString
{
	public void accept(PKCS9Visitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
