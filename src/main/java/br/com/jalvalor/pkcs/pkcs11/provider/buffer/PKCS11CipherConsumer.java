/*
 * Base for filters that run a PKCS#11 cipher on a token session. init() starts an encrypt or
 * decrypt operation with the session, mechanism, mechanism parameters and key taken from params.
 * Subclasses call it before their updates.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.ReturnValue;

import javax.crypto.Cipher;

public abstract class PKCS11CipherConsumer extends FilterDataConsumer{
	protected final PKCS11CipherParams params;

	public PKCS11CipherConsumer(DataConsumer nextConsumer, PKCS11CipherParams params) {
		super(nextConsumer);
		this.params = params;
	}

	protected void init() throws DataConsumerException {
		ReturnValue rv;
		CryptokiFunctions cf = params.getFunctions();

		// Any mode other than ENCRYPT_MODE takes the decrypt branch.
		if(params.getMode() == Cipher.ENCRYPT_MODE) {
			rv = cf.encryptInit(
				params.getSession(), params.getMechanism(), params.getParams(), params.getKey());
		} else {
			rv = cf.decryptInit(
				params.getSession(), params.getMechanism(), params.getParams(), params.getKey());
		}
		
		// Any non-zero return value counts as failure, and the message carries the mode and the
		// return value.
		if(rv.getValue() != 0) {
			throw new DataConsumerException(StringTable.get(76170) + params.getMode() + StringTable.get(76214) + rv);
		}
	}
}
