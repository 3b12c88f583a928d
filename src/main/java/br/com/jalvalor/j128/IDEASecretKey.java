/*
 * Holds raw key bytes as a SecretKey and rejects null or arrays shorter than 5 bytes. Equality and
 * hashing go by byte content, and getEncoded hands out a copy.
 */
package br.com.jalvalor.j128;

import java.security.InvalidKeyException;

import javax.crypto.SecretKey;

public class IDEASecretKey implements SecretKey 
{
  private byte[] encoded;

  public IDEASecretKey(byte[] key) throws InvalidKeyException{
    if (key == null) {
      throw new InvalidKeyException(I.StringTable.get(-8721));
    }

    if (key.length <5) {
      throw new InvalidKeyException(I.StringTable.get(-8804));
    }
        
    // Keeps the caller's array itself, while getEncoded copies on the way out.
    encoded = key;
  }

  public int hashCode() {
    int retval = 0;
    if (encoded != null) {
      for (int i = 0; i < encoded.length; i++) {
        // Folds the unsigned bytes as 31*h + b, so {1,2} gives 31*1+2 = 33.
        retval = 31*retval + (encoded[i] & 0xFF);
      }
    }
    return retval;
  }

  public boolean equals(Object that) {
    byte[] thatbytes;
    try {
      // An object that is not a SecretKey makes the cast throw, which yields false. A key of
      // another class with the same bytes compares equal.
      thatbytes = ((SecretKey)that).getEncoded();
    } catch (Exception e) {
      return false;
    }

    if (encoded.length != thatbytes.length) {
      return false;
    }

    for (int i = 0; i < encoded.length; i++) {
      if (encoded[i] != thatbytes[i]) {
        return false;
      }
    }

    return true;
  }

  public String getAlgorithm() {
    return I.StringTable.get(22594);
      }

  public String getFormat() {
    return I.StringTable.get(-8725);
  }

  public byte[] getEncoded() {
    return (byte[])encoded.clone();
  }
}
