/*
 * Binds the shared RSA signature engine to one fixed DigestAlgInfo built from table strings and
 * PKCS#1 constants, and runs the license check on each construction.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs1.asn1.PKCS1Constants;

import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.NoSuchPaddingException;

public class RSA_SHA1SignatureSpi extends RSASignatureSpi {

  static RSASignatureSpi.DigestAlgInfo DIGEST_ALG_INFO;
  static {
    
    // Unlike the MD2 and MD5 variants, the name array here has three entries: a table string, the
    // SHA1-with-RSA constant and the plain RSA-encryption constant.
    DIGEST_ALG_INFO = new RSASignatureSpi.DigestAlgInfo(StringTable.get(18626), //$NON-NLS-1$
                                                        StringTable.get(23246), //$NON-NLS-1$
                                                        new String[] { StringTable.get(31071), //$NON-NLS-1$
                                                                       PKCS1Constants.SHA1WITHRSAENCRYPTION.
                            toString(),
                                                                       PKCS1Constants.RSAENCRYPTION.
                            toString() }); 
  }

  public RSA_SHA1SignatureSpi() throws NoSuchAlgorithmException,
      NoSuchProviderException, NoSuchPaddingException {
    // The superclass is built first, so its declared exceptions are thrown before the license
    // check is reached.
    super(DIGEST_ALG_INFO);
    
    // J128 license check
    License.checkJ128CryptoLibLicense();

  }
}
