package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

/**
 * <p>Title: ASN1PrintableString</p>
 * <p>Description: A class that implements an ASN.1 PRINTABLE STRING object.</p>
 */
public class ASN1PrintableString extends ASN1GenericString
{


	////////////////////////////////////////////////////////////////////////////
	//
	// Constructors
	//
	/**
	 * <p>Constructs an ASN1PrintableString with null (empty) text.</p>
	 */
	public ASN1PrintableString()
	{
		super(ASN1Constants.PRINTABLE_STRING_TAG);
		License.checkJ128ASN1License();
	}

	/**
	 * <p>Constructs an ASN1PrintableString with the text specified.</p>
	 * @param text The text for this ASN1PrintableString.
	 */
	public ASN1PrintableString(String text)
	{
		super(ASN1Constants.PRINTABLE_STRING_TAG, text);
		License.checkJ128ASN1License();
	}
	//


	////////////////////////////////////////////////////////////////////////////
	//
	// Public methods
	//
	/**
	 * <p>Verifies that the string data only contains PrintableString characters.</p>
	 * <p>This method is invoked prior to setting text in an
	 * ASN1GenericString. If it returns false, the string's text will
	 * not be changed.</p>
	 * @param text The new text to be set.
	 * @return true if the text is "valid;" false if it is not.
	 */
	public boolean isValid(String text)
	{
		// Accepted characters are space, ' ( ) + , - . / 0-9 :, = ?, A-Z and a-z. A null or empty
		// text is valid.
		boolean valid;
		char c;
		int i;
		int length;

		// A null text is accepted
		valid = true;

		// Assuming that our string is non-null, check...
		if (text != null)
		{
			length = text.length();
			for (i = 0; i < length; i++)
			{
				c = text.charAt(i);
				// This takes '\'' through ':' except '*', and '=' through 'Z' except '>' and '@'.
				if (!((c == ' ') ||
					 (c != '*' && c >= '\'' && c <= ':') ||
					 (c != '>' && c != '@' && c >= '=' && c <= 'Z') ||
					 (c >= 'a' && c <= 'z')))
					valid = false;
			}
		}
		return valid;
	}

	/**
	 * <p>Sets the text after verifying it with {@link #isValid(String)}.</p>
	 * @param text The new text to be set.
	 */
	public void setText(String text)
	{
		// Validation happens before the parent stores the text, so rejected text leaves the old
		// value unchanged.
		if (isValid(text) == false)
			throw new IllegalArgumentException(StringTable.get(8448));
		super.setText(text);
	}
	//


}
