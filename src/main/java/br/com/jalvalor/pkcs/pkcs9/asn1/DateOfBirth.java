package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.ASN1GeneralizedTime;
import br.com.jalvalor.asn1.VisitorException;

/**
 * DateOfBirth ::= GeneralizedTime, with its own visitor overload.
 */
public class DateOfBirth extends ASN1GeneralizedTime
{
	public void accept(PKCS9Visitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
