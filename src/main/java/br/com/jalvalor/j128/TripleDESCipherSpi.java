package br.com.jalvalor.j128;

import java.security.GeneralSecurityException;

/**
 * Triple-DES (DES-EDE) cipher SPI: the DES cipher SPI with a 24-byte key, the single-block
 * DES-EDE transform handed to the JDK's own provider ("DESede/ECB/NoPadding").
 */
public class TripleDESCipherSpi extends DESCipherSpi {

  public TripleDESCipherSpi() throws GeneralSecurityException {
    super("DESede", 24);
  }
}
