package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.util.Arrays;
import java.util.Vector;

public class ASN1SetOf extends ASN1Object
{
	private ASN1PrototypeSelector selector;
	private Vector elements;
	/**
	 * Set after a decode so that re-encoding keeps the decoded order. Only this class can change
	 * it, and it never clears it, so objects added after a decode are not sorted either.
	 */
	private boolean isContentFromEncoded;

	public ASN1SetOf(ASN1PrototypeSelector selector)
	{
		super(ASN1Constants.SET_TAG, true);
		License.checkJ128ASN1License();
		this.elements = new Vector();
		this.selector = selector;
	}

	protected ASN1Object get_Object(int index)
	{
		return (ASN1Object) elements.elementAt(index);
	}

	protected void remove_Object(int index)
	{
		elements.removeElementAt(index);
	}

	protected void remove_Object(ASN1Object o)
	{
		elements.removeElement(o);
	}

	protected void add_Object(ASN1Object o)
	{
		elements.addElement(o);
	}

	protected int indexOf_Object(ASN1Object o)
	{
		return elements.indexOf(o);
	}

	public int size()
	{
		return elements.size();
	}

	protected int get_NumObjects()
	{
		return elements.size();
	}

	protected void clear_Objects()
	{
		elements.clear();
	}

	/**
	 * Child sizes must be recalculated before get_Size is read.
	 */
	protected void recalculateContentSize(Encoder encoder)
	{
		ASN1Object object;
		int size = 0;
		int numObjects = get_NumObjects();
		int objectSize;
		for (int i = 0; i < numObjects; i++)
		{
			object = get_Object(i);
			object._recalculateSize(encoder);
			objectSize = object.get_Size();
			size += objectSize;
		}
		set_ContentSize(size);
	}

	/**
	 * Each element is encoded separately so the encodings can be sorted by their bytes before
	 * being written.
	 */
	protected void encodeContent(Encoder encoder)
		throws EncodingException
	{
		int numObjects = get_NumObjects();

		// We will make a byte-source array to hold all of the objects,
		// and encode them individually into that array ...
		ByteSource[] byteSources = new ByteSource[numObjects];

		// Now we will encode all of the objects to a list byte source, that
		// we will then write to the output encoder
		ASN1Object object;
		for (int i = 0; i < numObjects; i++)
		{
			object = get_Object(i);

			// Create a ListEncodingTarget to hold this object
			ListEncodingTarget lt = new ListEncodingTarget();

			// Encode the object to the list encoding target
			object._encode(new Encoder(lt));

			// Store the list-based byte source for the new object in the array
			byteSources[i] = new ListByteSource(lt.getList());
		}

		// Unless the content came from decoding, sort the byte sources
		// by their byte content; decoded content keeps its original order
		if (isContentFromEncoded == false) {
			// Sorting is skipped for decoded content, so the bytes read are reproduced as they
			// were.
			Arrays.sort(byteSources, ByteSourceComparator.getInstance());
		}
		
		// Now we write out the byte source array,
		// in order, to the outer encoder...
		for (int i = 0; i < byteSources.length; i++)
		{
			encoder.addByteSource(byteSources[i]);
		}
	}

	protected void decodeContent(Decoder decoder, int length)
		throws DecodingException
	{
		// We will stop when all of the expected length is read, or if the
		// next tag is an END_OF_CONTENT_TAG (we will also stop in this case)
		int endPosition = decoder.getPosition() + length;

		Tag objectTag;
		ASN1Object currentElement;
		ASN1Object destinationElement;

		clear_Objects();

		// The same stop rules as ASN1SequenceOf apply. Existing elements were cleared first.
		while ((length > 0 && decoder.getPosition() < endPosition) ||
				length < 0)
		{
			// Look at the tag that hopefully exists at this point in the stream...
			objectTag = decoder.peekTag();

			// Check for an indefinite-length 'End of Content' tag
			if (length < 0 && objectTag.equals(ASN1Constants.END_OF_CONTENT_TAG))
				break;

			currentElement = selector.select(objectTag);
			// The selected prototype is copied so the selector's object is never filled by
			// decoding.
			destinationElement = currentElement.copy();
			destinationElement._decode(decoder);

			// Add the object to our vector of objects
			add_Object(destinationElement);
		} 
		
		isContentFromEncoded = true;
	}

	public void toString(String prefix, StringBuffer out)
	{
		int numObjects = get_NumObjects();
		ASN1Object object;
		out.append(StringTable.get(9025)).append(selector.getDescription()).append(StringTable.get(9034));
		for (int i = 0; i < numObjects; i++)
		{
			object = get_Object(i);
			out.append(prefix + StringTable.get(5949));
			object.toString(prefix + StringTable.get(9037), out);
			out.append('\n');
		}
		out.append(prefix + StringTable.get(518));
	}

}
