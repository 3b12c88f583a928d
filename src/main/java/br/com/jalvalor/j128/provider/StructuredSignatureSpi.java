package br.com.jalvalor.j128.provider;

import I.StringTable;

import br.com.jalvalor.jca.EngineType;

import java.security.SignatureSpi;

import org.apache.log4j.Category;

//-------------------------------------------------------------------------------------------------

/**
 * Extend this class when developing a SignatureSpi implementation for this provider.
 * <p>
 * This class provides means for subclasses to obtain input parameters that result from the
 * algorithm's registration with the provider and from this provider's registration in
 * {@code java.security}.
 * </p>
 */

public abstract class StructuredSignatureSpi extends SignatureSpi {
    //---------------------------------------------------------------------------------------------

    /**
     * Log category.
     */

    private static final Category cat;

    /**
     * Engine type for Signatures.
     */

    public static final EngineType TYPE;

    static {
        // Both statics are resolved by class name at load time. A missing class is rethrown as
        // NoClassDefFoundError, so the class fails to initialize rather than running with cat or
        // TYPE unset.
        try {
            cat = Category.getInstance(Class.forName(StringTable.get(31511)).getName());
            TYPE = new EngineType(Class.forName(StringTable.get(1224)));
        } catch (ClassNotFoundException e) {
            // Only the message of the ClassNotFoundException survives; the original exception is
            // not kept as the cause.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Alias name recorded when this engine was instantiated.
     */

    private String alias = StructuredProvider.getLastAlias(TYPE);

    /**
     * Informations recorded when this engine was instantiated.
     */

    private EngineInformation engineInfo = StructuredProvider.getLastEngine(TYPE);

    /**
     * Provider that instantiated this engine.
     */

    private StructuredProvider provider = StructuredProvider.getLastProvider(TYPE);

    //---------------------------------------------------------------------------------------------

    /**
     * Constructor.
     */

    public StructuredSignatureSpi() {
        // The field initializers run before this body, so the log shows the alias, engine
        // information and provider captured for TYPE. A null provider is logged with a placeholder
        // rather than dereferenced.
        cat.debug(getClass().getName() + StringTable.get(26156)
                + StringTable.get(31463) + alias + StringTable.get(31482)
                + engineInfo + StringTable.get(31495)
                + (provider == null ? StringTable.get(31506) : provider.getName()));
    }

    //---------------------------------------------------------------------------------------------

    /**
     * Provides subclasses with the alias name that was recorded when this engine was instantiated.
     *
     * @return The alias name.
     */

    protected String getAlias() {
        // The captured values are private and never reassigned here, so they keep their
        // construction-time values.
        return alias;
    }

    //---------------------------------------------------------------------------------------------

    /**
     * Provides subclasses with the informations that were recorded when this engine was instantiated.
     *
     * @return The engine information.
     */

    protected EngineInformation getEngineInformation() {
        return engineInfo;
    }

    //---------------------------------------------------------------------------------------------

    /**
     * Provides subclasses with the provider that instantiated this engine.
     *
     * @return The provider.
     */

    protected StructuredProvider getProvider() {
        // No null check here; the constructor allows for a null provider, so subclasses should as
        // well.
        return provider;
    }

    //---------------------------------------------------------------------------------------------
}
//- StructuredSignatureSpi ---------------------------------------------------------------------------
