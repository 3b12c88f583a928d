/*
 * Base for KeyAgreementSpi engines that, when instantiated, copy the alias, engine description and
 * provider the crypto factory last recorded for a fixed engine type. Subclasses inherit this
 * through the implicit super() call, so the snapshot only matches the requested engine if the
 * factory recorded that lookup just before creating the instance.
 */
package br.com.jalvalor.j128.provider;

import I.StringTable;

import br.com.jalvalor.jca.EngineType;

import javax.crypto.KeyAgreementSpi;

import org.apache.log4j.Category;

public abstract class StructuredKeyAgreementSpi extends KeyAgreementSpi {
    private static final Category     cat;

    public final static EngineType    TYPE;

    static {
        try {
            cat = Category.getInstance(Class.forName(StringTable.get(-9089)).getName());
            // TYPE wraps a class loaded by name; a missing class here or for the logger category
            // makes class initialization fail with NoClassDefFoundError.
            TYPE = new EngineType(Class.forName(StringTable.get(964)));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private String                    alias;
    private EngineInformation         engineInfo;
    private StructuredProvider        provider;

    public StructuredKeyAgreementSpi() {
        alias = StructuredProvider.getLastAlias( TYPE );
        engineInfo = StructuredProvider.getLastEngine( TYPE );
        provider = StructuredProvider.getLastProvider( TYPE );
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
