package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.math.BigInteger;

public class ASN1NumericString extends ASN1GenericString {

    /**
     * Creates an empty NumericString.
     */
    public ASN1NumericString() {
        super(ASN1Constants.NUMERIC_STRING_TAG);
        License.checkJ128ASN1License();
    }

    /**
     * Creates a NumericString containing the specified
     * number.
     */
    public ASN1NumericString(long num) {
        // A negative num is rendered with a leading '-', which isValid does not accept.
        super(ASN1Constants.NUMERIC_STRING_TAG, new StringBuffer().append(num).toString());
        License.checkJ128ASN1License();
    }

    /**
     * Creates a NumericString containing the specified
     * BigInteger's String representation.
     */
    public ASN1NumericString(BigInteger i) {
        // The same applies to a negative BigInteger; a null one throws NullPointerException here.
        super(ASN1Constants.NUMERIC_STRING_TAG, i.toString());
        License.checkJ128ASN1License();
    }

    /**
     * Creates a NumericString containing the specified String.
     * Throws IllegalArgumentException if the specified
     * String contains characters other than NumericString-allowed (0-9 and space).
     * @param s String (with NumericString-allowed characters)
     */
    public ASN1NumericString(String s) {
        super(ASN1Constants.NUMERIC_STRING_TAG, s);
        License.checkJ128ASN1License();
    }

    /**
     * Throws IllegalArgumentException if the specified
     * String contains characters other than NumericString-allowed.
     * @param s String (with NumericString-allowed characters)
     */
    public void setText(String s) {
        // Validation runs before super.setText, so a rejected string leaves the current text
        // untouched.
        if (!isValid(s)) {
            throw new IllegalArgumentException(StringTable.get(9666));
        }
        super.setText(s);
    }

    /**
     * Checks if the specified String contains only
     * NumericString-allowed characters (0-9 and space).
     */
     public boolean isValid(String text) {
        // Null and empty strings are accepted. Only ASCII '0'-'9' and space pass; other Unicode
        // digits and signs fail.
        if (text != null) {
            int sz = text.length();
            for (int i = 0; i < sz; i++) {
                char c = text.charAt(i);
                if (c != ' ' && (c < '0' || c > '9')) {
                    return false;
                }
            }
        }

        return true;
     }
}
