package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.VisitorException;

/**
 * SequenceNumber ::= INTEGER (1..MAX), with its own visitor overload.
 */
public class SequenceNumber extends ASN1Integer
{
	public void accept(PKCS9Visitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
