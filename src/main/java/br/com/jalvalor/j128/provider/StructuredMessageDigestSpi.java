/*
 * MessageDigestSpi base that records, once per instance, the alias, engine description and
 * provider the crypto factory last recorded for the digest engine type. Subclasses reach them
 * through the protected getters; the values come from the lookup in progress only if construction
 * immediately follows it.
 */
package br.com.jalvalor.j128.provider;

import I.StringTable;

import br.com.jalvalor.jca.EngineType;

import java.security.MessageDigestSpi;

import org.apache.log4j.Category;

public abstract class StructuredMessageDigestSpi extends MessageDigestSpi {
    private static final Category     cat;

    public final static EngineType    TYPE;

    static {
        try {
            cat = Category.getInstance(Class.forName(StringTable.get(-9348)).getName());
            // The logger category and TYPE both come from classes loaded by name; if either is
            // missing, loading this class fails with NoClassDefFoundError.
            TYPE = new EngineType(Class.forName(StringTable.get(1130)));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private String                    alias;
    private EngineInformation         engineInfo;
    private StructuredProvider        provider;

    public StructuredMessageDigestSpi() {
        alias = StructuredProvider.getLastAlias( TYPE );
        engineInfo = StructuredProvider.getLastEngine( TYPE );
        provider = StructuredProvider.getLastProvider( TYPE );
        // Null provider or engine description means the last lookup did not go to a
        // StructuredProvider; the log then prints a placeholder string.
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
