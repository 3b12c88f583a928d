/*
 * Holds the inputs for generating one PKCS #11 secret key: creation attributes plus either
 * algorithm sub-parameters or a key size. Each constructor sets at most one of the two, and
 * hasSubParams and hasKeySize let a caller choose which one to pass on.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import java.security.spec.AlgorithmParameterSpec;

public class PKCS11KeyGenSpec implements AlgorithmParameterSpec {

	private AlgorithmParameterSpec subParams;

	private KeyAttributes keyAttributes;

	/**
	 * -1 marks "no size given"; hasKeySize treats any value of zero or more as set, so a size of 0
	 * counts as given.
	 */
	private int keySize = -1;

	public PKCS11KeyGenSpec(KeyAttributes keyAttributes) {
		this.keyAttributes = keyAttributes;
	}

	public PKCS11KeyGenSpec(AlgorithmParameterSpec subParams,
			KeyAttributes keyAttributes) {
		this.subParams = subParams;
        this.keyAttributes = keyAttributes;
	}

	public PKCS11KeyGenSpec(int keySize, KeyAttributes keyAttributes) {
		this.keySize = keySize;
        this.keyAttributes = keyAttributes;
	}
	
	public boolean hasSubParams() {
        if (this.subParams != null) {
            return true;
        }
        return false;
	}
		
	public boolean hasKeySize() {
        if (this.keySize >= 0) {
            return true;
        }
        return false;
	}
		
		public int getKeySize() {
			return this.keySize;
		}
	
	public AlgorithmParameterSpec getSubParams() {
		return subParams;
	}

	public KeyAttributes getKeyAttributes() {
		return keyAttributes;
	}

}
