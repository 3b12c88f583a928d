package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

/**
 * <p>Title: ASN1T61String</p>
 * <p>Description: A class that implements an ASN.1 T61 (TELETEX) STRING object.</p>
 */
public class ASN1T61String extends ASN1GenericString
{


	////////////////////////////////////////////////////////////////////////////
	//
	// Constructors
	//
	/**
	 * <p>Constructs an ASN1T61String with null (empty) text.</p>
	 */
	public ASN1T61String()
	{
		super(ASN1Constants.T61STRING_TAG);
		License.checkJ128ASN1License();
	}

	/**
	 * <p>Constructs an ASN1T61String with the text specified.</p>
	 * @param text The text for this ASN1T61String.
	 */
	public ASN1T61String(String text)
	{
		super(ASN1Constants.T61STRING_TAG, text);
		License.checkJ128ASN1License();
	}
	//


	////////////////////////////////////////////////////////////////////////////
	//
	// Public methods
	//
	/**
	 * <p>Verifies the contents of the string data.</p>
	 * @param text The new text to be set.
	 * @return true if the text is "valid;" false if it is not.
	 */
	public boolean isValid(String text)
	{
		// No verification performed
		return true;
	}
	//


}
