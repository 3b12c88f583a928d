/*
 * Holds any element's content as an opaque ByteSource: decoding captures the content bytes,
 * encoding writes them back unchanged, and copyContent decodes them into a typed object. For
 * indefinite-length input the content length is first measured by scanning a buffered stream,
 * which is then reset so the bytes can be captured. A byte array copy is built lazily and dropped
 * whenever the source is replaced.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

public class ASN1Any extends ASN1Object
{
	private ByteSource byteSource;
	/**
	 * Lazy copy of byteSource for getByteArray; null means it has not been built yet.
	 */
	private byte[] byteArray;

	public ASN1Any()
	{
		// Check whether the license is valid
		License.checkJ128ASN1License();

		byteSource = EmptyByteSource.getInstance();
		byteArray = null;
	}

	public ASN1Any(ByteSource byteSource)
	{
		// Check whether the license is valid
		License.checkJ128ASN1License();

		this.byteSource = byteSource;
		this.byteArray = null;
	}

	public ASN1Any(ASN1Any asn1any)
	{
		// Check whether the license is valid
		License.checkJ128ASN1License();

		byteSource = asn1any.byteSource;
		byteArray = null;
	}

	public ASN1Any(ASN1Object obj)
	  throws EncodingException
	{
		// Check whether the license is valid
		License.checkJ128ASN1License();

		copyContentFrom(obj);
		byteArray = null;
	}

	public ASN1Any(byte[] barr)
	{
		// Check whether the license is valid
		License.checkJ128ASN1License();

		setByteArray(barr);
		byteArray = null;
	}

	/**
	 * With no tag of its own and none imposed, it goes into the parent's map as the undefined-tag
	 * object at this index instead of under a tag.
	 */
	public void fillTagMap(TagMap tags, boolean explicit, Tag extraTag, int index)
	{
		if(getTag() == null && extraTag == null)
		{
			tags.setUndefinedTagObject(this, index);
		}
		else
		{
			super.fillTagMap(tags, explicit, extraTag, index);
		}
	}

	/**
	 * Matches every tag.
	 */
	public boolean hasTag(Tag tag)
	{
		return true;
	}

	/**
	 * Decodes the held bytes into obj; a failure reading the source becomes a DecodingException at
	 * position 0.
	 */
	public void copyContent(ASN1Object obj)
	  throws DecodingException
	{
		try
		{
			obj._decode(new Decoder(byteSource.getReadStream()));
		}
		catch(ByteSourceException e)
		{
			throw new DecodingException(I.StringTable.get(5952), 0, e);
		}
	}

	public void copyContentFrom(ASN1Object obj)
	  throws EncodingException
	{
		this.byteSource = obj.getByteSource();
		this.byteArray = null;
	}

	public void decodeContent(Decoder decodeSource, int size)
	  throws DecodingException
	{
		// A negative size means indefinite length; the scan needs mark and reset, so a stream that
		// is not buffered is wrapped first.
		if(size < 0)
		{
			ByteSourceStream stream = decodeSource.getStream();
			Decoder decoder = null;
			if(!(stream instanceof BufferedByteSourceStream))
			{
				decoder = new Decoder(new BufferedByteSourceStream(stream));
			}
			else
			{
				decoder = decodeSource;
			}

			try
			{
				size = discoverLength(decoder, 0);
			}
			catch(ByteSourceException e)
			{
				throw new DecodingException(e.getMessage(), decodeSource.getPosition(), e);
			}
		}

		byteSource = decodeSource.decodeByteSource(size);
		byteArray = null;
	}

	/**
	 * Sums header and content bytes of each element up to and including end-of-content, recursing
	 * into nested indefinite elements; only the outermost level marks, resets and drops the
	 * closing two-byte end-of-content. For example, a child with a 2-byte header and 3 content
	 * bytes followed by end-of-content gives 5 + 2 - 2 = 5.
	 */
	private int discoverLength(Decoder decodeSource, int level)
	  throws DecodingException, ByteSourceException
	{
		int decodedBytes = 0;

		if(level == 0)
		{
			// Mark where we were.
			((BufferedByteSourceStream)decodeSource.getStream()).mark();
		}

		Tag tag = null;

		do
		{
			int position = decodeSource.getPosition();

			decodeSource.decodeElementHeader();
			tag = decodeSource.getLastTag();
			decodedBytes += decodeSource.getPosition() - position;
			int size = decodeSource.getLastElementContentLength();

			if(size >= 0)
			{
				decodedBytes += size;

				// Skip over the content bytes
				decodeSource.decodeByteSource(size);
			}
			else
			{
				decodedBytes += discoverLength(decodeSource, level + 1);
			}
		}
		while(!tag.equals(ASN1Constants.END_OF_CONTENT_TAG));

		if(level == 0)
		{
			// Subtract the length of the final end-of-content octet pair
			decodedBytes -= 2;

			// Reset the stream for the final decode
			((BufferedByteSourceStream)decodeSource.getStream()).reset();
		}

		return decodedBytes;
	}

	protected void recalculateContentSize(Encoder encodeTarget)
	{
		set_ContentSize(byteSource.getSize());
	}

	protected void encodeContent(Encoder encodeTarget)
	  throws EncodingException
	{
		encodeTarget.addByteSource(byteSource);
	}

	public void toString(String indent, StringBuffer target)
	{
		target.append(I.StringTable.get(8757));

		// Hex dump of sixteen octets per line after the indent, with each octet padded to at least
		// two digits.
		int length = byteSource.getSize();
		ByteSourceStream stream;

		try
		{
			stream = byteSource.getReadStream();
		}
		catch(ByteSourceException e)
		{
			throw new RuntimeException(I.StringTable.get(8769), e);
		}

		for(int i = 0; i < length; i++)
		{
			if((i & 0xf) == 0)
			{
				target.append('\n').append(indent).append(I.StringTable.get(5949));
			}

			int octet = -1;

			try
			{
				octet = stream.readByte();
			}
			catch(ByteSourceException e)
			{
				throw new RuntimeException(I.StringTable.get(5952), e);
			}

			String octetStr = Integer.toHexString(octet);

			if(octetStr.length() == 1)
			{
				target.append('0');
			}

			target.append(octetStr).append(' ');
		}

		target.append(I.StringTable.get(2569)).append(indent).append(I.StringTable.get(518));
	}

	public void setByteArray(byte[] barr)
	{
		byteSource = new ByteArrayByteSource(barr);
		byteArray = null;
	}

	public ByteSource getByteSourceContent()
	{
		return byteSource;
	}

	public byte[] getByteArray()
	{
		// The copy is cached until copyContentFrom, decodeContent or setByteArray replaces the source.
		if(byteArray == null)
		{
			// The array is sized from the source and filled through ByteArrayEncodingTarget; an
			// encoding failure becomes a RuntimeException.
			byteArray = new byte[this.byteSource.getSize()];

			ByteArrayEncodingTarget baet = new ByteArrayEncodingTarget(byteArray);

			try
			{
				baet.addByteSource(this.byteSource);
				baet.close();
			}
			catch (EncodingException e)
			{
				throw new RuntimeException(I.StringTable.get(6014), e);
			}
		}

		return byteArray;
	}

}
