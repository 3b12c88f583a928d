/*
 * Derives a triple-DES key and IV with PKCS12KDF and encrypts with them through a plain CBC
 * cipher. The result must equal what the JDK's PBEWithSHA1AndDESede cipher gives for the same
 * password, salt and count. Equal ciphertexts prove both key and IV, since a different IV changes
 * CBC output.
 */
package br.com.jalvalor.j128.pbe;

import static org.junit.Assert.assertArrayEquals;

import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.PBEParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;

/**
 * The PKCS#12 key derivation (RFC 7292, appendix B), against the JDK's own PKCS#12 PBE cipher.
 */
public class PKCS12KDFTest {

    @Test
    public void saltAndPasswordOfWholeBlocksDeriveTheStandardKey() throws Exception {
        // 64 salt bytes and a 31-character password (64 bytes as a BMPString with its
        // terminator) fill whole SHA-1 input blocks.
        char[] password = "a password of thirty-one chars!".toCharArray();
        byte[] salt = new byte[64];
        for (int i = 0; i < salt.length; i++)
            salt[i] = (byte) i;
        // Big-endian UTF-16: each character's low byte goes at the odd index and its high byte
        // stays zero, which holds only for characters below 256. The last two zero bytes are the
        // terminator, so 31 × 2 + 2 = 64.
        byte[] bmpPassword = new byte[2 * password.length + 2];
        for (int i = 0; i < password.length; i++)
            bmpPassword[2 * i + 1] = (byte) password[i];
        byte[] plain = "some content to encrypt".getBytes("US-ASCII");

        MessageDigest sha1 = MessageDigest.getInstance("SHA-1");
        // 64 is the SHA-1 input block size; 24 bytes make a three-key triple-DES key and 8 bytes a
        // DES-block IV.
        byte[] key = PKCS12KDF.generateKey(sha1, 64, 1000, bmpPassword, salt, PKCS12KDF.CIPHER_KEY, 24);
        byte[] iv = PKCS12KDF.generateKey(sha1, 64, 1000, bmpPassword, salt, PKCS12KDF.CIPHER_IV, 8);
        Cipher derived = Cipher.getInstance("DESede/CBC/PKCS5Padding");
        derived.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "DESede"), new IvParameterSpec(iv));

        Cipher jdk = Cipher.getInstance("PBEWithSHA1AndDESede");
        jdk.init(Cipher.ENCRYPT_MODE,
                SecretKeyFactory.getInstance("PBEWithSHA1AndDESede").generateSecret(new PBEKeySpec(password)),
                new PBEParameterSpec(salt, 1000));

        assertArrayEquals(jdk.doFinal(plain), derived.doFinal(plain));
    }
}
