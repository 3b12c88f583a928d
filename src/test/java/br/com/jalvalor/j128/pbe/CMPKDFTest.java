/*
 * Derives keys of several lengths from one fixed password, salt and iteration count with SHA-1 and
 * compares their hex with fixed values.
 */
package br.com.jalvalor.j128.pbe;

import static org.junit.Assert.assertEquals;

import br.com.jalvalor.misc.Tools;

import java.security.MessageDigest;

import org.junit.Test;

/**
 * The CMP password-based MAC key derivation (RFC 4210, 5.1.3.1), against values computed apart
 * from the project's code.
 */
public class CMPKDFTest {

    private static byte[] key(int size) throws Exception {
        byte[] salt = { 1, 2, 3, 4, 5, 6, 7, 8 };
        return CMPKDF.generateKey("secret".getBytes("US-ASCII"), salt, 3, size, MessageDigest.getInstance("SHA-1"));
    }

    @Test
    public void aKeyUpToTheDigestLengthIsTheIteratedBaseKey() throws Exception {
        // The 5-byte key is the first five bytes of the 20-byte one, so a shorter key is a cut
        // prefix.
        assertEquals("4af9d0b68594beb18c13151708a4c94483fd5d1e", Tools.toHexLine(key(20)));
        assertEquals("4af9d0b685", Tools.toHexLine(key(5)));
    }

    @Test
    public void aLongerKeyIsExtendedWithNumberedDigests() throws Exception {
        // The first 40 hex digits repeat the 20-byte key; the other 30 bytes extend it.
        assertEquals("4af9d0b68594beb18c13151708a4c94483fd5d1e8f42187789981e80224bc9b8db5e1b25"
                + "717063c2a2d2a323c5bf42f8bf20", Tools.toHexLine(key(50)));
    }
}
