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

  public DESCipherSpi() throws GeneralSecurityException {
    super();
    this.blockSize = 8;
    this.keySize = 8;
    br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
    this.encCipher = Cipher.getInstance("DES/ECB/NoPadding", "SunJCE");
    this.decCipher = Cipher.getInstance("DES/ECB/NoPadding", "SunJCE");
  }

  @Override
  protected void init() {
    br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
    SecretKeySpec key = new SecretKeySpec(getKey(), "DES");
    try {
      this.encCipher.init(Cipher.ENCRYPT_MODE, key);
      this.decCipher.init(Cipher.DECRYPT_MODE, key);
    } catch (InvalidKeyException e) {
      // verifyKey has already checked the 8-byte length, which is all the JDK checks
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
