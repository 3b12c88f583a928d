/*
 * Collects the factory objects that PKCS#7 message code draws on for digests, ciphers, key
 * generators, algorithm parameters and secret key factories, plus an optional provider name.
 * PKCS7Message.getInstance stores this configuration object itself as the message's providerConf
 * but copies only the provider string. Factory changes made later on the same configuration are
 * therefore seen through that message's providerConf, while a later setProvider here is not. Every
 * PKCS7Message overload that takes no configuration builds a fresh one with the no-arg
 * constructor, so those calls never share factory settings. The logger is created once, when the
 * class is first initialised.
 */
package br.com.jalvalor.pkcs.pkcs7;

import I.StringTable;

import br.com.jalvalor.providerconf.AlgorithmParametersFactory;
import br.com.jalvalor.providerconf.CipherFactory;
import br.com.jalvalor.providerconf.DefaultFactories;
import br.com.jalvalor.providerconf.KeyGeneratorFactory;
import br.com.jalvalor.providerconf.MessageDigestFactory;
import br.com.jalvalor.providerconf.SecretKeyFactoryFactory;

import org.apache.log4j.Category;

/**
 * Holds one factory per role: signing, verifying, digesting, encrypting, enveloping and recipient
 * key handling. Each starts at the matching DefaultFactories default. Every factory setter ignores
 * null, so a field only ever holds its default or a non-null value that was set.
 */
public class PKCS7ProviderConfiguration implements DefaultFactories {

	/**
	 * Signing and verifying each have their own digest and cipher factories, so replacing the
	 * signing one leaves verification on its own setting.
	 */
	private MessageDigestFactory signerInfoSignMessageDigest = DefaultFactories.DEFAULT_MESSAGE_DIGEST_FACTORY;

	private CipherFactory signerInfoSignAssymCipherFactory = DefaultFactories.DEFAULT_CIPHER_FACTORY;

	private CipherFactory signerInfoVerAssymCipherFactory = DefaultFactories.DEFAULT_CIPHER_FACTORY;

	private MessageDigestFactory signerInfoVerMessageDigest = DefaultFactories.DEFAULT_MESSAGE_DIGEST_FACTORY;

	/**
	 * The Cod and Dec pair splits the encoding and decoding of digested messages in the same way.
	 */
	private MessageDigestFactory digestedMsgCodMessageDigest = DefaultFactories.DEFAULT_MESSAGE_DIGEST_FACTORY;

	private MessageDigestFactory digestedMsgDecMessageDigest = DefaultFactories.DEFAULT_MESSAGE_DIGEST_FACTORY;

	/**
	 * Encrypted-data messages have separate decrypt and encrypt cipher factories next to this
	 * algorithm parameters factory.
	 */
	private AlgorithmParametersFactory encryptedMsgAlgParamFactory = DefaultFactories.DEFAULT_ALGORITHM_PARAMETERS_FACTORY;

	private CipherFactory encryptedMsgDecCipherFactory = DefaultFactories.DEFAULT_CIPHER_FACTORY;

	private CipherFactory encryptedMsgEncCipherFactory = DefaultFactories.DEFAULT_CIPHER_FACTORY;

	/**
	 * Enveloped and signed-and-enveloped messages each have their own key generator and content
	 * cipher factory, so setting one pair does not touch the other.
	 */
	private KeyGeneratorFactory envelopedMsgKeyGenFactory = DefaultFactories.DEFAULT_KEY_GENERATOR_FACTORY;

	private CipherFactory envelopedMsgEncCipherFactory = DefaultFactories.DEFAULT_CIPHER_FACTORY;

	/**
	 * Recipient info has three cipher factories, for decrypting the key, decrypting content and
	 * encrypting the key, plus the secret key factory factory below.
	 */
	private CipherFactory recipeintInfoDecKeyCipherFactory = DefaultFactories.DEFAULT_CIPHER_FACTORY;

	private SecretKeyFactoryFactory recipientInfoSecretKeyFacFactory = DefaultFactories.DEFAULT_SECRET_KEY_FACTORY_FACTORY;

	private CipherFactory recipeintInfoDecCipherFactory = DefaultFactories.DEFAULT_CIPHER_FACTORY;

	private CipherFactory recipeintInfoEncKeyCipherFactory = DefaultFactories.DEFAULT_CIPHER_FACTORY;

	private KeyGeneratorFactory signEnvMsgKeyGenFactory = DefaultFactories.DEFAULT_KEY_GENERATOR_FACTORY;

	private CipherFactory signEnvMsgEncCipherFactory = DefaultFactories.DEFAULT_CIPHER_FACTORY;

	/**
	 * Null after the no-arg constructor. getInstance copies this value into the message's provider
	 * field.
	 */
	private String provider;

	/**
	 * Static, so one logger serves every configuration instance; only
	 * setRecipeintInfoEncKeyCipherFactory writes to it.
	 */
	private static Category cat;

	static {
		try {
			// The logger is named after a class loaded by name. If that class is missing, class
			// initialisation fails with NoClassDefFoundError.
			cat = Category.getInstance(Class.forName(StringTable.get(-21594)).getName());
		} catch (ClassNotFoundException e) {
			// A static initialiser may not throw the checked ClassNotFoundException, so it is
			// rethrown as an Error carrying the original message.
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Gives the same factory defaults as the String constructor; the two differ only in the
	 * provider they set.
	 */
	public PKCS7ProviderConfiguration() {}

	public MessageDigestFactory getSignerInfoSignMessageDigest() {
		// Returns the stored factory object itself, so a caller that keeps the result holds the
		// same instance this configuration hands out.
		return signerInfoSignMessageDigest;
	}

	public void setSignerInfoSignMessageDigest(MessageDigestFactory signerInfoSignMessageDigest) {
		// A null argument leaves the current factory in place. To go back to the default, pass the
		// DefaultFactories constant explicitly.
		if (signerInfoSignMessageDigest != null) {
			this.signerInfoSignMessageDigest = signerInfoSignMessageDigest;
		}
	}

	public CipherFactory getSignerInfoSignAssymCipherFactory() {
		return signerInfoSignAssymCipherFactory;
	}

	public void setSignerInfoSignAssymCipherFactory(CipherFactory signerInfoSignAssymCipherFactory) {
		// As with every factory setter, a null argument is silently ignored, so the call cannot be
		// used to clear a setting or to tell whether it changed anything.
		if (signerInfoSignAssymCipherFactory != null) {
			this.signerInfoSignAssymCipherFactory = signerInfoSignAssymCipherFactory;
		}
	}

	public CipherFactory getSignerInfoVerAssymCipherFactory() {
		return signerInfoVerAssymCipherFactory;
	}

	public void setSignerInfoVerAssymCipherFactory(CipherFactory signerInfoVerAssymCipherFactory) {
		if (signerInfoVerAssymCipherFactory != null) {
			this.signerInfoVerAssymCipherFactory = signerInfoVerAssymCipherFactory;
		}
	}

	public MessageDigestFactory getSignerInfoVerMessageDigest() {
		return signerInfoVerMessageDigest;
	}

	public void setSignerInfoVerMessageDigest(MessageDigestFactory signerInfoVerMessageDigest) {
		if (signerInfoVerMessageDigest != null) {
			this.signerInfoVerMessageDigest = signerInfoVerMessageDigest;
		}
	}

	public MessageDigestFactory getDigestedMsgCodMessageDigest() {
		return digestedMsgCodMessageDigest;
	}

	public void setDigestedMsgCodMessageDigest(MessageDigestFactory digestedMsgCodMessageDigest) {
		if (digestedMsgCodMessageDigest != null) {
			this.digestedMsgCodMessageDigest = digestedMsgCodMessageDigest;
		}
	}

	public MessageDigestFactory getDigestedMsgDecMessageDigest() {
		return digestedMsgDecMessageDigest;
	}

	public void setDigestedMsgDecMessageDigest(MessageDigestFactory digestedMsgDecMessageDigest) {
		if (digestedMsgDecMessageDigest != null) {
			this.digestedMsgDecMessageDigest = digestedMsgDecMessageDigest;
		}
	}

	public AlgorithmParametersFactory getEncryptedMsgAlgParamFactory() {
		return encryptedMsgAlgParamFactory;
	}

	public void setEncryptedMsgAlgParamFactory(AlgorithmParametersFactory encryptedMsgAlgParamFactory) {
		if (encryptedMsgAlgParamFactory != null) {
			this.encryptedMsgAlgParamFactory = encryptedMsgAlgParamFactory;
		}
	}

	public CipherFactory getEncryptedMsgDecCipherFactory() {
		return encryptedMsgDecCipherFactory;
	}

	public void setEncryptedMsgDecCipherFactory(CipherFactory encryptedMsgDecCipherFactory) {
		if (encryptedMsgDecCipherFactory != null) {
			this.encryptedMsgDecCipherFactory = encryptedMsgDecCipherFactory;
		}
	}

	public CipherFactory getEncryptedMsgEncCipherFactory() {
		return encryptedMsgEncCipherFactory;
	}

	public void setEncryptedMsgEncCipherFactory(CipherFactory encryptedMsgEncCipherFactory) {
		if (encryptedMsgEncCipherFactory != null) {
			this.encryptedMsgEncCipherFactory = encryptedMsgEncCipherFactory;
		}
	}

	public KeyGeneratorFactory getEnvelopedMsgKeyGenFactory() {
		return envelopedMsgKeyGenFactory;
	}

	public void setEnvelopedMsgKeyGenFactory(KeyGeneratorFactory envelopedMsgKeyGenFactory) {
		if (envelopedMsgKeyGenFactory != null) {
			this.envelopedMsgKeyGenFactory = envelopedMsgKeyGenFactory;
		}
	}

	public CipherFactory getEnvelopedMsgEncCipherFactory() {
		return envelopedMsgEncCipherFactory;
	}

	public void setEnvelopedMsgEncCipherFactory(CipherFactory envelopedMsgEncCipherFactory) {
		if (envelopedMsgEncCipherFactory != null) {
			this.envelopedMsgEncCipherFactory = envelopedMsgEncCipherFactory;
		}
	}

	public CipherFactory getRecipeintInfoDecKeyCipherFactory() {
		return recipeintInfoDecKeyCipherFactory;
	}

	public void setRecipeintInfoDecKeyCipherFactory(CipherFactory recipeintInfoDecKeyCipherFactory) {
		if (recipeintInfoDecKeyCipherFactory != null) {
			this.recipeintInfoDecKeyCipherFactory = recipeintInfoDecKeyCipherFactory;
		}
	}

	public SecretKeyFactoryFactory getRecipientInfoSecretKeyFacFactory() {
		return recipientInfoSecretKeyFacFactory;
	}

	public void setRecipientInfoSecretKeyFacFactory(SecretKeyFactoryFactory recipientInfoSecretKeyFacFactory) {
		if (recipientInfoSecretKeyFacFactory != null) {
			this.recipientInfoSecretKeyFacFactory = recipientInfoSecretKeyFacFactory;
		}
	}

	public CipherFactory getRecipeintInfoDecCipherFactory() {
		return recipeintInfoDecCipherFactory;
	}

	public void setRecipeintInfoDecCipherFactory(CipherFactory recipeintInfoDecCipherFactory) {
		if (recipeintInfoDecCipherFactory != null) {
			this.recipeintInfoDecCipherFactory = recipeintInfoDecCipherFactory;
		}
	}

	public CipherFactory getRecipeintInfoEncKeyCipherFactory() {
		return recipeintInfoEncKeyCipherFactory;
	}

	public void setRecipeintInfoEncKeyCipherFactory(CipherFactory recipeintInfoEncKeyCipherFactory) {
		if (recipeintInfoEncKeyCipherFactory != null) {
			// Only this setter logs. It records the class name of the new factory at info level
			// before storing it, and logs nothing for null.
			cat.info(StringTable.get(87445)
					+ recipeintInfoEncKeyCipherFactory.getClass().getName());
			this.recipeintInfoEncKeyCipherFactory = recipeintInfoEncKeyCipherFactory;
		}
	}

	/**
	 * Takes no argument and returns the current key generator factory; the one-argument overload
	 * below stores a new one.
	 */
	public KeyGeneratorFactory setSignEnvMsgKeyGenFactory() {
		return signEnvMsgKeyGenFactory;
	}

	public void setSignEnvMsgKeyGenFactory(KeyGeneratorFactory signEnvMsgKeyGenFactory) {
		if (signEnvMsgKeyGenFactory != null) {
			this.signEnvMsgKeyGenFactory = signEnvMsgKeyGenFactory;
		}
	}

	public CipherFactory getSignEnvMsgEncCipherFactory() {
		return signEnvMsgEncCipherFactory;
	}

	public void setSignEnvMsgEncCipherFactory(CipherFactory signEnvMsgEncCipherFactory) {
		if (signEnvMsgEncCipherFactory != null) {
			this.signEnvMsgEncCipherFactory = signEnvMsgEncCipherFactory;
		}
	}

	/**
	 * Only the provider is set; all factories keep their defaults. A null provider is accepted.
	 */
	public PKCS7ProviderConfiguration(String provider) {
		// PKCS7Message.getInstance(byte[], String) and getInstance(ContentInfo, String) wrap their
		// provider argument with this constructor.
		this.provider = provider;
	}

	/**
	 * Unlike the factory setters, this accepts null. Messages already created by getInstance keep
	 * the provider they copied.
	 */
	public void setProvider(String provider) {
		this.provider = provider;
	}

	/**
	 * PKCS7Message.getInstance reads this just before the subclass decode, so the value at that
	 * moment is the one the message keeps.
	 */
	public String getProvider() {
		return provider;
	}

}
