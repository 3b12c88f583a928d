/*
 * Computes a keyed-hash MAC as a JCA MacSpi, using a message digest that CryptoFactory creates
 * from a name in the string table. engineInit turns the key into a 64-byte block, XORs it with
 * 0x36 and 0x5c into two pad arrays, and primes the digest with the inner pad. Update calls feed
 * data into that same digest. Finishing takes the inner hash, then hashes the outer pad followed
 * by that inner hash. The digest is shared state, so engineInit must run before any update or
 * finish call.
 */
package br.com.jalvalor.j128;

import br.com.jalvalor.jca.CryptoFactory;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.MacSpi;

public class HMACwithSHA1 extends MacSpi 
{
    private MessageDigest md;
    /**
     * Digest input block size in bytes: keys longer than this are hashed first, and shorter ones
     * are zero-padded up to it.
     */
    private int blockLength = 64;
    /**
     * Number of bytes engineDoFinal(byte[],int) copies out of the outer digest result.
     */
    private int macLength = 20;
    private byte ipad = 0x36, opad = 0x5c;
    private byte[] KXORIpad, KXOROpad;
    private byte[] keyBytes;

    public HMACwithSHA1() throws NoSuchAlgorithmException {
        br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
        md = CryptoFactory.getFactory().createMessageDigest(I.StringTable.get(-29539));
    }

    /**
     * tag1 is H(K^ipad || data). The digest is then reset and refilled to give H(K^opad || tag1),
     * and engineReset reloads the inner pad so the next message can start at once. Any exception
     * is printed and null is returned.
     */
    protected byte[] engineDoFinal() {
        try {
            byte[] tag1 = md.digest();
            md.reset();
            md.update(KXOROpad);
            byte[] tag2 = md.digest(tag1);
            engineReset();
            return tag2;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    protected void engineDoFinal(byte[] output, int offset) {
        try {
            byte[] tag1 = md.digest();
            md.reset();
            md.update(KXOROpad);
            md.update(tag1);
            byte[] tag2 = md.digest();
            System.arraycopy(tag2, 0, output, offset, macLength);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    protected int engineGetMacLength() {
        return macLength;
    }

    protected void engineInit(Key key, AlgorithmParameterSpec params)
    throws InvalidKeyException, InvalidAlgorithmParameterException {
        br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
        KXORIpad = new byte[blockLength];
        KXOROpad = new byte[blockLength];
        keyBytes = key.getEncoded();
        // A key over 64 bytes is replaced by its digest output before the padding step below.
        if (keyBytes.length > blockLength) {
            md.reset();
            keyBytes = md.digest(keyBytes);
        }

        // Zero-pad to exactly blockLength. For a 16-byte key, bytes 16 to 63 are zero, so they
        // become 0x36 in KXORIpad and 0x5c in KXOROpad.
        byte[] tmpKeyBytes = new byte[blockLength];
        System.arraycopy(keyBytes, 0, tmpKeyBytes, 0, keyBytes.length);
        keyBytes = tmpKeyBytes;
        System.arraycopy(keyBytes, 0, KXORIpad, 0, keyBytes.length);
        System.arraycopy(keyBytes, 0, KXOROpad, 0, keyBytes.length);
        for (int i = 0; i < blockLength; i++) {
            KXORIpad[i] ^= ipad;
            KXOROpad[i] ^= opad;
        }
        // Leaves the digest holding the inner pad, which is the state every update builds on.
        md.reset();
        md.update(KXORIpad);
    }

    protected void engineReset() {
        md.reset();
        // Before engineInit the pads are null, so a reset then only clears the digest.
        if (KXORIpad != null) {
            md.update(KXORIpad);
        }
    }

    protected void engineUpdate(byte input) {
        md.update(input);
    }

    protected void engineUpdate(byte[] input, int offset, int length) {
        md.update(input, offset, length);
    }
}
