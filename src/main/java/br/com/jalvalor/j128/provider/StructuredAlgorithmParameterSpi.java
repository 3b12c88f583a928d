package br.com.jalvalor.j128.provider;

import I.StringTable;

import br.com.jalvalor.jca.EngineType;

import java.security.AlgorithmParametersSpi;

import org.apache.log4j.Category;

/**
 * Base class of structured {@link AlgorithmParametersSpi}
 * engines.&nbsp;On construction an instance takes the alias, engine
 * information and provider last recorded by {@link
 * StructuredProvider} for this engine type, and logs them.
 */
public abstract class StructuredAlgorithmParameterSpi extends AlgorithmParametersSpi {

	// CLASS VARIABLES.

	/**
	 * The category for this class (as well as its sub-classes).
	 */
	private static final Category cat;

	/**
	 * Identifies the type of this engine.&nbsp;The type is used to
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
     * The provider that instantiated this engine.
     * @see #getProvider()
     */
    private StructuredProvider provider = StructuredProvider.getLastProvider(TYPE);

    // CONSTRUCTORS.

    /**
     * Creates a new instance and logs, at debug level, the alias,
     * engine information and provider.
     */
    public StructuredAlgorithmParameterSpi() {
		// Field initializers run before this body, so alias, engineInfo and provider are already
		// set. provider may be null, hence the check. The message is built even when debug output
		// is off.
		cat.debug(this.getClass().getName() + StringTable.get(26156) + StringTable.get(31463) +
				alias + StringTable.get(31482) + engineInfo + StringTable.get(31495)
				+ (provider == null ? StringTable.get(31506) : provider.getName()));
    }

    // INSTANCE METHODS.

    /**
     * Returns the algorithm alias associated with this engine
     * instance.
     *
     * @return The alias of this algorithm.
     *
     * @see java.security.Provider
     */
    protected String getAlias() { return alias; }

    /**
     * Returns the engine information of this engine.
     *
     * @return The engine information; or null if unknown.
     */
    protected EngineInformation getEngineInformation() { return engineInfo; }

    /**
     * Returns the provider that instantiated this engine.
     *
     * @return this engine's provider; or null if there is no
     * associated provider.
     *
     * @see java.security.Provider
     */
    protected StructuredProvider getProvider() { return provider; }

	/**
	 * This holds the class whose name becomes the log category. It is filled once by the static
	 * block.
	 */
	static Class categoryClass;

	/**
	 * This holds the class loaded for TYPE. It is filled once by the static block.
	 */
	static Class typeClass;

    static {
		Class class$ = categoryClass;
		if (class$ == null) {
			try {
			// If this class is missing, class initialization fails with NoClassDefFoundError and
			// the class cannot be used afterward.
			class$ = Class.forName(StringTable.get(-29982));
			}
			catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex
					.getMessage());
			}
			categoryClass = class$;
		}
		// The category is named after the class loaded above, not getClass, so every subclass logs
		// under this one category.
		cat = Category.getInstance(class$.getName());
		class$ = typeClass;
		if (class$ == null) {
			try {
			// Each static final must be assigned exactly once in this block. A missing class fails
			// initialization before TYPE is set.
			class$ = Class.forName(StringTable.get(863));
			}
			catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex
					.getMessage());
			}
			typeClass = class$;
		}
		// TYPE is set before any instance exists, so the instance field initializers always see
		// it. What they read is the last record made on the creating thread.
		TYPE = new EngineType(class$);
	}

	}
