package br.com.jalvalor.pkcs.pkcs11.provider;

import java.security.spec.AlgorithmParameterSpec;

/**
 * Specifies the key pair generation parameters for PKCS #11.
 */
public class PKCS11KeyPairGenSpec implements AlgorithmParameterSpec {

	/** Mechanism parameters for the key generation process. May be null. */
	private AlgorithmParameterSpec subParams;

	/** Private key attributes */
	private PrivateKeyAttributes privKeyAttributes;

	/** Public key attributes */
	private PublicKeyAttributes pubKeyAttributes;

	/** Key size in bits */
	private int keySize;

	/** Flag which indicates if key size is adjustable, keySize must be provided. */
	private boolean adjustKeySize;

	/** Constructs a PKCS11KeyPairGenSpec with a algorithm parameters. */
	public PKCS11KeyPairGenSpec(AlgorithmParameterSpec subParams,
			PublicKeyAttributes pubKeyAttributes,
			PrivateKeyAttributes privKeyAttributes) {
		// keySize stays 0 and adjustKeySize stays false with this constructor.
		this.subParams = subParams;
		this.privKeyAttributes = privKeyAttributes;
		this.pubKeyAttributes = pubKeyAttributes;
	}

	/** Constructs a PKCS11KeyPairGenSpec. */
	public PKCS11KeyPairGenSpec(int keySize, PublicKeyAttributes pubKeyAttributes, PrivateKeyAttributes privKeyAttributes) {
		// adjustKeySize stays false and subParams stays null, so hasSubParams is false.
		this.keySize = keySize;
		this.privKeyAttributes = privKeyAttributes;
		this.pubKeyAttributes = pubKeyAttributes;
	}

	/**
	 * Constructs a PKCS11KeyPairGenSpec with a key size specification and a
	 * flag telling whether that size may be adjusted.
	 */
	public PKCS11KeyPairGenSpec(int keySize, boolean adjustKeySize, PublicKeyAttributes pubKeyAttributes, PrivateKeyAttributes privKeyAttributes) {
		// The comment on adjustKeySize says that when it is true, keySize must be given.
		this.keySize = keySize;
		this.adjustKeySize = adjustKeySize;
		this.privKeyAttributes = privKeyAttributes;
		this.pubKeyAttributes = pubKeyAttributes;
	}
	
	/** Checks if the PKCS11KeyPairGenSpec contains algorithm parameters */
	public boolean hasSubParams() {
		// There is no separate key size flag here. A spec without sub-parameters is told apart
		// only by hasSubParams being false.
		if (subParams != null) {
			return true;
		}
		return false;
	}
	
	/** Gets the key size of this PKCS11KeyPairGenSpec */
	public int getKeySize() {
		return keySize;
	}
	
	/** Returns true if the keySize must be adjusted. */
	public boolean isKeySizeAdjustable() {
		return this.adjustKeySize;
	}
	

	/** Gets the algorithm parameters */
	public AlgorithmParameterSpec getSubParams() {
		return subParams;
	}

	/** Returns the attributes used by private key. */
	public PrivateKeyAttributes getPrivKeyAttributes() {
		return this.privKeyAttributes;
	}
	
	/** Returns the attributes used by public key. */
	public PublicKeyAttributes getPubKeyAttributes() {
		return this.pubKeyAttributes;
	}
	
}
