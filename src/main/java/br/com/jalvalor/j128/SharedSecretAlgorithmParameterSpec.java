/*
 * Carries three settings (n, a shared secret and a key size), and each constructor fills any it
 * does not take from the public defaults.
 */
package br.com.jalvalor.j128;

import java.security.spec.AlgorithmParameterSpec;

public class SharedSecretAlgorithmParameterSpec implements
  AlgorithmParameterSpec {
  public static final int N_DEFAULT = 3;

  public static final int KEY_SIZE_DEFAULT = 1024;

  /**
   * With this null default, getSecret returns null whenever no secret was given.
   */
  public static final byte[] SHARED_SECRET_DEFAULT = null;

  private int n = N_DEFAULT;

  private byte[] sharedSecret = SHARED_SECRET_DEFAULT;

  private int keySize = KEY_SIZE_DEFAULT;

  public SharedSecretAlgorithmParameterSpec() {
  }

  /**
   * Nothing is checked: any n or keySize, and a null secret, are stored as given. The array is
   * kept by reference, so later changes made by the caller show through getSecret.
   */
  public SharedSecretAlgorithmParameterSpec(int n, byte[] sharedSecret,
                                            int keySize) {
    this.n = n;
    this.sharedSecret = sharedSecret;
    this.keySize = keySize;
  }

  public SharedSecretAlgorithmParameterSpec(int n, byte[] sharedSecret) {
    this(n, sharedSecret, KEY_SIZE_DEFAULT);
  }
  
  public SharedSecretAlgorithmParameterSpec(int n, int keySize) {
    this(n, SHARED_SECRET_DEFAULT, keySize);
  }

  public SharedSecretAlgorithmParameterSpec(byte[] sharedSecret) {
    this(N_DEFAULT, sharedSecret, KEY_SIZE_DEFAULT);
  }
  
  public SharedSecretAlgorithmParameterSpec(int keySize) {
    this(N_DEFAULT, SHARED_SECRET_DEFAULT, keySize);
  }

  public int getN() {
    return n;
  }

  /**
   * Returns the stored array itself, not a copy.
   */
  public byte[] getSecret() {
    return sharedSecret;
  }

  public int getKeySize() {
    return keySize;
  }
}
