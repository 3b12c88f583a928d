package br.com.jalvalor.j128;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Triple-DES (DES-EDE) cipher SPI. Modes, padding, IV and key checks are those of
 * <code>BlockCipherSpi</code>; only the single-block DES-EDE transform is handed to the JDK's own
 * provider ("DESede/ECB/NoPadding").
 */
public class TripleDESCipherSpi extends BlockCipherSpi {

  /** JDK ciphers doing the raw DES-EDE block transform, keyed in init(). */
  private final Cipher encCipher;
  private final Cipher decCipher;

  public TripleDESCipherSpi() throws GeneralSecurityException {
    super();
    this.blockSize = 8;
    this.keySize = 24;
    br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
    this.encCipher = Cipher.getInstance("DESede/ECB/NoPadding", "SunJCE");
    this.decCipher = Cipher.getInstance("DESede/ECB/NoPadding", "SunJCE");
  }

  @Override
  protected void init() {
    br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
    SecretKeySpec key = new SecretKeySpec(getKey(), "DESede");
    try {
      this.encCipher.init(Cipher.ENCRYPT_MODE, key);
      this.decCipher.init(Cipher.DECRYPT_MODE, key);
    } catch (InvalidKeyException e) {
      // verifyKey has already checked the 24-byte length, which is all the JDK checks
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
