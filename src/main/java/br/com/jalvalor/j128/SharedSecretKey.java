/*
 * Holds a key as two big integers, x and y. It is built either from them directly or by
 * ASN.1-decoding bytes through ASN1SharedSecretKey, and getEncoded encodes it back through that
 * same class. equals and hashCode both depend on the two values together.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;

import java.math.BigInteger;

import javax.crypto.SecretKey;

public class SharedSecretKey
  implements SecretKey {

  private final BigInteger x;

  private final BigInteger y;

  /**
   * A DecodingException from decode reaches the caller, and x and y are read only after decoding
   * succeeds.
   */
  public SharedSecretKey(byte[] encodedKey)
    throws DecodingException {
    ASN1SharedSecretKey ss = new ASN1SharedSecretKey();
    ss.decode(encodedKey);
    x = ss.getX().getValue();
    y = ss.getY().getValue();
  }
  
  /**
   * Callers should pass non-null values, since equals and hashCode call methods on both fields.
   */
  public SharedSecretKey(BigInteger x, BigInteger y) {
    this.x = x;
    this.y = y;
  }

  
  public String getAlgorithm() {
    return StringTable.get(29486); //$NON-NLS-1$
  }

  public String getFormat() {
    return StringTable.get(-8725); //$NON-NLS-1$
  }

  public byte[] getEncoded() {
    ASN1SharedSecretKey ss = new ASN1SharedSecretKey();
    ss.setX(this.x);
    ss.setY(this.y);

    // If encoding fails, the stack trace is printed and null is returned, so callers must handle a
    // null result.
    byte[] result = (byte[]) null;

    try {
      result = ss.getBytes();
    } catch (EncodingException e) {
      e.printStackTrace();
    }

    return result;
  }
  
  public BigInteger getX() {
      return x;
  }
  
  public BigInteger getY() {
      return y;
  }
  
  /**
   * toString
   * @return String
   */
  public String toString() {
    return new StringBuffer(StringTable.get(-7192)).append(this.x).append(StringTable.get(-7186)).append( //$NON-NLS-1$
        this.y).append(StringTable.get(518)).toString(); //$NON-NLS-1$
  }

  /**
   * equals
   * @param obj Object
   * @return boolean
   */
  public boolean equals(Object obj) {
    if (!(obj instanceof SharedSecretKey)) {
      return false;
    }
    SharedSecretKey other = (SharedSecretKey)obj;
    // Keys match only when both x and y are equal by value.
    return other.x.equals(this.x) && other.y.equals(this.y) ? true : false;
  }

  /**
   * hashCode
   * @return int
   */
  public int hashCode() {
    // Example: x hashing to 2 and y to 5 gives 31*2+5 = 67. Larger values wrap in int arithmetic.
    return 31 * this.x.hashCode() + this.y.hashCode();
  }

}
