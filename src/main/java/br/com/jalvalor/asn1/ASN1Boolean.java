/*
 * Boolean element holding one flag, encoded and decoded as a single content octet through the
 * encoder and the decoder.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

public class ASN1Boolean extends ASN1Object
{
	private boolean value;

	public ASN1Boolean()
	{
		super(ASN1Constants.BOOLEAN_TAG, false);

		// Check whether the license is valid
		License.checkJ128ASN1License();

		this.value = false;
	}

	public ASN1Boolean(boolean value)
	{
		super(ASN1Constants.BOOLEAN_TAG, false);

		// Check whether the license is valid
		License.checkJ128ASN1License();

		this.value = value;
	}

	protected void recalculateContentSize(Encoder encodeTarget)
	{
		set_ContentSize(1);
	}

	protected void encodeContent(Encoder encodeTarget)
	  throws EncodingException
	{
		encodeTarget.encodeBoolean(value);
	}

	protected void decodeContent(Decoder decodeSource, int size)
	  throws DecodingException
	{
		// The length is ignored; the decoder reads the value itself.
		value = decodeSource.decodeBoolean();
	}

	public boolean getValue()
	{
		return value;
	}

	public void setValue(boolean value)
	{
		this.value = value;
	}

	public void toString(String indent, StringBuffer target)
	{
		// Prints the value between two table strings.
		target.append(I.StringTable.get(6155)).append(value).append(I.StringTable.get(518));
	}
	
	/**
	 * Equal only to another ASN1Boolean with the same value; tags are not compared.
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof ASN1Boolean)) {
			return false;
		}
		if (((ASN1Boolean)obj).value == this.value) {
			return true;
		}
		return false;
	}
}
