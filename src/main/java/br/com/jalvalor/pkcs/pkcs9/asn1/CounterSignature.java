package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkcs.pkcs7.asn1.SignerInfo;

/**
 * CounterSignature ::= SignerInfo, with its own visitor overload.
 */
public class CounterSignature extends SignerInfo
{
	public void accept(PKCS9Visitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
