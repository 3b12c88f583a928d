package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

public class ASN1IA5String extends ASN1GenericString {
	/**
	 * Creates an empty IA5String.
	 */
	public ASN1IA5String() {
		super(ASN1Constants.IA5STRING_TAG);
		License.checkJ128ASN1License();
	}

	/**
	 * Creates an IA5String containing the specified String.
	 * Throws IllegalArgumentException if the specified
	 * String contains characters other than IA5String-allowed.
	 * @param s String (with IA5String-allowed characters)
	 */
	public ASN1IA5String(String s) {
		super(ASN1Constants.IA5STRING_TAG, s);
		License.checkJ128ASN1License();
	}

    /**
     * Throws IllegalArgumentException if the specified
     * String contains characters other than IA5String-allowed.
     * @param s String (with IA5String-allowed characters)
     */
    public void setText(String s) {
        // Validation runs before super.setText, so a rejected string leaves the current text
        // untouched.
        if (!isValid(s)) {
            throw new IllegalArgumentException(StringTable.get(8137));
        }
        super.setText(s);
    }

    /**
     * Checks if the specified String contains only
     * IA5String-allowed characters. It allows
     * characters from ASCII 0 to ASCII 127.
     */
    public boolean isValid(String text) {
        // Null and empty strings are accepted. Each UTF-16 char is checked against 0..127, so any
        // char above 127 fails, surrogates included.
        if (text != null) {
            int sz = text.length();
            for (int i = 0; i < sz; i++) {
                char c = text.charAt(i);
                if (c < 0 || c > 127) {
                    return false;
                }
            }
        }

        return true;
    }
}
