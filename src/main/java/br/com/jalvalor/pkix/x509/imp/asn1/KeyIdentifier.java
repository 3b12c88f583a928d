package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Implementação de uma versão abreviada da chave pública
 * 
 */
@SuppressWarnings("serial")
public class KeyIdentifier
	extends
	ASN1OctetString
{
	/**
	 * Creates a new KeyIdentifier
	 */
	public KeyIdentifier()
	{
		super();
	}

	/**
	 * Creates a new KeyIdentifier
	 * 
	 * @param _value
	 *            The value
	 */
	public KeyIdentifier(byte[] _value)
	{
		super(_value);
	}

	/**
	 * Creates a new KeyIdentifier
	 * 
	 * @param _value
	 *            The value
	 */
	public KeyIdentifier(ByteSource _value)
	{
		super(_value);
	}

	/**
	 * Creates a new KeyIdentifier
	 * 
	 * @param _src
	 *            The object to code
	 * @throws EncodingException
	 *             Thrown when an erro occurs when coding the object
	 */
	public KeyIdentifier(ASN1Object _src)
			throws EncodingException
	{
		// Builds the octet string from another ASN.1 object. An EncodingException from that step
		// reaches the caller, and no instance is created.
		super(_src);
	}

	/**
	 * @see br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Object#accept(br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Visitor)
	 */
	public void accept(PKIX1Implicit88Visitor visitor)
			throws VisitorException
	{
		// Overload resolution uses the static type KeyIdentifier, which picks the visitor overload
		// for this class.
		visitor.visit(this);
	}
}
