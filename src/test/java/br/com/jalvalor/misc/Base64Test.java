/*
 * Checks Base64 encoding and decoding, including line breaks and a BEGIN/END frame, and the hex
 * line helpers of Tools, against fixed values.
 */
package br.com.jalvalor.misc;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class Base64Test {

    /**
     * Seven bytes, with values that are negative as Java bytes, so both padding and sign handling
     * are exercised.
     */
    private static final byte[] DATA = { 0, 1, 2, (byte) 0xfe, (byte) 0xff, 'a', 'b' };

    @Test
    public void roundTrip() {
        byte[] encoded = Base64.base64Encode(DATA);
        // 6 bytes give 8 characters; the seventh byte gives 2 more plus two '=' signs, 12 in all.
        assertEquals("AAEC/v9hYg==", new String(encoded));
        assertArrayEquals(DATA, Base64.base64Decode(encoded));
    }

    @Test
    public void decodeSkipsLineBreaks() {
        assertArrayEquals(DATA, Base64.base64Decode("AAEC\r\n/v9h\nYg==\n".getBytes()));
    }

    @Test
    public void decodeWithDelimitersDropsTheFrame() {
        String pem = "-----BEGIN PKCS7-----\nAAEC/v9h\nYg==\n-----END PKCS7-----\n";
        assertArrayEquals(DATA, Base64.base64DecodeWithDelimiters(pem.getBytes()));
    }

    @Test
    public void hexLinesRoundTrip() {
        assertEquals("0001020afeff", Tools.toHexLine(new byte[] { 0, 1, 2, 10, (byte) 0xfe, (byte) 0xff }));
        // An odd number of digits is read as if a leading 0 were there.
        assertArrayEquals(new byte[] { 0x0a, (byte) 0xbc }, Tools.fromHexLine("abc"));
    }
}
