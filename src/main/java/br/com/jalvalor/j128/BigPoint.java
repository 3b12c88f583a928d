package br.com.jalvalor.j128;

import java.math.BigInteger;

/**
 * A point (x, y) of two BigInteger values: a share of a shared secret, as
 * SharedSecretKeyGeneratorSpi makes and SharedSecretKeyAgreementSpi interpolates them.
 */
class BigPoint {
  final BigInteger x;
  final BigInteger y;

  BigPoint(BigInteger x, BigInteger y) {
    this.x = x;
    this.y = y;
  }

  public boolean equals(Object obj) {
    if (!(obj instanceof BigPoint)) {
      return false;
    }
    BigPoint other = (BigPoint) obj;
    return x.equals(other.x) && y.equals(other.y);
  }

  public int hashCode() {
    return 31 * x.hashCode() + y.hashCode();
  }
}
