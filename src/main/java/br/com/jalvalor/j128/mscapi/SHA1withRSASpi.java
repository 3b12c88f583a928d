/*
 * RSA signature provider that hands two looked-up strings to RSASignatureSpi, then loads the
 * native library.
 */
package br.com.jalvalor.j128.mscapi;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs1.asn1.PKCS1Constants;

public class SHA1withRSASpi extends RSASignatureSpi {

    /**
     * Groups the constructor's two strings with three names, two of them PKCS1Constants
     * SHA-1-with-RSA and RSA encryption values.
     */
    static RSASignatureSpi.DigestAlgInfo DIGEST_ALG_INFO = (new RSASignatureSpi.DigestAlgInfo(StringTable.get(-29539), StringTable.get(-32573), (new String[] {
        StringTable.get(-10742), PKCS1Constants.SHA1WITHRSAENCRYPTION.toString(), PKCS1Constants.RSAENCRYPTION.toString()
    })));

    public SHA1withRSASpi() {
        super(StringTable.get(-29539), StringTable.get(-32573));
        JMSCAPILib.loadLib();
    }
}
