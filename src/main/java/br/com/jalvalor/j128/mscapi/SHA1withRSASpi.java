package br.com.jalvalor.j128.mscapi;

import I.I_2;

import br.com.jalvalor.pkcs.pkcs1.asn1.PKCS1Constants;

public class SHA1withRSASpi extends RSASignatureSpi {

    static RSASignatureSpi.DigestAlgInfo DIGEST_ALG_INFO = (new RSASignatureSpi.DigestAlgInfo(I_2.I(-29539), I_2.I(-32573), (new String[] {
        I_2.I(-10742), PKCS1Constants.SHA1WITHRSAENCRYPTION.toString(), PKCS1Constants.RSAENCRYPTION.toString()
    })));

    public SHA1withRSASpi() {
        super(I_2.I(-29539), I_2.I(-32573));
        JMSCAPILib.loadLib();
    }
}
