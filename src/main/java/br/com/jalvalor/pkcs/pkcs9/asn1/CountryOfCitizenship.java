package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.ASN1PrintableString;
import br.com.jalvalor.asn1.VisitorException;

/**
 * CountryOfCitizenship ::= PrintableString (SIZE(2)), with its own visitor overload.
 */
public class CountryOfCitizenship extends ASN1PrintableString
{
	public void accept(PKCS9Visitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
