/*
 * Computes RFC 2104 HMAC tags with one MD5 MessageDigest kept for the life of the object. init
 * derives the padded inner and outer keys. reset primes the digest with the inner key, so that
 * updates feed straight into the inner hash. doFinal closes the inner hash, runs the outer hash
 * over it and resets again, leaving the object ready for the next message under the same key.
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

/**
 * HMAC over MD5 (RFC 2104), the same construction as HMACwithSHA1. The MD5 digest itself comes
 * from the JDK through MessageDigest.
 */
public class HMACwithMD5 extends MacSpi {
  private static final int BLOCK_LENGTH = 64;
  private static final int MAC_LENGTH = 16;
  private static final byte IPAD = 0x36, OPAD = 0x5c;

  private final MessageDigest md;
  private byte[] kXorIpad, kXorOpad;

  public HMACwithMD5() throws NoSuchAlgorithmException {
    br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
    md = CryptoFactory.getFactory().createMessageDigest("MD5");
  }

  protected int engineGetMacLength() {
    return MAC_LENGTH;
  }

  protected void engineInit(Key key, AlgorithmParameterSpec params)
      throws InvalidKeyException, InvalidAlgorithmParameterException {
    br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
    byte[] keyBytes = key == null ? null : key.getEncoded();
    if (keyBytes == null) {
      throw new InvalidKeyException("HMAC key has no encoded form");
    }
    // Keys longer than the block are replaced by their digest; shorter ones are zero-padded
    if (keyBytes.length > BLOCK_LENGTH) {
      md.reset();
      // Example: a 100-byte key becomes its 16-byte digest, which is then zero-padded to 64 bytes
      // like any short key.
      keyBytes = md.digest(keyBytes);
    }
    kXorIpad = new byte[BLOCK_LENGTH];
    kXorOpad = new byte[BLOCK_LENGTH];
    System.arraycopy(keyBytes, 0, kXorIpad, 0, keyBytes.length);
    System.arraycopy(keyBytes, 0, kXorOpad, 0, keyBytes.length);
    // The XOR covers all 64 bytes, including the zero padding, so padded positions end up holding
    // the bare pad constants.
    for (int i = 0; i < BLOCK_LENGTH; i++) {
      kXorIpad[i] ^= IPAD;
      kXorOpad[i] ^= OPAD;
    }
    // Primes the digest with the inner key so the first update follows it directly.
    engineReset();
  }

  protected void engineUpdate(byte input) {
    md.update(input);
  }

  protected void engineUpdate(byte[] input, int offset, int length) {
    md.update(input, offset, length);
  }

  protected byte[] engineDoFinal() {
    // digest() returns the inner hash and resets md, so the outer hash can start on kXorOpad
    // without an explicit reset.
    byte[] inner = md.digest();
    md.update(kXorOpad);
    byte[] tag = md.digest(inner);
    // Re-primes with the inner key so the next message under the same key needs no new init.
    engineReset();
    return tag;
  }

  protected void engineReset() {
    md.reset();
    if (kXorIpad != null) {
      md.update(kXorIpad);
    }
  }
}
