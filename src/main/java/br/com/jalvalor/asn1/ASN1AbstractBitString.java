/*
 * Base for BIT STRING elements: it sizes and writes the leading unused-bits octet and walks
 * indefinite-length input segment by segment, while subclasses give the bit count and handle the
 * bits themselves.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

public abstract class ASN1AbstractBitString extends ASN1Object
{
	public ASN1AbstractBitString()
	{
		super(ASN1Constants.BIT_STRING_TAG, false);

		// Check whether the license is valid
		License.checkJ128ASN1License();
	}

	protected void recalculateContentSize(Encoder encodeTarget)
	{
		int bits = getBitCount();

		// Whole bytes for the bits plus one for the unused-bits octet; 10 bits give 1 + 1 + 1 = 3.
		set_ContentSize((bits >> 3) + ((bits & 7) > 0 ? 1 : 0) + 1);
	}

	protected abstract void encodeBitStringContent(Encoder encodeTarget)
	  throws EncodingException;

	protected void encodeContent(Encoder encodeTarget)
	  throws EncodingException
	{
		// With 10 bits, 10 & 7 = 2 bits of the last byte are used, so 6 are unused; a multiple of
		// 8 gives (8 - 0) & 7 = 0.
		encodeTarget.encodeBitStringUnusedBits((8 - (getBitCount() & 7)) & 7);
		encodeBitStringContent(encodeTarget);
	}

	protected abstract int getBitCount();

	protected abstract void decodeBitStringContent(int size, int unusedBits, Decoder decodeSource)
	  throws DecodingException;

	protected void decodeContent(Decoder decodeSource, int size)
	  throws DecodingException
	{
		// -1 marks indefinite length: each segment is decoded in turn until end-of-content, with
		// the object marked constructed meanwhile.
		if(size == -1)
		{
			boolean previous = isConstructed();

			setConstructed(true);

			for(Tag peek = decodeSource.peekTag();
			    !peek.equals(ASN1Constants.END_OF_CONTENT_TAG);
			    peek = decodeSource.peekTag())
			{
				decodeSource.decodeElementHeader();
				decodeContent(decodeSource, decodeSource.getLastElementContentLength());
			}

			setConstructed(previous);
		}
		else
		{
			int unusedBits = decodeSource.decodeBitStringUnusedBits();

			// One is taken off the size because the unused-bits octet has already been read.
			decodeBitStringContent(size - 1, unusedBits, decodeSource);
		}
	}
}
