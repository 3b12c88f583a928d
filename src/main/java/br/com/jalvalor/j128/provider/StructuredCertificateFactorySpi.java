package br.com.jalvalor.j128.provider;

import I.StringTable;

import br.com.jalvalor.jca.EngineType;

import java.security.cert.CertificateFactorySpi;

import org.apache.log4j.Category;

/**
 * Base class of structured {@link CertificateFactorySpi}
 * engines.&nbsp;On construction an instance takes the alias, engine
 * information and provider last recorded by {@link
 * StructuredProvider} for this engine type, and logs them.
 */
public abstract class StructuredCertificateFactorySpi extends CertificateFactorySpi {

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
    public StructuredCertificateFactorySpi() {
		// The alias, engine information and provider fields are initialized before this body runs.
		// A null provider is checked for separately, and a null engineInfo prints as "null". The
		// string is built even when debug output is disabled.
		cat.debug(this.getClass().getName() + StringTable.get(26156) + StringTable.get(31463) +
			 alias + StringTable.get(31482) + engineInfo + StringTable.get(31495) +
			  (provider == null ? StringTable.get(31506) : provider.getName()));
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
     * This holds the class used to name the log category. The static block loads it only while it
     * is null.
     */
    static Class categoryClass;

    /**
     * This holds the class that TYPE is built from. It is loaded once in the static block.
     */
    static Class typeClass;

    static {
		Class class$ = categoryClass;
		if (class$ == null) {
			try {
			// Failure to load this class turns into NoClassDefFoundError and aborts initialization
			// of this class.
			class$ = Class.forName(StringTable.get(-8996));
			}
			catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex
					.getMessage());
			}
			categoryClass = class$;
		}
		// Subclasses share this category, since it is named from the loaded class rather than from
		// getClass.
		cat = Category.getInstance(class$.getName());
		class$ = typeClass;
		if (class$ == null) {
			try {
			// The category is set up before TYPE, so a missing type class fails initialization
			// after cat is assigned but before TYPE is.
			class$ = Class.forName(StringTable.get(900));
			}
			catch (ClassNotFoundException ex) {
			throw new NoClassDefFoundError(ex
					.getMessage());
			}
			typeClass = class$;
		}
		// Instance fields read StructuredProvider's last records for TYPE on the current thread.
		// The provider must record them before creating the engine on that thread, or the fields
		// get stale values or null.
		TYPE = new EngineType(class$);
	}
   }
