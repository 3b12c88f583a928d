package br.com.jalvalor.j128.provider;

import I.StringTable;

import br.com.jalvalor.jca.EngineType;

import java.security.AlgorithmParameterGeneratorSpi;

/**
 * Base class of structured {@link AlgorithmParameterGeneratorSpi}
 * engines.&nbsp;On construction an instance takes the alias, engine
 * information and provider last recorded by {@link
 * StructuredProvider} for this engine type.
 */
public abstract class StructuredAlgorithmParameterGeneratorSpi extends AlgorithmParameterGeneratorSpi {

	// CLASS VARIABLES.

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
     */
    private StructuredProvider provider = StructuredProvider.getLastProvider(TYPE);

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
     * @return this engine's provider.
     *
     * @see java.security.Provider
     */
    protected StructuredProvider getProvider() { return provider; }

    /**
     * This holds the class loaded for TYPE. The static block fills it only while it is null.
     */
    static Class typeClass;

    static {
		Class class$ = typeClass;
		if (class$ == null) {
			try {
				// A missing class becomes NoClassDefFoundError. Initialization of this class then
				// fails, and every later use of the class throws.
				class$ = Class.forName(StringTable.get(818));
			} catch (ClassNotFoundException ex) {
				throw new NoClassDefFoundError(ex.getMessage());
			}
			typeClass = class$;
		}
		// TYPE is set here, before any instance exists. Instance fields read the alias, engine and
		// provider last recorded for TYPE on the current thread, so they match only if those were
		// recorded just before this engine was created. Otherwise they hold older values or null.
		TYPE = new EngineType(class$);
    }
   }
