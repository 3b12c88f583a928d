package br.com.jalvalor.j128;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES cipher SPI. Modes, padding, IV and key checks are those of
 * <code>BlockCipherSpi</code>; only the single-block DES transform is handed to the JDK's own
 * provider ("DES/ECB/NoPadding").
 */
public class DESCipherSpi extends BlockCipherSpi {

  /** JDK ciphers doing the raw DES block transform, keyed in init(). */
  private final Cipher encCipher;
  private final Cipher decCipher;

  /** The JDK's algorithm name for the block transform: "DES" here, "DESede" for Triple-DES. */
  private final String algorithm;

  public DESCipherSpi() throws GeneralSecurityException {
    this("DES", 8);
  }

  /**
   * For a cipher of the DES family: the JDK algorithm doing the block transform and the key
   * length in bytes.
   */
  protected DESCipherSpi(String algorithm, int keySize) throws GeneralSecurityException {
    super();
    this.blockSize = 8;
    this.keySize = keySize;
    br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
    this.algorithm = algorithm;
    this.encCipher = Cipher.getInstance(algorithm + "/ECB/NoPadding", "SunJCE");
    this.decCipher = Cipher.getInstance(algorithm + "/ECB/NoPadding", "SunJCE");
  }

  @Override
  protected void init() {
    br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
    SecretKeySpec key = new SecretKeySpec(getKey(), algorithm);
    try {
      this.encCipher.init(Cipher.ENCRYPT_MODE, key);
      this.decCipher.init(Cipher.DECRYPT_MODE, key);
    } catch (InvalidKeyException e) {
      // verifyKey has already checked the key length, which is all the JDK checks
      throw new RuntimeException(e.getMessage());
    }
  }

  @Override
  protected byte[] encryptBlock(byte[] block) {
    return this.encCipher.update(block);
  }

  @Override
  protected byte[] decryptBlock(byte[] block) {
    return this.decCipher.update(block);
  }
}
