/*
 * Binds the shared RSA signature engine to one fixed DigestAlgInfo, made from two table strings
 * and the MD2-with-RSA constant, and runs the license check on each construction.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs1.asn1.PKCS1Constants;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.NoSuchPaddingException;

public class RSA_MD2SignatureSpi extends RSASignatureSpi {

  /**
   * Set once by the static block, so every instance hands the superclass the same object.
   */
  static RSASignatureSpi.DigestAlgInfo DIGEST_ALG_INFO;
  static {
    
    DIGEST_ALG_INFO = new RSASignatureSpi.DigestAlgInfo(StringTable.get(23281), //$NON-NLS-1$
                                                        StringTable.get(23285), //$NON-NLS-1$
                                                        new String[] { PKCS1Constants.MD2WITHRSAENCRYPTION.toString() }); 
  }

  public RSA_MD2SignatureSpi() throws NoSuchAlgorithmException,
      NoSuchProviderException, NoSuchPaddingException {
    // The superclass is built first, so its declared exceptions are thrown before the license
    // check runs.
    super(DIGEST_ALG_INFO);
    
    // J128 license check
    License.checkJ128CryptoLibLicense();

  }
}
