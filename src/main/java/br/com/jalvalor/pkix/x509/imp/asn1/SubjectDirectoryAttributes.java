package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.Attribute;

/**
 * An <code>ASN1SequenceOf</code> subclass which represents the ASN.1
 * data type <b>SubjectDirectoryAttributes</b>.
 */
public class SubjectDirectoryAttributes extends ASN1SequenceOf 
{
	/**
	 * One tag map is shared by every instance. It is filled once from a prototype Attribute so
	 * that decoding recognises each element's tag.
	 */
	private static TagMap _map = new TagMap();

	static
	{
		(new Attribute())._fillTagMap(_map);
	}

	/**
	 * Creates an empty <code>SubjectDirectoryAttributes</code> object.
	 */
	public SubjectDirectoryAttributes() 
	{
		super(_map);
	}
	
	
	public Attribute get(int i)
	{
		// The cast assumes the element at i is an Attribute. An index outside the list fails in
		// get_Object.
		return (Attribute) get_Object(i);
	}

	/**
	 * Mutators return this so calls can be chained.
	 */
	public SubjectDirectoryAttributes add(Attribute e)
	{
		add_Object(e);
		return this;
	}

	public SubjectDirectoryAttributes insert(int i, Attribute e)
	{
		insert_Object(i, e);
		return this;
	}
	
	public int indexOf(Attribute e)
	{
		return indexOf_Object(e);
	}


	/**
	 * Removes by element, while remove(int) removes by position. The parameter type selects the
	 * overload.
	 */
	public SubjectDirectoryAttributes remove(Attribute e)
	{
		remove_Object(e);
		return this;
	}

	public SubjectDirectoryAttributes remove(int i)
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
