package br.com.jalvalor.j128;

import I.StringTable;

import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

/**
 * This class specifies the set of parameter used for generating a RSA key
 * pair.
 */
public class RSAAlgorithmParameterSpec implements AlgorithmParameterSpec {
  /**
   * The private key type constants reuse the values 1 and 2 of the exponent type constants. Only
   * the setter that receives a value decides how it is read.
   */
  public static final int RSA_PRIVATE_KEY = 1;
  public static final int RSA_PRIVATE_CRT_KEY = 2;
  public static final int FERMAT = 1;
  public static final int PRIME_3 = 2;
  public static final int PRIME_17 = 3;
  public static final int ANY_32 = 4;
  public static final int ANY = 5;
  private int strength;
  private int certainty;
  private int privateKeyType;
  private int publicExponentType;
  private int keyTestings;

  /**
   * Constructs a parameter object for RSA key pairs.
   * The parameter is the RSA keysize (modulus size) in bits. The minimum
   * value is 512 bits. The default values are:
   * - generate CRT keys.
   * - use the Fermat public exponent type.
   * - test the Miller-Rabin prime 30 times.
   * - no additional prime testing.
   * @param strength In bits
   * @throws java.security.spec.InvalidParameterSpecException
   */
  public RSAAlgorithmParameterSpec(int strength) throws InvalidParameterSpecException {
    // Strength is in bits and must be at least 512. For example, 1024 is accepted and 511 throws.
    if(strength < 512) {
      throw new InvalidParameterSpecException(StringTable.get(-5484) + strength +
          StringTable.get(-5469));
    }
    this.strength = strength;
    this.certainty = 30;
    this.privateKeyType = RSA_PRIVATE_CRT_KEY;
    this.publicExponentType = FERMAT;
    // Zero here means no additional prime testing beyond the Miller-Rabin rounds.
    this.keyTestings = 0;
  }

  /**
   * These getters are package-private, so only code in this package can read the settings.
   */
  int getStrength() {
    return this.strength;
  }

  /**
   * Sets the private key type: RSA_PRIVATE_KEY (private exponent) or
   * RSA_PRIVATE_CRT_KEY (private exponent, p, q, dP, dQ, qInv).
   * @param privateKeyType
   * @throws InvalidParameterSpecException
   */
  public void setPrivateKeyType(int privateKeyType) throws InvalidParameterSpecException {
    // Only the two private key type constants are accepted. Any other value throws and leaves the
    // current type unchanged.
    if(privateKeyType != RSA_PRIVATE_CRT_KEY &&
        privateKeyType != RSA_PRIVATE_KEY) {
      throw new InvalidParameterSpecException(StringTable.get(-5509));
    }
    this.privateKeyType = privateKeyType;
  }

  int getPrivateKeyType() {
    return this.privateKeyType;
  }

  /**
   * Sets the public exponent type.
   * @param publicExponentType
   * @throws InvalidParameterSpecException
   */
  public void setPublicExponentType(int publicExponentType)
      throws InvalidParameterSpecException {
    if(publicExponentType < FERMAT || publicExponentType > ANY) {
      throw new InvalidParameterSpecException(StringTable.get(-5509));
    }
    this.publicExponentType = publicExponentType;
  }

  int getPublicExponentType() {
    return this.publicExponentType;
  }

  /**
   * Defines quality of the Miller-Rabin probablistic primality test. The
   * minimum value is 5.
   * @param certainty Quality of the MILLER-RABIN test
   * @throws java.security.spec.InvalidParameterSpecException
   */
  public void setCertainty(int certainty) throws InvalidParameterSpecException {
    // Values below 5 throw and keep the previous certainty. There is no upper limit.
    if(certainty < 5)
      throw new InvalidParameterSpecException(StringTable.get(-5527)
          );
    this.certainty = certainty;
  }

  int getCertainty() {
    return this.certainty;
  }

  /**
   * To increase assurance in the primality of the generated primes,
   * each generated prime will be tested more than one time.
   *
   * The minimum value is 1 and the maximum value is 4.
   * @param number
   * @throws java.security.spec.InvalidParameterSpecException
   */
  public void keyTestings(int number) throws InvalidParameterSpecException {
    if(number < 1 || number > 4) {
      throw new InvalidParameterSpecException(StringTable.get(-5545));
    }
    else {
      this.keyTestings = number;
    }
  }

  int getKeyTestings() {
    return this.keyTestings;
  }

}
