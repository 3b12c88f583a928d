/*
 * Turns AES key material into SecretKeySpec keys named "AES", accepting only 16, 24 or 32 bytes.
 * generateSecret and translateKey both pass through toKey, so the length rule lives in one place.
 * getKeySpec checks only the key's algorithm name and the requested class, and it copies the
 * encoded bytes without a length check. generateSecret rewraps failures from toKey as
 * InvalidKeySpecException.
 */
package br.com.jalvalor.j128;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;
import javax.crypto.spec.SecretKeySpec;

/**
 * Key factory for AES. Only SecretKeySpec input is accepted; keys are exported as raw
 * SecretKeySpec objects of 16, 24 or 32 bytes named "AES".
 */
public class AESSecretKeyFactorySpi extends SecretKeyFactorySpi {

  private static final String ALGORITHM = "AES";

  static {
    br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
  }

  public AESSecretKeyFactorySpi() {
    br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
  }

  protected SecretKey engineGenerateSecret(KeySpec keySpec)
      throws InvalidKeySpecException {
    try {
      // Any other KeySpec is raised as InvalidKeyException so that the single catch below reports
      // it with the same prefix as a bad length.
      if (!(keySpec instanceof SecretKeySpec)) {
        throw new InvalidKeyException("Only SecretKeySpec is accepted");
      }
      return toKey(((SecretKeySpec) keySpec).getEncoded());
    } catch (InvalidKeyException e) {
      throw new InvalidKeySpecException("Invalid AES key spec: " + e.getMessage());
    }
  }

  protected KeySpec engineGetKeySpec(SecretKey key, Class keySpecClass)
      throws InvalidKeySpecException {
    // The algorithm name is compared ignoring case. isAssignableFrom accepts a request for
    // SecretKeySpec or for any supertype such as KeySpec.
    if (ALGORITHM.equalsIgnoreCase(key.getAlgorithm())
        && keySpecClass.isAssignableFrom(SecretKeySpec.class)) {
      return new SecretKeySpec(key.getEncoded(), ALGORITHM);
    }
    throw new InvalidKeySpecException("Only AES keys as SecretKeySpec are supported");
  }

  protected SecretKey engineTranslateKey(SecretKey key) throws InvalidKeyException {
    return toKey(key.getEncoded());
  }

  /**
   * Builds the key after checking its length: 16, 24 or 32 bytes.
   */
  private static SecretKey toKey(byte[] keyValue) throws InvalidKeyException {
    // Example: a 20-byte array fails all three comparisons and is rejected, while 24 bytes passes.
    // A null array is rejected before its length is read.
    if (keyValue == null
        || (keyValue.length != 16 && keyValue.length != 24 && keyValue.length != 32)) {
      throw new InvalidKeyException("AES key must be 16, 24 or 32 bytes long");
    }
    return new SecretKeySpec(keyValue, ALGORITHM);
  }
}
