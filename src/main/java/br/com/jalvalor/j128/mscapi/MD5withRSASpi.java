/*
 * Signature engine whose DIGEST_ALG_INFO pairs two table strings with the PKCS#1
 * MD5withRSAEncryption identifier; the constructor loads the native library after the base
 * constructor.
 */
package br.com.jalvalor.j128.mscapi;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs1.asn1.PKCS1Constants;

public class MD5withRSASpi extends RSASignatureSpi {
	static DigestAlgInfo DIGEST_ALG_INFO = new DigestAlgInfo(StringTable.get(-30020),
			StringTable.get(23331),
			new String[] { PKCS1Constants.MD5WITHRSAENCRYPTION.toString() });
	
	public MD5withRSASpi () {
		super(StringTable.get(-30020), StringTable.get(23331));
		// carrega a biblioteca nativa
		JMSCAPILib.loadLib();
	}

}
