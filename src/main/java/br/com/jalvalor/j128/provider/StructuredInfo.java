/*
 * Captures, at construction, the alias, engine description and provider that the crypto factory
 * last recorded for a given engine type, and exposes them through plain getters. The values are
 * read once through StructuredProvider's static lookups, so an instance reflects whatever lookup
 * happened most recently for that type when it was built.
 */
package br.com.jalvalor.j128.provider;

import I.StringTable;

import br.com.jalvalor.jca.EngineType;

import org.apache.log4j.Category;

public class StructuredInfo {
    private static final Category        cat;

    static {
        try {
            cat = Category.getInstance(Class.forName(StringTable.get(-9037)).getName());
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private String                       alias;
    private EngineInformation            engineInfo;
    private StructuredProvider           provider;

    public StructuredInfo(EngineType type) {
        alias = StructuredProvider.getLastAlias( type );
        engineInfo = StructuredProvider.getLastEngine( type );
        provider = StructuredProvider.getLastProvider( type );

        // When the last provider is not a StructuredProvider, provider and engineInfo are both
        // null and the log shows a placeholder string instead of a name.
        cat.debug(this.getClass().getName() + StringTable.get(26156) + StringTable.get(31463) + alias
                + StringTable.get(31482) + engineInfo + StringTable.get(31495)
                + (provider == null ? StringTable.get(31506) : provider.getName()));
    }

    public String getAlias() {
        return this.alias;
    }

    public EngineInformation getEngineInformation() {
        return this.engineInfo;
    }

    public StructuredProvider getProvider() {
        return this.provider;
    }

}
