/*
 * Represents ASN.1 NULL, whose content is always empty, and keeps one precomputed encoding that
 * the whole class shares.
 */
package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

public class ASN1Null extends ASN1Object {

    private static byte[] cachedValue;

    static {
        License.checkJ128ASN1License();
        ASN1Null nullObj = new ASN1Null();
        try {
            // Built once when the class loads; an encoding failure here escapes as a
            // RuntimeException and the class fails to initialize.
            cachedValue = nullObj.getBytes();
        } catch (EncodingException e) {
            throw new RuntimeException(new StringBuffer(StringTable.get(24639)).append(e).toString());
        }
    }

    public static byte[] getCachedBytes() {
        // Cloned so that callers can change their copy without altering the cached encoding.
        return (byte[]) cachedValue.clone();
    }


    public ASN1Null() {
        super(ASN1Constants.NULL_TAG, false);
        License.checkJ128ASN1License();
    }

    protected void recalculateContentSize(Encoder encoder) {
        set_ContentSize(0);
    }

    protected void encodeContent(Encoder encoder)
    throws EncodingException {
    }

    protected void decodeContent(Decoder decoder, int length) {
    }

    public void toString(String prefix, StringBuffer sb) {
        sb.append(StringTable.get(24627));
    }
}
