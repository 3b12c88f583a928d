package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.util.Enumeration;
import java.util.Vector;

/**
 * A SEQUENCE OF keeps its elements in insertion order. Each decoded element is chosen through
 * tagMap by its tag.
 */
public class ASN1SequenceOf extends ASN1Object
{
	private TagMap tagMap;
	private Vector objects;

	public ASN1SequenceOf(TagMap tagMap)
	{
		super(ASN1Constants.SEQUENCE_TAG, true);
		License.checkJ128ASN1License();
		this.tagMap = tagMap;
		this.objects = new Vector();
	}

	/**
	 * Each child's size is recalculated first, because get_Size reads the value that this
	 * produces.
	 */
	protected void recalculateContentSize(Encoder encoder)
	{
		Enumeration e = objects.elements();
		int size = 0;
		int objectSize;
		ASN1Object o;
		while (e.hasMoreElements())
		{
			o = (ASN1Object) e.nextElement();
			o._recalculateSize(encoder);
			objectSize = o.get_Size();
			size += objectSize;
		}
		set_ContentSize(size);
	}

	protected void encodeContent(Encoder encoder)
		throws EncodingException
	{
		Enumeration e = objects.elements();
		ASN1Object o;
		while (e.hasMoreElements())
		{
			o = (ASN1Object) e.nextElement();
			o._encode(encoder);
		}
	}

	/**
	 * Any existing elements are discarded. A definite length reads until the position reaches
	 * start plus length. A negative length reads until END_OF_CONTENT, and the end position is
	 * then ignored.
	 */
	protected void decodeContent(Decoder decoder, int length)
		throws DecodingException
	{
		objects.clear();
		Tag objectTag;
		ASN1Object o;
		TagMapElement mapElement;
		// We will stop when all of the expected length is read, or if the
		// next tag is an END_OF_CONTENT_TAG (we will also stop in this case)
		int endPosition = decoder.getPosition() + length;
		while ((length > 0 && decoder.getPosition() < endPosition) || length < 0)
		{
			// Look at the tag that hopefully exists at this point in the stream...
			objectTag = decoder.peekTag();

			// Check for an indefinite-length 'End of Content' tag
			if (length < 0 && objectTag.equals(ASN1Constants.END_OF_CONTENT_TAG))
				break;

			// Find the prototype object that represents it
			mapElement = tagMap.getElement(objectTag);
			o = mapElement.getPrototype();
			if (o == null)
			{
				// A tag with no prototype in the map cannot be decoded, so decoding stops with the
				// current position.
				throw new DecodingException(StringTable.get(5765) + objectTag + StringTable.get(12571), decoder.getPosition());
			}

			// Copy the prototype object
			o = o.copy();

			// Decode the new object from the decoder
			o.decode(decoder, mapElement.isExplicit(), mapElement.getExtraTag());

			// Add the new object to our internal vector of objects
			objects.addElement(o);
		}
	}

	protected void add_Object(ASN1Object o)
	{
		objects.addElement(o);
	}

	protected void insert_Object(int index, ASN1Object o)
	{
		objects.insertElementAt(o, index);
	}

	public int size()
	{
		return objects.size();
	}

	protected int indexOf_Object(ASN1Object o)
	{
		return objects.indexOf(o);
	}

	protected ASN1Object get_Object(int index)
	{
		return (ASN1Object) objects.elementAt(index);
	}

	protected void remove_Object(int index)
	{
		objects.removeElementAt(index);
	}

	protected void remove_Object(ASN1Object o)
	{
		objects.removeElement(o);
	}

	public void toString(String prefix, StringBuffer out)
	{
		Enumeration e = objects.elements();
		ASN1Object o;
		out.append(StringTable.get(12555));
		while (e.hasMoreElements())
		{
			o = (ASN1Object) e.nextElement();
			out.append(prefix + StringTable.get(5949));
			o.toString(prefix + StringTable.get(5949), out);
			out.append('\n');
		}
		out.append(StringTable.get(2569) + prefix + StringTable.get(518));
	}

}
