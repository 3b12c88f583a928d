package br.com.jalvalor.j128.pbe;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/** Key derivation of the CMP password-based MAC (RFC 4210, PasswordBasedMac).
 */

public class CMPKDF {

    /**
     * Derives the MAC key. The one-way function is applied to password || salt, then
     * iterations - 1 more times to its own output, giving BASEKEY. The key is the first
     * keySize bytes of BASEKEY || OWF("1" || BASEKEY) || OWF("2" || BASEKEY) || ...
     *
     * @param password
     *              Password bytes
     * @param salt
     *              Salt bytes
     * @param iterations
     *              Iteration count
     * @param keySize
     *              Length of the key in bytes
     * @param md
     *              The one-way function
     * @return Key of keySize bytes
     */

    public static byte[] generateKey(byte[] password, byte[] salt, int iterations,
            int keySize, MessageDigest md)
    {
        md.reset();
        md.update(password);
        md.update(salt);
        byte[] baseKey = md.digest();
        for (int i = 1; i < iterations; i++)
        {
            baseKey = md.digest(baseKey);
        }

        byte[] key = new byte[keySize];
        byte[] block = baseKey;
        int offs = 0;
        for (int n = 1; ; n++)
        {
            int len = Math.min(block.length, keySize - offs);
            System.arraycopy(block, 0, key, offs, len);
            offs += len;
            if (offs >= keySize)
            {
                break;
            }
            // the number N is encoded as its ASCII digits
            md.update(Integer.toString(n).getBytes(StandardCharsets.US_ASCII));
            block = md.digest(baseKey);
        }
        return key;
    }
}
