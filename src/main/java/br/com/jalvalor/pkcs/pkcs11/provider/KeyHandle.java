package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.jcryptoki.KeyObject;

/**
 * A key that stands on a token: it gives the token object that holds it.
 */
public interface KeyHandle {

	KeyObject getKeyObject();
}
