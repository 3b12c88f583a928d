/*
 * Signature engine whose DIGEST_ALG_INFO pairs two table strings with the PKCS#1
 * MD2withRSAEncryption identifier; the native library is loaded after the base constructor runs.
 */
package br.com.jalvalor.j128.mscapi;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs1.asn1.PKCS1Constants;

public class MD2withRSASpi extends RSASignatureSpi {
	static DigestAlgInfo DIGEST_ALG_INFO = new DigestAlgInfo(
			StringTable.get(-30024),
			StringTable.get(23285),
			new String[] { PKCS1Constants.MD2WITHRSAENCRYPTION.toString() });
	
	public MD2withRSASpi () {
		super(StringTable.get(-30020), StringTable.get(23285));
		// carrega a biblioteca nativa
		JMSCAPILib.loadLib();
	}
}
