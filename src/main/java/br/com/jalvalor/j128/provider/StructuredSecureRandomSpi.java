package br.com.jalvalor.j128.provider;

import I.StringTable;

import br.com.jalvalor.jca.EngineType;

import java.security.SecureRandomSpi;

import org.apache.log4j.Category;

//-------------------------------------------------------------------------------------------------

/**
 * Extend this class when developing a SecureRandomSpi implementation for this provider.
 * <p>
 * This class provides means for subclasses to obtain input parameters that result from the
 * algorithm's registration with the provider and from this provider's registration in
 * {@code java.security}.
 * </p>
 */

public abstract class StructuredSecureRandomSpi extends SecureRandomSpi {
    //---------------------------------------------------------------------------------------------

    /**
     * Log category.
     */

    private static final Category cat;

    /**
     * Engine type for RandomNumberGenerators.
     */

    public static final EngineType TYPE;

    static {
        // Both statics are resolved by class name when the class loads. A missing class is turned
        // into NoClassDefFoundError, so the class fails to initialize instead of leaving the final
        // fields cat or TYPE unassigned.
        try {
            cat = Category.getInstance(Class.forName(StringTable.get(-9456)).getName());
            TYPE = new EngineType(Class.forName(StringTable.get(1194)));
        } catch (ClassNotFoundException e) {
            // Only the message of the ClassNotFoundException is passed on; the original exception
            // is not attached as the cause.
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

    public StructuredSecureRandomSpi() {
        // The field initializers have already run, so this logs the alias, engine information and
        // provider captured for TYPE. A null provider gets a fixed placeholder in the log instead
        // of a call to getName on null.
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
        // The three captured values are private and never reassigned in this class, so they stay
        // as they were at construction.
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
        // No null check here; the constructor's log treats a null provider as possible, so callers
        // should allow for it.
        return provider;
    }

    //---------------------------------------------------------------------------------------------
}
//- StructuredSecureRandomSpi -------------------------------------------------------------------------
