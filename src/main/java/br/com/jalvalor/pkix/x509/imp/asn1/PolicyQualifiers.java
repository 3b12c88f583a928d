package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * An <code>ASN1SequenceOf</code> subclass which represents the ASN.1
 * data type <b>PolicyQualifiers</b>.
 */
public class PolicyQualifiers extends ASN1SequenceOf 
{
	/**
	 * One tag map is shared by every instance. It is filled once from a prototype element so that
	 * decoding can recognise the tag of each PolicyQualifierInfo.
	 */
	private static TagMap _map = new TagMap();

	static
	{
		(new PolicyQualifierInfo())._fillTagMap(_map);
	}

	/**
	 * Creates an empty <code>PolicyQualifiers</code> object.
	 */
	public PolicyQualifiers() 
	{
		super(_map);
	}
	
	
	public PolicyQualifierInfo get(int i)
	{
		// The cast assumes the element at i is a PolicyQualifierInfo. An index outside the list
		// fails in get_Object.
		return (PolicyQualifierInfo) get_Object(i);
	}

	/**
	 * Mutators return this so calls can be chained.
	 */
	public PolicyQualifiers add(PolicyQualifierInfo e)
	{
		add_Object(e);
		return this;
	}

	public PolicyQualifiers insert(int i, PolicyQualifierInfo e)
	{
		insert_Object(i, e);
		return this;
	}
	
	public int indexOf(PolicyQualifierInfo e)
	{
		return indexOf_Object(e);
	}


	public PolicyQualifiers remove(PolicyQualifierInfo e)
	{
		remove_Object(e);
		return this;
	}

	public PolicyQualifiers remove(int i)
	{
		remove_Object(i);
		return this;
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
