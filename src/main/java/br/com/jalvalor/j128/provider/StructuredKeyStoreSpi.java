/*
 * Gives KeyStoreSpi subclasses the alias, engine description and provider that the crypto factory
 * last recorded for the key store engine type, captured once in the constructor. The capture
 * depends on call order: it must run right after the factory notes the lookup, or it picks up
 * values from an earlier lookup of the same type.
 */
package br.com.jalvalor.j128.provider;

import I.StringTable;

import br.com.jalvalor.jca.EngineType;

import java.security.KeyStoreSpi;

import org.apache.log4j.Category;

public abstract class StructuredKeyStoreSpi extends KeyStoreSpi {
    private static final Category     cat;

    public final static EngineType    TYPE;

    static {
        try {
            cat = Category.getInstance(Class.forName(StringTable.get(-9295)).getName());
            // The engine type is built from a class found by name at class initialization; failure
            // is rethrown as NoClassDefFoundError.
            TYPE = new EngineType(Class.forName(StringTable.get(1084)));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private String                    alias;
    private EngineInformation         engineInfo;
    private StructuredProvider        provider;

    public StructuredKeyStoreSpi() {
        alias = StructuredProvider.getLastAlias( TYPE );
        engineInfo = StructuredProvider.getLastEngine( TYPE );
        provider = StructuredProvider.getLastProvider( TYPE );
        // provider is null for non-structured providers; engineInfo is then null too, since
        // getLastEngine needs the provider.
        cat.debug(this.getClass().getName() + StringTable.get(26156) + StringTable.get(31463) + alias
                + StringTable.get(31482) + engineInfo + StringTable.get(31495)
                + (provider == null ? StringTable.get(31506) : provider.getName()));
    }

    protected String getAlias() {
        return this.alias;
    }

    protected EngineInformation getEngineInformation() {
        return this.engineInfo;
    }

    protected StructuredProvider getProvider() {
        return this.provider;
    }

}
