/*
 * Base for character-string elements: the text is sized and encoded through the encoder's
 * printable-string routines, and decoding gathers the primitive segments of indefinite-length
 * input into a buffer before setting the text once. Subclasses supply isValid.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

public abstract class ASN1GenericString extends ASN1Object
{
	private String text;
	private StringBuffer constructedValue;
	private int building;

	public ASN1GenericString(Tag tag)
	{
		super(tag, false);

		// Check whether the license is valid
		License.checkJ128ASN1License();

		constructedValue = new StringBuffer();
		this.text = null;
	}

	public ASN1GenericString(Tag tag, String text)
	{
		this(tag);

		this.setText(text);

		// Check whether the license is valid
		License.checkJ128ASN1License();
	}

	protected void recalculateContentSize(Encoder encodeTarget)
	{
		set_ContentSize(encodeTarget.getPrintableStringContentSize(text));
	}

	protected void encodeContent(Encoder encodeTarget)
	  throws EncodingException
	{
		encodeTarget.encodePrintableStringContent(text);
	}

	protected void decodeContent(Decoder decodeSource, int size)
	  throws DecodingException
	{
		// A nested call must not clear what outer calls have gathered, so the buffer is cleared
		// only at depth zero.
		if(building == 0)
		{
			constructedValue.delete(0, constructedValue.length());
		}

		if(size < 0)
		{
			building++;

			boolean previous = isConstructed();

			setConstructed(true);

			try
			{
				// Each header is read before the loop test, so the end-of-content header is
				// consumed here and not left for the caller.
				decodeSource.decodeElementHeader();

				for(Tag peek = decodeSource.getLastTag();
				    !peek.equals(ASN1Constants.END_OF_CONTENT_TAG);
				    peek = decodeSource.getLastTag())
				{
					decodeContent(decodeSource, decodeSource.getLastElementContentLength());

					decodeSource.decodeElementHeader();
				}
			}
			finally
			{
				setConstructed(previous);

				building--;
			}
		}
		else
		{
		constructedValue.append(decodeSource.decodePrintableStringContent(size));
		}

		if(building == 0) {
				try {
					String value = constructedValue.toString();
					constructedValue.delete(0, constructedValue.length());
					setText(value);
				} catch(IllegalArgumentException e) {				
						// An IllegalArgumentException from setText becomes a DecodingException at
						// position 0.
						throw new DecodingException(e.getMessage(), 0);	  
				}

				constructedValue.delete(0, constructedValue.length());
		}
	}

	public void setText(String text)
	{
		this.text = text;
	}

	public String getText()
	{
		return text;
	}

	public void toString(String indent, StringBuffer target)
	{
		target.append(I.StringTable.get(8155)).append(text).append(I.StringTable.get(8158));
	}

	public abstract boolean isValid(String str);
}
