/*
 * Supplies per-mechanism details such as the Java algorithm name, single-call capability and block
 * sizes through a static registry of factories keyed by MechanismType. getInstance returns null
 * for any type without a factory, and the static block registers only RSA_PKCS. The defaults
 * report multi-part operation and zero sizes, so a subclass overrides just the cases it supports.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.MechanismType;

import java.util.HashMap;
import java.util.Map;

/**
 * Bridge Class for the specific mechanism implementations of jcryptoki. If a corresponding mechanism is not supported, <code>null</code> will be
 * returned.  
 */
public abstract class AlgorithmInformation {

	private static Map infos = new HashMap();
	
	static {
		register(MechanismType.RSA_PKCS,RSAAlgorithmInformation.FACTORY);
	}
	
	/**
	 * Registering a type again replaces its earlier factory, since the map keeps one entry per
	 * key.
	 */
	private static void register(MechanismType type,AlgorithmInformationFactory factory) {
		infos.put(type,factory);
	}
	
	public static AlgorithmInformation getInstance(MechanismType type) {
		AlgorithmInformationFactory factory = (AlgorithmInformationFactory) infos.get(type);
		if ( factory == null) return null;
		return factory.createAlgorithmInformation(type);
	}
	
	public abstract String getJavaName();
	
	public boolean isSingleOperation() throws CryptokiException {
		return false;
	}

	/**
	 * Each direction-specific check falls back to isSingleOperation, so overriding that one method
	 * changes all four answers.
	 */
	public boolean isSingleOperationSign() throws CryptokiException {
		return isSingleOperation();
	}

	public boolean isSingleOperationVerify() throws CryptokiException {
		return isSingleOperation();
	}

	public boolean isSingleOperationEncrypt() throws CryptokiException {
		return isSingleOperation();
	}

	public boolean isSingleOperationDecrypt() throws CryptokiException {
		return isSingleOperation();
	}
	
	/**
	 * Dispatches on the runtime key type; a key that is neither private nor public is cast to
	 * SecretKeyObject, so any other KeyObject type raises ClassCastException.
	 */
	public int getBlockSize(KeyObject key) throws CryptokiException {
		if ( key instanceof PrivateKeyObject ) return getBlockSize((PrivateKeyObject) key);
		if ( key instanceof PublicKeyObject ) return getBlockSize((PublicKeyObject) key);
		return getBlockSize((SecretKeyObject) key);
	}
	
	public int getBlockSize(PrivateKeyObject privateKey) throws CryptokiException {
		return 0;
	}
	
	public int getBlockSize(PublicKeyObject publicKey) throws CryptokiException {
		return 0;
	}

	public int getBlockSize(SecretKeyObject secretKey) throws CryptokiException {
		return 0;
	}

	public int getSignatureInputBlockSize(KeyObject key) throws CryptokiException {
		return 0;
	}
	
	public int getSignatureOutputBlockSize(KeyObject key) throws CryptokiException {
		return 0;
	}

}
