/*
 * Produces random RC2 keys as SecretKeySpec objects named "RC2". Each init stores the SecureRandom
 * and a size in bits, and the one without a size resets it to 128. generateKey rounds the size up
 * to whole bytes and creates a SecureRandom on first use if none was given, reusing it afterwards.
 */
package br.com.jalvalor.j128;

import br.com.jalvalor.license.License;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/**
 * Generates random RC2 keys: 128 bits by default, at least 40 bits, rounded up to whole bytes.
 * No algorithm parameters are supported.
 */
public class RC2KeyGeneratorSpi extends KeyGeneratorSpi {
  private SecureRandom random = null;
  private int keySize = 128;

  public RC2KeyGeneratorSpi() {
    License.checkJ128CryptoLibLicense();
  }

  protected void engineInit(SecureRandom random) {
    License.checkJ128CryptoLibLicense();
    this.random = random;
    this.keySize = 128;
  }

  protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
      throws InvalidAlgorithmParameterException {
    throw new InvalidAlgorithmParameterException("RC2 key generation takes no parameters");
  }

  protected void engineInit(int keySize, SecureRandom random) throws InvalidParameterException {
    License.checkJ128CryptoLibLicense();
    // The size is in bits, not bytes: 40 is the smallest accepted and gives a 5-byte key.
    if (keySize < 40) {
      throw new InvalidParameterException("Key size must be at least 40 bits");
    }
    this.random = random;
    this.keySize = keySize;
  }

  protected SecretKey engineGenerateKey() {
    // Example: 128 bits gives (128 + 7) / 8 = 16 bytes, and 41 bits rounds up to 6.
    byte[] key = new byte[(keySize + 7) / 8];
    if (random == null) {
      random = new SecureRandom();
    }
    random.nextBytes(key);
    return new SecretKeySpec(key, "RC2");
  }
}
