/*
 * Wraps RC2 key bytes as SecretKeySpec objects named "RC2", allowing 5 to 128 bytes.
 * generateSecret and translateKey both go through toKey and so enforce that range. getKeySpec only
 * checks, ignoring case, that the key's algorithm name matches and that the caller can accept a
 * SecretKeySpec. It then copies the encoded bytes without a length check.
 */
package br.com.jalvalor.j128;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;
import javax.crypto.spec.SecretKeySpec;

/**
 * Key factory for RC2. Only SecretKeySpec input is accepted; keys are exported as raw
 * SecretKeySpec objects of 5 to 128 bytes (40 to 1024 bits) named "RC2".
 */
public class RC2SecretKeyFactorySpi extends SecretKeyFactorySpi {

  private static final String ALGORITHM = "RC2";

  static {
    br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
  }

  public RC2SecretKeyFactorySpi() {
    br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
  }

  protected SecretKey engineGenerateSecret(KeySpec keySpec)
      throws InvalidKeySpecException {
    try {
      // Other KeySpec types are raised as InvalidKeyException so the catch below reports them with
      // the RC2 prefix.
      if (!(keySpec instanceof SecretKeySpec)) {
        throw new InvalidKeyException("Only SecretKeySpec is accepted");
      }
      return toKey(((SecretKeySpec) keySpec).getEncoded());
    } catch (InvalidKeyException e) {
      throw new InvalidKeySpecException("Invalid RC2 key spec: " + e.getMessage());
    }
  }

  protected KeySpec engineGetKeySpec(SecretKey key, Class keySpecClass)
      throws InvalidKeySpecException {
    if (ALGORITHM.equalsIgnoreCase(key.getAlgorithm())
        && keySpecClass.isAssignableFrom(SecretKeySpec.class)) {
      return new SecretKeySpec(key.getEncoded(), ALGORITHM);
    }
    throw new InvalidKeySpecException("Only RC2 keys as SecretKeySpec are supported");
  }

  protected SecretKey engineTranslateKey(SecretKey key) throws InvalidKeyException {
    return toKey(key.getEncoded());
  }

  /**
   * Builds the key after checking its length: 5 to 128 bytes.
   */
  private static SecretKey toKey(byte[] keyValue) throws InvalidKeyException {
    // The bounds are inclusive: 4 bytes fails here, 5 and 128 pass, and 129 fails the next test. A
    // null array is refused before its length is read.
    if (keyValue == null || keyValue.length < 5) {
      throw new InvalidKeyException("RC2 key must be at least 5 bytes long");
    }
    if (keyValue.length > 128) {
      throw new InvalidKeyException("RC2 key must be at most 128 bytes long");
    }
    return new SecretKeySpec(keyValue, ALGORITHM);
  }
}
