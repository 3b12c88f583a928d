package br.com.jalvalor.j128.provider;

import I.StringTable;

import br.com.jalvalor.jca.EngineType;

import java.security.InvalidKeyException;
import java.security.Key;

import javax.crypto.CipherSpi;

import org.apache.log4j.Category;

/**
 * Base class of structured {@link CipherSpi} engines.&nbsp;On
 * construction an instance takes the alias, engine information and
 * provider last recorded by {@link StructuredProvider} for this
 * engine type, and logs them.
 */
public abstract class StructuredCipherSpi extends CipherSpi {

	// CLASS VARIABLES.

	/**
	 * The category for this class (as well as its sub-classes).
	 */
	private static final Category cat;

	/**
	 * Identifies the type of cipher engine.&nbsp;The type is used to
	 * determine the engine property names.
	 */
	public static final EngineType TYPE;

	// INSTANCE VARIABLES.

	/**
	 * Name or alias used to create this engine.
	 */
	private String alias = StructuredProvider.getLastAlias(TYPE);

	/**
	 * Engine information of this engine.
	 * @see #getEngineInformation()
	 */
	private EngineInformation engineInfo = StructuredProvider.getLastEngine(TYPE);

    /**
     * The provider that instantiated this cipher.
     * @see #getProvider()
     */
    private StructuredProvider provider = StructuredProvider.getLastProvider(TYPE);

    // CONSTRUCTORS.

    /**
     * Creates a new instance and logs, at debug level, the alias,
     * engine information and provider.
     */
    public StructuredCipherSpi() {
		// Field initializers have already run, so the logged alias, engine information and
		// provider are the values just captured. A null provider is checked for, and the string is
		// built even when debug is off.
		cat.debug(this.getClass().getName() + StringTable.get(26156) + StringTable.get(31463) +
			 alias + StringTable.get(31482) + engineInfo + StringTable.get(31495) +
			  (provider == null ? StringTable.get(31506) : provider.getName()));
    }

    // INSTANCE METHODS.

    /**
     * Returns the algorithm alias associated with this cipher
     * instance.
     *
     * @return The alias of this algorithm.
     *
     * @see java.security.Provider
     */
    protected String getAlias() { return alias; }

    /**
     * Returns the engine information of this {@link CipherSpi}.
     *
     * @return The engine information; or null if unknown.
     */
    protected EngineInformation getEngineInformation() { return engineInfo; }

    /**
     * Returns the provider that instantiated this cipher.
     *
     * @return this cipher's provider; or null if there is no
     * associated provider.
     *
     * @see java.security.Provider
     */
    protected StructuredProvider getProvider() { return provider; }

    /**
     * This holds the class naming the log category. The static block fills it only while it is
     * null.
     */
    static Class categoryClass;

    /**
     * This holds the class used to build TYPE. The static block fills it only while it is null.
     */
    static Class typeClass;

    static {
		Class class$ = categoryClass;
		if (class$ == null) {
			try {
			// A missing class becomes NoClassDefFoundError, so this class fails to initialize and
			// stays unusable.
			class$ = Class.forName(StringTable.get(-28698));
			}
			catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex
					.getMessage());
			}
			categoryClass = class$;
		}
		// The category is named after the loaded class, not the runtime class, so all subclasses
		// log under one category.
		cat = Category.getInstance(class$.getName());
		class$ = typeClass;
		if (class$ == null) {
			try {
			// Both static finals must be assigned exactly once here. If this load fails, TYPE is
			// never assigned.
			class$ = Class.forName(StringTable.get(941));
			}
			catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex
					.getMessage());
			}
			typeClass = class$;
		}
		// TYPE exists before any cipher is created. Each cipher's fields take the alias, engine
		// and provider last recorded for TYPE on the creating thread, or null if none were
		// recorded.
		TYPE = new EngineType(class$);
	}

// CIPHERSPI METHODS.

    /**
     * Returns 1 for any key.
     * @param key the key object.
     * @return 1.
     */
    public int engineGetKeySize(Key key) throws InvalidKeyException  {
        // This returns 1 for every key, including null, and never throws InvalidKeyException. A
        // subclass that needs the real key size must override it.
        return 1;
    }
}
