package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

/**
 * <p>Title: ASN1Set</p>
 */
public class ASN1Set extends ASN1Object
{
	/**
	 * elements gives the order for encoding and decoding. objects and elementsByIndex are indexed
	 * by getIndex, so the indices must be distinct values from 0 to length-1.
	 */
	private ASN1SetElement[] elements;
	private ASN1SetElement[] elementsByIndex;
	private ASN1Object[] objects;

	public ASN1Set(ASN1SetElement[] elements)
	{
		super(ASN1Constants.SET_TAG, true);
		License.checkJ128ASN1License();
		this.elements = elements;
		this.objects = new ASN1Object[elements.length];
		this.elementsByIndex = new ASN1SetElement[elements.length];
		int index;
		for (int i = 0; i < elements.length; i++)
		{
			objects[i] = null;
			index = elements[i].getIndex();
			elementsByIndex[index] = elements[i];
		}

	}

	protected ASN1Object get_Object(int index)
	{
		return objects[index];
	}

	protected void set_Object(int index, ASN1Object o)
	{
		objects[index] = o;
	}

	/**
	 * An element marked DEFAULT whose value equals its prototype is left out of both the size and
	 * the encoding.
	 */
	private boolean checkDefault(int index)
	{
		if(elementsByIndex[index].isDefault() &&
				elementsByIndex[index].getPrototype().equals(objects[index])){
			return true;
		}
		return false;
	}
	
	/**
	 * This must skip exactly what encodeContent skips, or the written length would not match the
	 * content.
	 */
	protected void recalculateContentSize(Encoder encoder)
	{
		int size = 0;
		int index;
		ASN1Object object;
		boolean explicit;
		Tag extraTag;
		for (int i = 0; i < elements.length; i++)
		{
			index = elements[i].getIndex();
			explicit = elements[i].isExplicit();
			extraTag = elements[i].getExtraTag();

			object = objects[index];
			if (object != null && !checkDefault(index))
			{
				object.recalculateSize(encoder, explicit, extraTag);
				size += object.get_Size();
			}
		}
		set_ContentSize(size);
	}

	/**
	 * Elements are written in the order of the elements array. A missing element that is not
	 * optional fails the encoding.
	 */
	protected void encodeContent(Encoder encoder)
		throws EncodingException
	{
		int index;
		ASN1SetElement element;
		ASN1Object object;
		boolean explicit;
		Tag extraTag;
		for (int i = 0; i < elements.length; i++)
		{
			element = elements[i];
			index = element.getIndex();
			explicit = element.isExplicit();
			extraTag = element.getExtraTag();

			object = objects[index];
			if (object != null && !checkDefault(index))
			{
				object.encode(encoder, explicit, extraTag);
			}
			else if (object == null && !element.isOptional())
			{
				throw new EncodingException(StringTable.get(9636) + element.getPrototype().toString());
			}
		}
	}

	/**
	 * One tag of lookahead is checked against each element in declared order. An absent optional
	 * element is skipped and the same tag is tried on the next element. No tag is read once
	 * length bytes of content are consumed; reading stops after the last element.
	 */
	protected void decodeContent(Decoder decoder, int length)
		throws DecodingException
	{
		int index;
		boolean optional;
		boolean explicit;
		Tag extraTag;
		ASN1Object prototype;
		Tag objectTag = null;
		long start = decoder.getPosition();
		for (int i = 0; i < objects.length; i++)
			objects[i] = null;
		for (int i = 0; i < elements.length; i++)
		{
			optional = elements[i].isOptional();
			index = elements[i].getIndex();
			explicit = elements[i].isExplicit();
			extraTag = elements[i].getExtraTag();
			prototype = elements[i].getPrototype();

			// try to read next tag if necessary
			if (objectTag == null)
			{
				if (length >= 0 && decoder.getPosition() - start >= length)
				{
					if (!optional)
						throw new DecodingException(StringTable.get(9602) + prototype.getTag(), decoder.getPosition());
					continue;
				}
				objectTag = decoder.peekTag();
			}

			// check tag
			Tag checkTag;
			// An extra tag, when present, is what appears in the stream instead of the prototype's
			// own tag.
			if (extraTag != null)
				checkTag = extraTag;
			else
				checkTag = prototype.getTag();
			if (objectTag.equals(checkTag))
			{
				// copy prototype object
				ASN1Object object = null;
				object = prototype.copy();
				// decode object
				object.decode(decoder, explicit, extraTag);
				// store the new object in our array of objects
				objects[index] = object;
				// signal we processed the next tag, need to read a new one
				objectTag = null;
			}
			else if (!optional)
			{
				throw new DecodingException(StringTable.get(9602) + objectTag, decoder.getPosition());
			}
			// else just skip this optional element

		}

	}

	public void toString(String prefix, StringBuffer out)
	{
		out.append(StringTable.get(9594));
		for (int i = 0; i < objects.length; i++)
			if (objects[i] != null)
			{
				out.append(prefix + StringTable.get(5949));
				objects[i].toString(prefix + StringTable.get(9037), out);
				out.append('\n');
			}
		out.append(prefix + StringTable.get(518));
	}

}
