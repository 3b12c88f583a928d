package br.com.jalvalor.pkcs.pkcs11.provider;

import I.StringTable;

import br.com.jalvalor.j128.provider.StructuredKeyGeneratorSpi;
import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.GenerateKeyResult;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.MechanismType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.ObjectStore;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.SecretKeyObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.Session;
import br.com.jalvalor.pkcs.pkcs11.provider.strategies.KeyGeneratorStrategy;

import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.SecretKey;

import org.apache.log4j.Category;

/**
 * PKCS #11 Key generator spi. Keys are generated in a
 * {@link TokenContext token context}.
 */
public class PKCS11KeyGeneratorSpi extends StructuredKeyGeneratorSpi {

	/** Cached class used to name the logger. */
	static Class loggerClassCache;

	/** Logger. */
	private static final Category cat;

	static {
		// Same logger setup as the other engines: resolved by name once, with a failed lookup
		// ending class initialization.
		Class loggerClass = loggerClassCache;
		if (loggerClass == null) {
			try {
				loggerClass = Class.forName(StringTable.get(74030));
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			loggerClassCache = loggerClass;
		}
		cat = Category.getInstance(loggerClass.getName());
	}

	/** Token context to be used. */
	private TokenContext context;

	/** Strategy to implement this key generator. */
	private KeyGeneratorStrategy strategy;

	/** Mechanism parameters. */
	private byte[] params;

	/** Template specifying key info. */
	private TemplateAttributeMap map;

	/**
	 * Skips the license check and the engine-info lookup done by the public constructor.
	 */
	protected PKCS11KeyGeneratorSpi(TokenContext context,
			KeyGeneratorStrategy strategy) {
		this.strategy = strategy;
		this.context = context;
	}

	/**
	 * Creates a key generator that gets its information from the engine info
	 * attached to this class.
	 */
	public PKCS11KeyGeneratorSpi() {
		// The license is checked before the engine information or the provider is read.
		License.checkJ128SmartCardLicense();
		PKCS11KeyGeneratorEngineInfo info = (PKCS11KeyGeneratorEngineInfo) getEngineInformation();
		this.strategy = info.getKeyGeneratorStrategy();
		this.context = ((PKCS11Provider) getProvider()).getTokenContext();
	}

	/**
	 * Initializes the key generator with the default secret key attributes.
	 * 
	 * @param random
	 *            the source for randomness.
	 */
	protected void engineInit(SecureRandom random) {

		// The template is reset and params is cleared, and the random source is not used.
		map = new SecretKeyAttributes().getCreationTemplateMap();
		params = null;

	}

	/**
	 * Initializes the key generator for keys of a specified size.
	 * 
	 * @param keysize
	 *            the size of the keys to be generated.
	 * @param random
	 *            the source for randomness.
	 */
	protected void engineInit(int keysize, SecureRandom random) {
		try {
			// The size is wrapped with default secret-key attributes. Failures become the
			// unchecked KeyGeneratorException because this overload cannot throw checked
			// exceptions.
			createParams(new PKCS11KeyGenSpec(keysize, new SecretKeyAttributes()));
		} catch (InvalidAlgorithmParameterException e) {
			cat.error(StringTable.get(103352), e);
			throw new KeyGeneratorException(StringTable.get(-8285) + e.getMessage());
		}
	}

	/**
	 * Initializes the key generator with specific parameters. The parameters
	 * can be of any class accepted by the strategy. In particular,
	 * <code>PKCS11KeyGenSpec</code> can be used.
	 * 
	 * @param parameters
	 *            the specific parameters for this key generator.
	 * @param random
	 *            the source for randomness.
	 * @throws InvalidAlgorithmParameterException
	 *             if the parameters are not of the required class.
	 */
	protected void engineInit(AlgorithmParameterSpec parameters,
			SecureRandom random) throws InvalidAlgorithmParameterException {

		PKCS11KeyGenSpec pkcs11KeyGenParams;

		// Any other parameter type is wrapped with default secret-key attributes and handed to the
		// strategy as sub-parameters.
		if (parameters instanceof PKCS11KeyGenSpec) {
			pkcs11KeyGenParams = (PKCS11KeyGenSpec) parameters;
		} else {
			pkcs11KeyGenParams = new PKCS11KeyGenSpec(parameters, new SecretKeyAttributes());
		}
		createParams(pkcs11KeyGenParams);
	}

	/** Create mechanism parameters */
	private void createParams(PKCS11KeyGenSpec pkcs11KeyGenParams)
			throws InvalidAlgorithmParameterException {

		// The template is set before the strategy runs, because the strategy receives it and may
		// add to it.
		map = pkcs11KeyGenParams.getKeyAttributes().getCreationTemplateMap();
		
		// Set mechanism parameters
		CryptokiFunctions functions = context.getFunctions();
		// Sub-parameters take precedence over a key size. With neither, params is null and the
		// mechanism runs without parameters.
		if (pkcs11KeyGenParams.hasSubParams()) {
			params = strategy.createParams(pkcs11KeyGenParams.getSubParams(), map,
					functions);
		} else if (pkcs11KeyGenParams.hasKeySize()) {
			params = strategy.createParams(pkcs11KeyGenParams.getKeySize(), map,
					functions);
		} else {
			params = null;
		}
	}

	/**
	 * Generates a key using this key generator's Cryptoki Mechanism and
	 * parameters.
	 * 
	 * @return the generated secret key.
	 * @throws KeyGeneratorException
	 *             if the key cannot be generated.
	 */
	public SecretKey engineGenerateKey() {

		Session session;
		GenerateKeyResult keyResult;
		MechanismType mechanism;

		CryptokiFunctions functions = context.getFunctions();

		// Get Session
		try {
			session = context.getSession(true);
		} catch (CryptokiException e) {
			cat.error(StringTable.get(103268), e);
			throw new KeyGeneratorException(StringTable.get(103296) + e);
		}

		// Get Mechanism and perform key generation.
		mechanism = strategy.getMechanism();
		// Without a prior engineInit, the default secret-key attributes are used.
		if (map == null) {
			map = new SecretKeyAttributes().getCreationTemplateMap();
		}
		try {
			keyResult = functions.generateKey(session.getHandle(), mechanism,
					params, map.getTemplateAttributes());

			// Check result and return the key object
			if (keyResult.getResult().getValue() != 0) {
				throw new KeyGeneratorException(StringTable.get(103325) + keyResult
						.getResult());
			} else {
				SecretKeyObject keyObject = getSecretKeyObject(keyResult
						.getKeyHandle());
				// The key object is fetched before the session is closed.
				return new PKCS11SecretKey(strategy.getAlgorithm(),
						keyObject);
			}
		} finally {
			session.close();
		}

	}

	/** Gets the SecretKeyObject with the given handle */
	private SecretKeyObject getSecretKeyObject(Handle handle) throws KeyGeneratorException {
		ObjectStore store;
		store = context.getToken().getObjectStore();
		try {
			return (SecretKeyObject) store.getByHandle(handle);
		} catch (CryptokiException e) {
			// The cause is chained into the KeyGeneratorException.
			throw new KeyGeneratorException(StringTable.get(103240), e);
		}
	}
}
