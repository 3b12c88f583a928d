/*
 * Wraps HMAC key bytes as SecretKeySpec objects named "HMAC", refusing only null or empty
 * material. generateSecret, getKeySpec and translateKey all pass through toKey. Unlike the AES and
 * RC2 factories, getKeySpec applies that same emptiness check and never looks at the key's
 * algorithm name, so any non-empty secret key can be exported as an HMAC spec.
 */
package br.com.jalvalor.j128;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;
import javax.crypto.spec.SecretKeySpec;

/**
 * Key factory for the HMAC engines (HMACwithSHA1, HMACwithMD5). Only SecretKeySpec input is
 * accepted; keys of any non-empty length (RFC 2104) are exported as raw SecretKeySpec objects
 * named "HMAC".
 */
public class HMACSecretKeyFactorySpi extends SecretKeyFactorySpi {

  private static final String ALGORITHM = "HMAC";

  static {
    br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
  }

  public HMACSecretKeyFactorySpi() {
    br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
  }

  protected SecretKey engineGenerateSecret(KeySpec keySpec)
      throws InvalidKeySpecException {
    try {
      // A non-SecretKeySpec input is raised as InvalidKeyException so the catch below reports it
      // with the same prefix as an empty key.
      if (!(keySpec instanceof SecretKeySpec)) {
        throw new InvalidKeyException("Only SecretKeySpec is accepted");
      }
      return toKey(((SecretKeySpec) keySpec).getEncoded());
    } catch (InvalidKeyException e) {
      throw new InvalidKeySpecException("Invalid HMAC key spec: " + e.getMessage());
    }
  }

  protected KeySpec engineGetKeySpec(SecretKey key, Class keySpecClass)
      throws InvalidKeySpecException {
    try {
      if (keySpecClass.isAssignableFrom(SecretKeySpec.class)) {
        // The cast holds because toKey always builds a SecretKeySpec.
        return (SecretKeySpec) toKey(key.getEncoded());
      }
      throw new InvalidKeyException("Only SecretKeySpec is supported");
    } catch (InvalidKeyException e) {
      throw new InvalidKeySpecException(e.getMessage());
    }
  }

  protected SecretKey engineTranslateKey(SecretKey key) throws InvalidKeyException {
    return toKey(key.getEncoded());
  }

  /**
   * Builds the key after checking that it holds key bytes.
   */
  private static SecretKey toKey(byte[] keyValue) throws InvalidKeyException {
    // Checking first turns an empty array into InvalidKeyException; SecretKeySpec's constructor
    // would otherwise throw IllegalArgumentException for it.
    if (keyValue == null || keyValue.length == 0) {
      throw new InvalidKeyException("HMAC key must not be empty");
    }
    return new SecretKeySpec(keyValue, ALGORITHM);
  }
}
