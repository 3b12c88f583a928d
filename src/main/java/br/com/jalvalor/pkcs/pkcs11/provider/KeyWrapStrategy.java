package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.Handle;

import java.security.Key;

/**
 * Wraps and unwraps keys on a token with one wrapping key. keyType is 2 for a public key, 3 for a
 * private key and anything else for a secret key.
 */
public interface KeyWrapStrategy {

	byte[] wrap(Handle key) throws KeyWrapException;

	Key unwrap(byte[] wrappedKey, String keyAlgorithm, int keyType) throws KeyWrapException;
}
