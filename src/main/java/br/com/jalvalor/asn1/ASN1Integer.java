/*
 * Holds an ASN.1 INTEGER as a BigInteger. It sizes the content as a minimal two's-complement byte
 * count, passes the content bytes to Encoder and Decoder, and compares instances by numeric value.
 */
package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.math.BigInteger;

public class ASN1Integer extends ASN1Object {
    private BigInteger value;

    public ASN1Integer() {
        super(ASN1Constants.INTEGER_TAG, false);
        License.checkJ128ASN1License();
        value = null;
    }

    public ASN1Integer(BigInteger i) {
        this();
        License.checkJ128ASN1License();
        value = i;
    }

    public ASN1Integer(long num) {
        this();
        value = BigInteger.valueOf(num);
        License.checkJ128ASN1License();
    }
    protected void recalculateContentSize(Encoder encoder) {
        // The bit length gets one extra bit for the sign and is then rounded up to whole bytes.
        // For example, 127 has bitLength 7, which gives 8 bits and 1 byte, while 128 has bitLength
        // 8, which gives 9 bits and 2 bytes. value must be set before sizing.
        int digits = value.bitLength() + 1;
        set_ContentSize((digits >> 3) + (((digits & 7) > 0) ? 1 : 0));
    }

    protected void encodeContent(Encoder encoder)
    throws EncodingException {
        encoder.encodeIntegerContent(value);
    }

    protected void decodeContent(Decoder decoder, int length)
    throws DecodingException {
        value = decoder.decodeIntegerContent(length);
    }

    public BigInteger getValue() {
        return value;
    }

    public void setValue(BigInteger i) {
        value = i;
    }

    public void toString(String prefix, StringBuffer sb) {
        // Prints the value in hexadecimal between table strings; prefix is not used.
        sb.append(new StringBuffer(StringTable.get(8395)).append(value.toString(16)).append(StringTable.get(518)).toString());
    }

    public boolean equals(Object o) {
        if (!(o instanceof ASN1Integer)) return false;
        ASN1Integer integer = (ASN1Integer)o;
        return value == null ? integer.value == null : value.equals(integer.value);
    }
}
