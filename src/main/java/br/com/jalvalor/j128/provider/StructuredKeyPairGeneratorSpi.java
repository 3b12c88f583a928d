package br.com.jalvalor.j128.provider;

import I.I_2;

import br.com.jalvalor.jca.EngineType;

import java.security.KeyPairGeneratorSpi;

import org.apache.log4j.Category;

public abstract class StructuredKeyPairGeneratorSpi extends KeyPairGeneratorSpi {
    private static final Category     cat;

    public final static EngineType    TYPE;

    static {
        try {
            cat = Category.getInstance(Class.forName(I_2.I(-9247)).getName());
            TYPE = new EngineType(Class.forName(I_2.I(1050)));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private String                    alias;
    private EngineInformation         engineInfo;
    private StructuredProvider        provider;

    /**
     * Snapshots the alias, engine description and provider of the last lookup for TYPE at
     * construction. Later lookups do not change them, and each may be null when no structured
     * provider was chosen.
     */
    public StructuredKeyPairGeneratorSpi() {
        alias = StructuredProvider.getLastAlias( TYPE );
        engineInfo = StructuredProvider.getLastEngine( TYPE );
        provider = StructuredProvider.getLastProvider( TYPE );
        cat.debug(this.getClass().getName() + I_2.I(26156) + I_2.I(31463) + alias
                + I_2.I(31482) + engineInfo + I_2.I(31495)
                + (provider == null ? I_2.I(31506) : provider.getName()));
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
