package br.com.jalvalor.providerconf;

import I.StringTable;

import br.com.jalvalor.jca.CryptoFactory;

import java.io.Serializable;
import java.security.AlgorithmParameters;
import java.security.KeyFactory;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.Signature;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.KeyAgreement;
import javax.crypto.KeyGenerator;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKeyFactory;

/**
 * Interface that defines default factories to instantiate cryptographic objects.
 * @see br.com.jalvalor.jca.CryptoFactory
 */
public interface DefaultFactories extends Serializable {
	
	/**
	 * Default factory to instantiate MACs.
	 */
	public static final MacFactory DEFAULT_MAC_FACTORY = new MacFactory() {

		// Every default factory except the message digest one passes StringTable.get(31075) as the second
		// argument, so a change here has to be made to all of them alike.
		public Mac createMac( String name ) throws NoSuchAlgorithmException, NoSuchProviderException {
			return CryptoFactory.getFactory().createMac(name, StringTable.get(31075));
		}
	};
	
	/**
	 * Default factory to instantiate signature algorithms.
	 */
	public static final SignatureFactory DEFAULT_SIGNATURE_FACTORY = new SignatureFactory() {

		public Signature createSignature( String name ) throws NoSuchAlgorithmException, NoSuchProviderException {
			return CryptoFactory.getFactory().createSignature(name, StringTable.get(31075));
		}
	};

	/**
	 * Default factory to instantiate ciphers. If the underlying mode is CBC, then
	 * an initialization vector is supposed to be set.
	 */
	public static final CipherFactory DEFAULT_CIPHER_FACTORY = new CipherFactory() {
		
		// This is a single static instance reached through the constant, so a spec set by one
		// caller is seen by every other caller until it is replaced. It starts as null.
		private AlgorithmParameterSpec algSpec;

		// The stored algSpec is not applied to the new cipher here; it only comes back from
		// getAlgParamSpec.
		public Cipher createCipher( String name ) throws NoSuchAlgorithmException, NoSuchPaddingException, NoSuchProviderException {
			Cipher c = CryptoFactory.getFactory().createCipher(name, StringTable.get(31075));

			return c;
		}
		
		public String toString() {
			return StringTable.get(-21544);
		}

		// Overwrites any earlier value, and null is stored as given.
		public void setAlgParamSpec( AlgorithmParameterSpec algSpec ) {
			this.algSpec = algSpec;
		}

		public AlgorithmParameterSpec getAlgParamSpec() {
			return algSpec;
		}
	};

	/**
	 * Default factory to instantiate key factories.
	 */
	public static final KeyFactoryFactory DEFAULT_KEY_FACTORY_FACTORY = new KeyFactoryFactory() {

		public KeyFactory createKeyFactory( String name ) throws NoSuchAlgorithmException, NoSuchProviderException {
			return CryptoFactory.getFactory().createKeyFactory(name, StringTable.get(31075));
		}
	};

	/**
	 * Default factory to instantiate secret key factories.
	 */
	public static final SecretKeyFactoryFactory DEFAULT_SECRET_KEY_FACTORY_FACTORY = new SecretKeyFactoryFactory() {

		public SecretKeyFactory createSecretKeyFactory( String name ) throws NoSuchAlgorithmException, NoSuchProviderException {
			return CryptoFactory.getFactory().createSecretKeyFactory(name, StringTable.get(31075));
		}
	};


	/**
	 * Default factory to instantiate key generators.
	 */
	public static final KeyGeneratorFactory DEFAULT_KEY_GENERATOR_FACTORY = new KeyGeneratorFactory() {

		public KeyGenerator createKeyGenerator( String name ) throws NoSuchAlgorithmException, NoSuchProviderException {
			return CryptoFactory.getFactory().createKeyGenerator(name, StringTable.get(31075));
		}
	};

	/**
	 * Default factory to instantiate key pair generators.
	 */
	public static final KeyPairGeneratorFactory DEFAULT_KEY_PAIR_GENERATOR_FACTORY = new KeyPairGeneratorFactory() {

		public KeyPairGenerator createKeyPairGenerator( String name ) throws NoSuchAlgorithmException, NoSuchProviderException {
			return CryptoFactory.getFactory().createKeyPairGenerator(name, StringTable.get(31075));
		}
	};

	/**
	 * Default factory to instantiate secure random generators.
	 */
	public static final SecureRandomFactory DEFAULT_SECURE_RANDOM_FACTORY = new SecureRandomFactory() {

		// The no-argument form builds a platform-default SecureRandom directly, without
		// CryptoFactory or StringTable.get(31075), so it never throws the declared checked exceptions.
		public SecureRandom createSecureRandom() {
			return new SecureRandom();
		}
	
		public SecureRandom createSecureRandom( String name ) throws NoSuchAlgorithmException, NoSuchProviderException {
			return CryptoFactory.getFactory().createSecureRandom(name, StringTable.get(31075));
		}
	};

	/**
	 * Default factory to instantiate message digests.
	 */
	public static final MessageDigestFactory DEFAULT_MESSAGE_DIGEST_FACTORY = new MessageDigestFactory() {

		// Unlike the other defaults, no second argument is passed, so the choice is left to the
		// single-argument createMessageDigest of CryptoFactory.
		public MessageDigest createMessageDigest( String name ) throws NoSuchAlgorithmException, NoSuchProviderException {
			return CryptoFactory.getFactory().createMessageDigest(name);
		}
	};

	/**
	 * Default factory to instantiate algorithm parameters.
	 */
	public static final AlgorithmParametersFactory DEFAULT_ALGORITHM_PARAMETERS_FACTORY = new AlgorithmParametersFactory() {

		public AlgorithmParameters createAlgorithmParameters( String name ) throws NoSuchAlgorithmException, NoSuchProviderException {
			return CryptoFactory.getFactory().createAlgorithmParameters(name, StringTable.get(31075));
		}
	};
	
	/**
	 * Default factory to instantiate key agreement objects.
	 */
	public static final KeyAgreementFactory DEFAULT_KEY_AGREEMENT_FACTORY = new KeyAgreementFactory() {

		public KeyAgreement createKeyAgreement( String name ) throws NoSuchAlgorithmException, NoSuchProviderException {
			return CryptoFactory.getFactory().createKeyAgreement(name, StringTable.get(31075));
		}
	};
}
