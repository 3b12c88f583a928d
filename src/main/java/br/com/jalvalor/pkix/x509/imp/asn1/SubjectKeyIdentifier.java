package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

/**
 * An <code>KeyIdentifier</code> subclass which represents the ASN.1
 * data type <b>SubjectKeyIdentifier</b>.
 */
public class SubjectKeyIdentifier extends KeyIdentifier 
{
	/** 
	 * Creates an empty <code>SubjectKeyIdentifier</code>.
	 */
	public SubjectKeyIdentifier() 
	{
		super();
	}
	
	/** 
	 * Creates a <code>SubjectKeyIdentifier</code> from an array of bytes.
	 * @param value the key identifier bytes.
	 */
	public SubjectKeyIdentifier(byte[] value) 
	{
		// All construction is delegated to KeyIdentifier. This type differs only in its visitor
		// dispatch.
		super(value);
	}
	
	/**
	 * Creates a <code>SubjectKeyIdentifier</code> from a <code>ByteSource</code>.
	 * @param value the source of the key identifier bytes.
	 */
	public SubjectKeyIdentifier(ByteSource value)
	{
		// The bytes come from a ByteSource instead of an array. Handling of the source is left to
		// KeyIdentifier.
		super(value);
	}

	/**
	 * Creates a <code>SubjectKeyIdentifier</code> based on the contents of <code>asn1Object</code>. 
	 * This <code>ASN1Object</code> must either be a <code>SubjectKeyIdentifier</code> or it can be decoded
	 * into a <code>SubjectKeyIdentifier</code>. 
	 * @param asn1Object the <code>ASN1Object</code> from which the <code>SubjectKeyIdentifier</code> is to be constructed
	 * @throws EncodingException if an error occurs during the process of encoding/decoding.
	 */
	public SubjectKeyIdentifier(ASN1Object asn1Object) throws EncodingException
	{
		// The object must already be this type or decodable as it. Otherwise the declared
		// EncodingException is thrown.
		super(asn1Object);
	}

	/**
	 * This method allows this class to act as an <i>element/acceptor</i> of the
	 * <i>visitor</i> design pattern (<i>aka</i> Double Dispatching). This
	 * method simply calls a more specific <code>visit</code> method of the
	 * supplied <code>PKIX1Implicit88Visitor</code>. This is achieved by using
	 * the double dispatching circuit.
	 * 
	 * @param visitor
	 *            the visitor.
	 * @exception VisitorException
	 *                thrown if an exception occurs during the
	 *                <code>visit</code> operation.
	 */
	public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException 
	{
		visitor.visit(this);
	}
}
