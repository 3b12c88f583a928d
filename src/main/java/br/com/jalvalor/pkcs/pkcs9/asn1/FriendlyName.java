package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.ASN1BMPString;
import br.com.jalvalor.asn1.VisitorException;

/**
 * FriendlyName ::= BMPString, with its own visitor overload.
 */
public class FriendlyName extends ASN1BMPString
{
	public void accept(PKCS9Visitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
