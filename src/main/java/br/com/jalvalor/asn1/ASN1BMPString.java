/*
 * BMP string element whose text may arrive in segments: decodeContent recurses through
 * indefinite-length input, appends each primitive segment to a buffer, and sets the text only when
 * the outermost call finishes. Sizing and encoding use the encoder's BMP routines on the current
 * text.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

public class ASN1BMPString extends ASN1GenericString
{
	private StringBuffer constructedValue;
	/**
	 * Depth of nested indefinite-length calls; zero means the outermost call.
	 */
	private int building;

	public ASN1BMPString()
	{
		super(ASN1Constants.BMP_STRING_TAG);

		constructedValue = new StringBuffer();

		// Check whether the license is valid
		License.checkJ128ASN1License();
	}

	public ASN1BMPString(String text)
	{
		super(ASN1Constants.BMP_STRING_TAG, text);

		constructedValue = new StringBuffer();

		// Check whether the license is valid
		License.checkJ128ASN1License();
	}

	protected void recalculateContentSize(Encoder encodeTarget)
	{
		set_ContentSize(encodeTarget.getBMPStringContentSize(getText()));
	}

	protected void encodeContent(Encoder encodeTarget) throws EncodingException
	{
		encodeTarget.encodeBMPStringContent(getText());
	}

	protected void decodeContent(Decoder decodeSource, int size) throws DecodingException
	{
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
				for(Tag peek = decodeSource.peekTag();
				    !peek.equals(ASN1Constants.END_OF_CONTENT_TAG);
				    peek = decodeSource.peekTag())
				{
					decodeSource.decodeElementHeader();
					decodeContent(decodeSource, decodeSource.getLastElementContentLength());
				}
			}
			finally
			{
				// Restores the flag and the depth even when a segment fails, so the next decode
				// starts again at depth zero with an empty buffer.
				setConstructed(previous);

				building--;
			}
		}
		else
		{
			constructedValue.append(decodeSource.decodeBMPStringContent(size));
		}

		if(building == 0)
		{
				setText(constructedValue.toString());

				constructedValue.delete(0, constructedValue.length());
		}
	}

	public boolean isValid(String str)
	{
		// Accepts any string.
		return true;
	}
}
