/*
 * CHOICE element holding one chosen alternative: decoding peeks at the next tag, finds that
 * alternative in the tag map, copies its prototype and decodes into the copy. Encoding and sizing
 * hand off to the chosen object, using the tagging stored in elementInfo at choiceIndex. An
 * untagged choice merges its alternatives into the parent's tag map so that the parent can route
 * by the alternatives' own tags.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

public class ASN1Choice extends ASN1Object
{
	private TagMap tagMap;
	private ASN1Object object;
	/**
	 * Stays -1 until an alternative is decoded or set; it indexes elementInfo.
	 */
	private int choiceIndex;
	private ASN1ChoiceElementInfo[] elementInfo;

	public ASN1Choice(TagMap tagMap, ASN1ChoiceElementInfo[] elementInfo)
	{
		// Check whether the license is valid
		License.checkJ128ASN1License();

		this.choiceIndex = -1;
		this.tagMap = tagMap;
		this.object = null;
		this.elementInfo = elementInfo;
	}

	protected void recalculateContentSize(Encoder encodeTarget)
	{
		if(object == null)
		{
			// When no alternative is chosen, the content is empty.
			set_ContentSize(0);
		}
		else
		{
			object.recalculateSize(encodeTarget,
				  elementInfo[choiceIndex].isExplicit(),
				  elementInfo[choiceIndex].getTag());
			set_ContentSize(object.get_Size());
		}
	}

	protected void encodeContent(Encoder encodeTarget)
	  throws EncodingException
	{
		if(object != null)
		{
			object.encode(encodeTarget,
						  elementInfo[choiceIndex].isExplicit(),
						  elementInfo[choiceIndex].getTag());
		}
	}

	protected void decodeContent(Decoder decodeSource, int size)
	  throws DecodingException
	{
		// The tag is only peeked, not consumed, so it is still there for the chosen object's
		// decode.
		Tag peekTag = decodeSource.peekTag();
		TagMapElement element = tagMap.getElement(peekTag);

		if(element == null)
		{
			throw new DecodingException(I.StringTable.get(10951) + this + I.StringTable.get(1520), decodeSource.getPosition());
		}

		choiceIndex = tagMap.getIndex(peekTag);

		ASN1Object prototype = element.getPrototype();

		if(prototype != null)
		{
			object = prototype.copy();
			object.decode(decodeSource, element.isExplicit(), element.getExtraTag());
		}
		else
		{
			throw new DecodingException(I.StringTable.get(10989) + peekTag +
										I.StringTable.get(10999) + I.StringTable.get(11005), decodeSource.getPosition());
		}
	}

	public void toString(String indent, StringBuffer target)
	{
		target.append(I.StringTable.get(10940));

		if(object != null)
		{
			target.append(indent).append(I.StringTable.get(5949));

			object.toString(indent + I.StringTable.get(5949), target);

			target.append(I.StringTable.get(2569));
		}
		
		target.append(indent).append(I.StringTable.get(518));
	}

	public ASN1Object get_Object()
	{
		return object;
	}

	/**
	 * index must point into elementInfo, because encoding and sizing read its tagging.
	 */
	public void set_Object(int index, ASN1Object obj)
	{
		choiceIndex = index;
		object = obj;
	}

	public int which()
	{
		return choiceIndex;
	}

	/**
	 * True when any alternative uses the tag.
	 */
	public boolean hasTag(Tag tag)
	{
		return tagMap.getElement(tag) != null;
	}

	public Tag getMinimumTag()
	{
		return tagMap.getMinimumTag();
	}
	
	public void fillTagMap(TagMap tags, boolean explicit, Tag extraTag, int index)
	{
		if(getTag() == null && extraTag == null)
		{
			tags.mergeMap(tagMap, index, this);
		}
		else
		{
			super.fillTagMap(tags, explicit, extraTag, index);
		}
	}

	public TagMap getTagMap()
	{
		return this.tagMap;
	}
	
	/**
	 * Compares only the chosen objects, not the index that chose them.
	 */
	public boolean equals(Object obj)
	{
		ASN1Choice choice = null;
		if (obj instanceof ASN1Choice) {
			choice = (ASN1Choice) obj;
			return get_Object() == null ? choice.get_Object() == null : get_Object().equals(choice.get_Object());
		}
		return false;
	}
} // End of ASN1Choice
