package br.com.jalvalor.pkcs.pkcs11.provider;

import java.security.spec.KeySpec;

/**
 * A key spec together with the PKCS#11 attributes of the token object that holds, or is to hold,
 * the key.
 */
public class PKCS11KeySpec implements KeySpec {

	private final KeySpec keySpec;

	private final KeyAttributes keyAttributes;

	public PKCS11KeySpec(KeySpec keySpec, KeyAttributes keyAttributes) {
		this.keySpec = keySpec;
		this.keyAttributes = keyAttributes;
	}

	public KeySpec getKeySpec() {
		return keySpec;
	}

	public KeyAttributes getKeyAttributes() {
		return keyAttributes;
	}
}
