/*
 * Turns key specs into RC4SecretKey objects and back for the secret key factory. A SecretKeySpec
 * becomes a key by wrapping its bytes, an RC4SecretKey becomes a SecretKeySpec, and any SecretKey
 * is rebuilt from its encoded bytes after a length check. Loading the class and each construction
 * both run the license check.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;
import javax.crypto.spec.SecretKeySpec;

public class RC4SecretKeyFactorySpi extends SecretKeyFactorySpi {
  static {
    br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
  }

  public RC4SecretKeyFactorySpi() {
    br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
  }

  protected SecretKey engineGenerateSecret(KeySpec keySpec)
      throws InvalidKeySpecException {
    try {
      if (keySpec instanceof SecretKeySpec) {
        return new RC4SecretKey(((SecretKeySpec) keySpec).getEncoded());
      }
      // This exception, and any InvalidKeyException from the RC4SecretKey constructor, is rethrown
      // below as InvalidKeySpecException with its message appended.
      throw new InvalidKeyException(StringTable.get(-8616)
          );
    }
    catch (InvalidKeyException e) {
      throw new InvalidKeySpecException(StringTable.get(-8556)
          + e.getMessage());
    }
  }

  protected KeySpec engineGetKeySpec(SecretKey key, Class keySpecClass)
      throws InvalidKeySpecException {
    try {
      if (key instanceof RC4SecretKey) {
        Class secretKeySpecClass = Class.forName(StringTable.get(-8712));
        RC4SecretKey RC4Key = (RC4SecretKey) key;
        // Passes only when the requested class is the loaded class or a subclass of it.
        if (secretKeySpecClass.isAssignableFrom(keySpecClass)) {
          return new SecretKeySpec(RC4Key.getEncoded(), StringTable.get(22439));
        }
      }
      throw new InvalidKeySpecException(StringTable.get(-8680)
          );
    }
    catch (ClassNotFoundException e) {
      throw new InvalidKeySpecException(StringTable.get(-8648)
          + e.getMessage());
    }
  }

  protected SecretKey engineTranslateKey(SecretKey key)
      throws InvalidKeyException {
    byte keyValue[] = key.getEncoded();
    // Accepted lengths are 5 to 32 bytes inclusive: 16 passes, while 4 or 33 throw.
    if (keyValue.length < 5) {
      throw new InvalidKeyException(StringTable.get(-8804)
          );
    }
    if (keyValue.length > 32) {
      throw new InvalidKeyException(StringTable.get(-4560)
          );
    }
    return new RC4SecretKey(keyValue);
  }

}
