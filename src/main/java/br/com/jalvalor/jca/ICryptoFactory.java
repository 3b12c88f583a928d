/*
 * Declares a creation method for each of thirteen engine classes, with three overloads each:
 * algorithm only, algorithm plus provider name, and algorithm plus Provider object. The signatures
 * and checked exceptions match the static getInstance overloads of the returned classes.
 * CryptoFactory holds the implementation in current use, so code that fetches it through
 * getFactory picks up whatever setFactory installed last. Unlike EngineType, no method here covers
 * certificate factories.
 */
package br.com.jalvalor.jca;

import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;

/**
 * Defines a way for creating algorithm engine instances. There is a one to one
 * relationship between methods of this interface and algorithm engine
 * classes. A class that implements this interface must provide
 * corresponding factory methods for all algorithm engines it is meant to work
 * with.
 */
public interface ICryptoFactory {
	/**
	 * The provider-name overloads add NoSuchProviderException for a name that is not registered;
	 * the Provider-object overloads do not, since the provider is passed in directly.
	 */
	AlgorithmParameterGenerator createAlgorithmParameterGenerator(String algorithm)
		throws NoSuchAlgorithmException;

	AlgorithmParameterGenerator createAlgorithmParameterGenerator(String algorithm,
																  String provider)
		throws NoSuchAlgorithmException, NoSuchProviderException;

	AlgorithmParameterGenerator createAlgorithmParameterGenerator(String algorithm,
																  Provider provider)
															   throws
															   NoSuchAlgorithmException;

	AlgorithmParameters createAlgorithmParameters(String algorithm)
		throws NoSuchAlgorithmException;

	AlgorithmParameters createAlgorithmParameters(String algorithm, String provider)
		throws NoSuchAlgorithmException, NoSuchProviderException;

	AlgorithmParameters createAlgorithmParameters(String algorithm, Provider provider)
		throws NoSuchAlgorithmException;

	KeyFactory createKeyFactory(String algorithm) throws NoSuchAlgorithmException;

	KeyFactory createKeyFactory(String algorithm, String provider)
		throws NoSuchAlgorithmException, NoSuchProviderException;

	KeyFactory createKeyFactory(String algorithm, Provider provider)
		throws NoSuchAlgorithmException;

	KeyPairGenerator createKeyPairGenerator(String algorithm)
		throws NoSuchAlgorithmException;

	KeyPairGenerator createKeyPairGenerator(String algorithm, String provider)
		throws NoSuchAlgorithmException, NoSuchProviderException;

	KeyPairGenerator createKeyPairGenerator(String algorithm, Provider provider)
		throws NoSuchAlgorithmException;

	/**
	 * Key stores are looked up by type rather than by algorithm, and failure to find one is
	 * reported as KeyStoreException instead of NoSuchAlgorithmException.
	 */
	KeyStore createKeyStore(String type) throws KeyStoreException;

	KeyStore createKeyStore(String type, String provider)
		throws KeyStoreException, NoSuchProviderException;

	KeyStore createKeyStore(String type, Provider provider)
		throws KeyStoreException;

	MessageDigest createMessageDigest(String algorithm)
		throws NoSuchAlgorithmException;

	MessageDigest createMessageDigest(String algorithm, String provider)
		throws NoSuchAlgorithmException, NoSuchProviderException;

	MessageDigest createMessageDigest(String algorithm, Provider provider)
		throws NoSuchAlgorithmException;

	SecureRandom createSecureRandom(String algorithm)
		throws NoSuchAlgorithmException;

	SecureRandom createSecureRandom(String algorithm, String provider)
		throws NoSuchAlgorithmException, NoSuchProviderException;

	SecureRandom createSecureRandom(String algorithm, Provider provider)
		throws NoSuchAlgorithmException;

	Signature createSignature(String algorithm) throws NoSuchAlgorithmException;

	Signature createSignature(String algorithm, String provider)
		throws NoSuchAlgorithmException, NoSuchProviderException;

	Signature createSignature(String algorithm, Provider provider)
		throws NoSuchAlgorithmException;

	/**
	 * Takes a full transformation rather than a bare algorithm name, so an unavailable padding
	 * scheme can fail separately with NoSuchPaddingException.
	 */
	Cipher createCipher(String transformation) throws NoSuchAlgorithmException,
													  NoSuchPaddingException;

	Cipher createCipher(String transformation, String provider)
		throws NoSuchAlgorithmException, NoSuchProviderException,
			   NoSuchPaddingException;

	Cipher createCipher(String transformation, Provider provider)
		throws NoSuchAlgorithmException, NoSuchPaddingException;

	/**
	 * KeyAgreement, KeyGenerator, Mac and SecretKeyFactory below follow the same three-overload
	 * pattern and exceptions as the java.security engines above; among the javax.crypto engines,
	 * only Cipher adds a padding exception.
	 */
	KeyAgreement createKeyAgreement(String algorithm)
		throws NoSuchAlgorithmException;

	KeyAgreement createKeyAgreement(String algorithm, String provider)
		throws NoSuchAlgorithmException, NoSuchProviderException;

	KeyAgreement createKeyAgreement(String algorithm, Provider provider)
		throws NoSuchAlgorithmException;

	KeyGenerator createKeyGenerator(String algorithm)
		throws NoSuchAlgorithmException;

	KeyGenerator createKeyGenerator(String algorithm, String provider)
		throws NoSuchAlgorithmException, NoSuchProviderException;

	KeyGenerator createKeyGenerator(String algorithm, Provider provider)
		throws NoSuchAlgorithmException;

	Mac createMac(String algorithm) throws NoSuchAlgorithmException;

	Mac createMac(String algorithm, String provider)
		throws NoSuchAlgorithmException, NoSuchProviderException;

	Mac createMac(String algorithm, Provider provider)
		throws NoSuchAlgorithmException;

	SecretKeyFactory createSecretKeyFactory(String algorithm)
		throws NoSuchAlgorithmException;

	SecretKeyFactory createSecretKeyFactory(String algorithm, String provider)
		throws NoSuchAlgorithmException, NoSuchProviderException;

	SecretKeyFactory createSecretKeyFactory(String algorithm, Provider provider)
		throws NoSuchAlgorithmException;
}
