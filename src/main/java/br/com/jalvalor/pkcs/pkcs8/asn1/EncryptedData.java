/*
 * Octet string holding encrypted bytes; each constructor passes its argument straight to
 * ASN1OctetString, and accept calls the EncryptedData overload of PKCS8Visitor.
 */
package br.com.jalvalor.pkcs.pkcs8.asn1;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

public class EncryptedData extends ASN1OctetString
{
	public EncryptedData()
	{
		super();
	}

	public EncryptedData(byte[] content)
	{
		super(content);
	}

	public EncryptedData(ByteSource src)
	{
		super(src);
	}

	public EncryptedData(ASN1Object obj) throws EncodingException
	{
		super(obj);
	}

	public void accept(PKCS8Visitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
