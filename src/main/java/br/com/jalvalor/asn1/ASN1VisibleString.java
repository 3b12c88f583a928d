package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

/**
 * Representation of Visible String.
 * 
 */
public class ASN1VisibleString extends ASN1GenericString {

	/**
	 * ASN1VisibleString constructor
	 */
	public ASN1VisibleString() {
		super(ASN1Constants.VISIBLE_STRING_TAG);
		License.checkJ128ASN1License();
	}

	/**
	 * ASN1VisibleString constructor
	 * 
	 * @param s
	 *            the String to represent
	 */
	public ASN1VisibleString(String s) {
		super(ASN1Constants.VISIBLE_STRING_TAG, s);
		License.checkJ128ASN1License();
	}

	/**
	 * Sets the string to be represented.
	 * 
	 * @param text
	 *            the String to represent
	 */
	public void setText(String text) {
		// Text that isValid refuses is rejected with an IllegalArgumentException before anything
		// is stored.
		if (!isValid(text)) {
			throw new IllegalArgumentException(StringTable.get(15936));
		}
		super.setText(text);
	}

	/**
	 * isValid(String) Checks if the string is valid for this String Type.
	 * 
	 * @param s
	 *            String to check
	 * @return true or false
	 */
	public boolean isValid(String s) {
		// A null or empty string counts as valid. Any character outside 0x20 to 0x7E fails,
		// including tab, newline and all non-ASCII.
		if (s != null) {
			int length = s.length();
			for (int i = 0; i < length; i++) {
				final char ch = s.charAt(i);
				if ((ch < 0x20) || (ch > 0x7E)) {
					// ASCII 0x20 (' ') through 0x7E ('~')
					return false;
				}
			}
		}
		return true;
	}
}
