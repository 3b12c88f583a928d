/*
 * Octet string holding the private key bytes inside PrivateKeyInfo; its constructors defer to
 * ASN1OctetString, and accept calls the PrivateKey overload of PKCS8Visitor.
 */
package br.com.jalvalor.pkcs.pkcs8.asn1;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

public class PrivateKey extends ASN1OctetString
{

	public PrivateKey()
	{
		super();
	}

	public PrivateKey(byte[] content)
	{
		super(content);
	}

	public PrivateKey(ByteSource src)
	{
		super(src);
	}

	public PrivateKey(ASN1Object obj) throws EncodingException
	{
		super(obj);
	}

	public void accept(PKCS8Visitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
