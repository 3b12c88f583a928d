package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.VisitorException;

/**
 * MessageDigest ::= OCTET STRING, with its own visitor overload.
 */
public class MessageDigest extends ASN1OctetString
{
	public void accept(PKCS9Visitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
