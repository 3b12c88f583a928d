package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

/**
 * An <code>ASN1Integer</code> subclass which represents the ASN.1 data type
 * <b>SkipCerts</b>.
 */
public class SkipCerts extends ASN1Integer
{
	/** 
	 * Creates an empty <code>SkipCerts</code>.
	 */
	public SkipCerts()
	{
		// Creates an instance with no value assigned yet.
		super();
	}
	
	/** 
	 * Creates an <code>SkipCerts</code> from an <code>long</code> value.
	 * @param value the integer value.
	 */
	public SkipCerts(long value)
	{
		// The value is passed through unchecked, so negative values are accepted here.
		super(value);
	}
	

	/** 
	 * Creates an <code>SkipCerts</code> from an <code>BigInteger</code> value.
	 * @param value the integer value.
	 */
	public SkipCerts(BigInteger value)
	{
		// Use this constructor for values outside the range of a long.
		super(value);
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
