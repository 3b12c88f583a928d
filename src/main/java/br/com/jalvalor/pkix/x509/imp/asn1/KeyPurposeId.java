package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Implementação do OBJECT IDENTIFIER usado para definir a utilidade
 * de uma chave
 * 
 */
@SuppressWarnings("serial")
public class KeyPurposeId
	extends
	ASN1ObjectIdentifier
{
	public KeyPurposeId()
	{
		super();
	}

	/**
	 * @param _arcElements
	 */
	public KeyPurposeId(int[] _arcElements)
	{
		super(_arcElements);
	}

	/**
	 * @param _parent
	 * @param _arcValue
	 */
	public KeyPurposeId(ASN1ObjectIdentifier _parent, int[] _arcValue)
	{
		super(_parent, _arcValue);
	}

	/**
	 * @param _oidSequence
	 */
	public KeyPurposeId(String _oidSequence)
			throws NumberFormatException
	{
		// A NumberFormatException from parsing the text reaches the caller, and no object is
		// built.
		super(_oidSequence);
	}

	/**
	 * @param _parent
	 * @param _arcValue
	 */
	public KeyPurposeId(ASN1ObjectIdentifier _parent, String _arcValue)
			throws NumberFormatException
	{
		super(_parent, _arcValue);
	}

	/**
	 * @see br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Object#accept(br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Visitor)
	 */
	public void accept(PKIX1Implicit88Visitor visitor)
			throws VisitorException
	{
		// Dispatches on the static type KeyPurposeId; this and the constructors are all this
		// subclass adds to the object identifier.
		visitor.visit(this);
	}
}
