package br.com.jalvalor.pkcs.pkcs11.provider;

import I.StringTable;

import br.com.jalvalor.j128.provider.StructuredKeyFactorySpi;
import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.license.License;
import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.ObjectStore;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.PrivateKeyObject;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.PublicKeyObject;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import org.apache.log4j.Category;

/**
 * Key factory SPI for PKCS#11 whose implementation is delegated to a
 * {@link KeyFactoryStrategy}.
 * 
 * @see br.com.jalvalor.jca.CryptoFactory#createKeyFactory(String)
 */
public class PKCS11KeyFactorySpi extends StructuredKeyFactorySpi {

	/** Cached class used to name the logger. */
	static Class loggerClassCache;

	/** Logger. */
	private static final Category cat;

	static {
		// The logger class is resolved by name once and kept in a static field. A failed lookup
		// becomes NoClassDefFoundError, so class initialization fails instead of leaving cat
		// unset.
		Class loggerClass = loggerClassCache;
		if (loggerClass == null) {
			try {
				loggerClass = Class.forName(StringTable.get(75686));
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			loggerClassCache = loggerClass;
		}
		cat = Category.getInstance(loggerClass.getName());
	}

	/** Strategy to implement this key factory. */
	private KeyFactoryStrategy strategy;

	/** Context where this key factory is associated with. */
	private TokenContext context;

	/**
	 * Takes the strategy and token context directly and skips the license check and engine-info
	 * lookup done by the public constructor.
	 */
	protected PKCS11KeyFactorySpi(KeyFactoryStrategy strategy,
			TokenContext context) {
		this.strategy = strategy;
		this.context = context;
	}

	/**
	 * Creates a key factory that gets its information from the engine info
	 * attached to this class.
	 */
	public PKCS11KeyFactorySpi() {
		// The license is checked before any engine information or provider is read, so an
		// unlicensed setup fails here first.
		License.checkJ128SmartCardLicense();
		PKCS11KeyFactoryEngineInfo info = (PKCS11KeyFactoryEngineInfo) this
				.getEngineInformation();
		this.strategy = info.getKeyFactoryStrategy();
		// Assumes the owning provider is a PKCS11Provider; any other provider type raises
		// ClassCastException.
		this.context = ((PKCS11Provider) this.getProvider()).getTokenContext();
	}

	/**
	 * Converts a key specification into a {@link PrivateKey}.
	 * 
	 * @param keySpec
	 *            key specification for the private key.
	 * @return the corresponding private key.
	 * @throws InvalidKeySpecException
	 *             if the specification is not a private key specification for
	 *             the given algorithm.
	 */
	protected PrivateKey engineGeneratePrivate(KeySpec keySpec)
			throws InvalidKeySpecException {

		KeyAttributes privateAttributes;

		// Key specification carrying PKCS #11 attributes
		if (keySpec instanceof PKCS11KeySpec) {
			// A PKCS11KeySpec carries an inner key spec plus PKCS #11 attributes. It is unwrapped
			// so the strategy only ever sees the inner spec.
			PKCS11KeySpec spec = (PKCS11KeySpec) keySpec;
			// Only private-key attributes are accepted here. Public-key attributes and null
			// attributes both fail the instanceof test and are rejected.
			if (!(spec.getKeyAttributes() instanceof PrivateKeyAttributes)) {
				throw new InvalidKeySpecException(StringTable.get(103492));
			}
			privateAttributes = (PrivateKeyAttributes) spec.getKeyAttributes();
			keySpec = spec.getKeySpec();
		} else {
			// A plain key spec gets default private-key attributes.
			privateAttributes = new PrivateKeyAttributes();
		}

		// Create a creation template and sets the corresponding private key
		// values.
		TemplateAttributeMap privateMap = privateAttributes
				.getCreationTemplateMap();
		// The strategy fills in the key values. The object class and key type are added by this
		// method, not by the strategy or the caller.
		strategy.createAttributesPrivate(privateMap, keySpec);
		// CKO_PRIVATE_KEY
		privateMap.addAttribute(AttributeType.CLASS, new Long(3L));
		// The key type code comes from the strategy, so one factory instance only produces keys of
		// its own algorithm.
		privateMap.addAttribute(AttributeType.KEY_TYPE, new Long(strategy
				.getKeyAlgType().getCode()));

		// Every successful call creates a new object on the token.
		return createPrivateKey(privateMap);
	}

	/**
	 * Converts a key specification into a {@link PublicKey}.
	 * 
	 * @param keySpec
	 *            key specification for the public key.
	 * @return the corresponding public key.
	 * @throws InvalidKeySpecException
	 *             if the specification is not a public key specification for
	 *             the given algorithm.
	 */
	protected PublicKey engineGeneratePublic(KeySpec keySpec)
			throws InvalidKeySpecException {

		KeyAttributes publicAttributes;

		// Key specification carrying PKCS #11 attributes
		if (keySpec instanceof PKCS11KeySpec) {
			PKCS11KeySpec spec = (PKCS11KeySpec) keySpec;
			if (!(spec.getKeyAttributes() instanceof PublicKeyAttributes)) {
				throw new InvalidKeySpecException(StringTable.get(103492));
			}
			publicAttributes = (PublicKeyAttributes) spec.getKeyAttributes();
			keySpec = spec.getKeySpec();
		} else {
			publicAttributes = new PublicKeyAttributes();
		}

		// Create a creation template and sets the corresponding info for the
		// public key
		TemplateAttributeMap publicMap = publicAttributes
				.getCreationTemplateMap();
		strategy.createAttributesPublic(publicMap, keySpec);
		// CKO_PUBLIC_KEY
		publicMap.addAttribute(AttributeType.CLASS, new Long(2L));
		publicMap.addAttribute(AttributeType.KEY_TYPE, new Long(strategy
				.getKeyAlgType().getCode()));

		return createPublicKey(publicMap);
	}

	/**
	 * Retrieves a key specification for a given key.
	 * 
	 * @param key
	 *            the key from which to retrieve the key specification.
	 * @param keySpecClass
	 *            the class of the key specification to be retrieved.
	 * @return the key specification that satisfies the given class.
	 * @throws InvalidKeySpecException
	 *             if the given class cannot be used to specify the given key.
	 */
	protected KeySpec engineGetKeySpec(Key key, Class keySpecClass)
			throws InvalidKeySpecException {
		// Only this provider's key classes are accepted. Keys from other providers go through
		// engineTranslateKey instead.
		if (key instanceof PKCS11PublicKey) {
			return getKeySpecPublic((PKCS11PublicKey) key, keySpecClass);
		} else if (key instanceof PKCS11PrivateKey) {
			return getKeySpecPrivate((PKCS11PrivateKey) key, keySpecClass);
		} else {
			throw new InvalidKeySpecException(StringTable.get(103433));
		}
	}

	/**
	 * Accepts either the class looked up by name or the strategy's public spec class. For the
	 * looked-up class, the strategy's spec is wrapped together with the key object's attributes.
	 * Any other class is rejected, and the message names the strategy's class.
	 */
	private KeySpec getKeySpecPublic(PKCS11PublicKey key, Class keySpecClass)
			throws InvalidKeySpecException {

		Class lookedUpClass;
		KeySpec result;

		// The lookup is cached in a static field shared with getKeySpecPrivate.
		lookedUpClass = keySpecClassCache;
		if (lookedUpClass == null) {
			try {
				lookedUpClass = Class.forName(StringTable.get(99012));
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			keySpecClassCache = lookedUpClass;
		}
		if (!(keySpecClass).equals(lookedUpClass)
				&& !(keySpecClass).equals(strategy.getSpecClassPublic())) {
			throw new InvalidKeySpecException(StringTable.get(99059)
					+ strategy.getSpecClassPublic().getName());
		}

		// Extract the actual key specification
		PublicKeyObject keyObject = key.getPublicKeyObject();
		// The strategy's spec is always extracted, because even the wrapped form carries it as its
		// inner spec.
		result = strategy.extractSpecPublic(keyObject);

		// For the looked up class, attach the key attributes to the result.
		Class lookedUpClass1 = keySpecClassCache;
		// The cache was already filled by the check above, so this normally reuses the stored
		// class.
		if (lookedUpClass1 == null) {
			try {
				lookedUpClass1 = Class.forName(StringTable.get(99012));
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			keySpecClassCache = lookedUpClass1;
		}
		if ((keySpecClass).equals(lookedUpClass1)) {

			// Reading attributes from the token can fail. The error is logged and rethrown with
			// only the cause text appended, not the cause itself.
			try {

				// Get the key attributes for the public key
				PublicKeyAttributes publicAttributes = new PublicKeyAttributes(
						keyObject);

				// Create the PKCS #11 Key Specification
				result = new PKCS11KeySpec(result, publicAttributes);

			} catch (CryptokiException e) {
				cat.error(StringTable.get(99100), e);
				throw new InvalidKeySpecException(StringTable.get(99129) + e);
			}
		}

		return result;

	}
	/** Cached class looked up by name. */
	static Class keySpecClassCache;

	/**
	 * Same rules as getKeySpecPublic, using the strategy's private spec class and private-key
	 * attributes.
	 */
	private KeySpec getKeySpecPrivate(PKCS11PrivateKey key, Class keySpecClass)
			throws InvalidKeySpecException {

		Class lookedUpClass;
		KeySpec result;

		lookedUpClass = keySpecClassCache;
		if (lookedUpClass == null) {
			try {
				lookedUpClass = Class.forName(StringTable.get(99012));
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			keySpecClassCache = lookedUpClass;
		}
		if (!(keySpecClass).equals(lookedUpClass)
				&& !(keySpecClass).equals(strategy.getSpecClassPrivate())) {
			throw new InvalidKeySpecException(StringTable.get(99059)
					+ strategy.getSpecClassPrivate().getName());
		}

		// Extract the actual key specification
		PrivateKeyObject keyObject = key.getPrivateKeyObject();
		// Extracted before the optional wrapping, which keeps this spec as the inner spec.
		result = strategy.extractSpecPrivate(keyObject);

		// For the looked up class, attach the key attributes to the result.
		Class lookedUpClass1 = keySpecClassCache;
		if (lookedUpClass1 == null) {
			try {
				lookedUpClass1 = Class.forName(StringTable.get(99012));
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			keySpecClassCache = lookedUpClass1;
		}
		if ((keySpecClass).equals(lookedUpClass1)) {
			try {

				// Get the key attributes from the private key
				PrivateKeyAttributes privateAttributes = new PrivateKeyAttributes(
						keyObject);

				// Create the PKCS #11 Key specification
				result = new PKCS11KeySpec(result, privateAttributes);

			} catch (CryptokiException e) {
				cat.error(StringTable.get(99100), e);
				throw new InvalidKeySpecException(StringTable.get(99129) + e);
			}
		}
		return result;
	}

	/**
	 * Translates the given key for a given algorithm. PKCS #11 keys are
	 * returned unchanged; other keys are converted through a key factory for
	 * their algorithm.
	 * 
	 * @param key
	 *            the key to be translated.
	 * @return the translated key.
	 */
	protected Key engineTranslateKey(Key key) throws InvalidKeyException {
		// Keys already backed by PKCS #11 objects are returned as the same instance, without
		// checking them against this factory's algorithm.
		if ((key instanceof PKCS11PublicKey)
				|| (key instanceof PKCS11PrivateKey)) {
			return key;
		} else {
			KeyFactory factory;

			try {
				// Other keys are exported through a factory for their own algorithm, using the
				// strategy's spec class. They are then rebuilt by that same factory, not by this
				// instance.
				factory = CryptoFactory.getFactory().createKeyFactory(
						key.getAlgorithm());
			} catch (NoSuchAlgorithmException e) {
				throw new InvalidKeyException(StringTable.get(103372) + e);
			}

			try {
				// Anything that is not a PublicKey is treated as a private key.
				if (key instanceof PublicKey) {
					KeySpec pubKeySpec = factory.getKeySpec(key, strategy
							.getSpecClassPublic());
					return factory.generatePublic(pubKeySpec);
				} else {
					KeySpec privKeySpec = factory.getKeySpec(key, strategy
							.getSpecClassPrivate());
					return factory.generatePrivate(privKeySpec);
				}
			} catch (InvalidKeySpecException e) {
				// The message of the spec exception is not carried into the InvalidKeyException.
				throw new InvalidKeyException(StringTable.get(103407));
			}
		}
	}

	/** Creates a public key with the given attributes. */
	private PublicKey createPublicKey(TemplateAttributeMap publicKeyAttributes)
			throws InvalidKeySpecException {
		ObjectStore store;
		CryptokiObject object;

		try {
			// Uses the object store of the token currently bound to the context.
			store = context.getToken().getObjectStore();
			object = store.createObject(publicKeyAttributes);
			// The template's class is public key, so the created object is expected to be a
			// PublicKeyObject; any other type raises ClassCastException.
			return new PKCS11PublicKey(strategy.getAlgorithm(),
					(PublicKeyObject) object);
		} catch (CryptokiException e) {
			cat.error(StringTable.get(98837), e);
			throw new InvalidKeySpecException(StringTable.get(98865) + e);
		}
	}

	/** Creates a private key with the given attributes. */
	private PrivateKey createPrivateKey(TemplateAttributeMap map)
			throws InvalidKeySpecException {
		ObjectStore store;
		CryptokiObject object;

		try {
			store = context.getToken().getObjectStore();
			object = store.createObject(map);
			// The template's class is private key, so the created object is expected to be a
			// PrivateKeyObject.
			return new PKCS11PrivateKey(strategy.getAlgorithm(),
					(PrivateKeyObject) object);
		} catch (CryptokiException e) {
			cat.error(StringTable.get(98837), e);
			throw new InvalidKeySpecException(StringTable.get(98865) + e);
		}
	}

	/** Gets the PublicKeyObject with the given handle */
	private PublicKeyObject getPublicKeyObject(Handle keyHandle)
			throws CryptokiException {

		ObjectStore store = context.getToken().getObjectStore();
		// Raises ClassCastException if the handle refers to an object that is not a public key.
		return (PublicKeyObject) store.getByHandle(keyHandle);
	}

	/** Gets the PrivateKeyObject with the given handle */
	private PrivateKeyObject getPrivateKeyObject(Handle keyHandle)
			throws CryptokiException {

		ObjectStore store = context.getToken().getObjectStore();
		// Raises ClassCastException if the handle refers to an object that is not a private key.
		return (PrivateKeyObject) store.getByHandle(keyHandle);
	}
}
