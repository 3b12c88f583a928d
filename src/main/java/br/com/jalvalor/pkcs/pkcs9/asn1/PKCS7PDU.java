package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo;

/**
 * PKCS7PDU ::= ContentInfo, with its own visitor overload.
 */
public class PKCS7PDU extends ContentInfo
{
	public void accept(PKCS9Visitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
