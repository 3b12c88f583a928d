package br.com.jalvalor.j128.provider;

import I.I_2;

import br.com.jalvalor.jca.EngineType;

import javax.crypto.KeyGeneratorSpi;

import org.apache.log4j.Category;

public abstract class StructuredKeyGeneratorSpi extends KeyGeneratorSpi {
    private static final Category     cat;

    public final static EngineType    TYPE;

    static {
        try {
            cat = Category.getInstance(Class.forName(I_2.I(-9191)).getName());
            TYPE = new EngineType(Class.forName(I_2.I(1021)));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private String                    alias;
    private EngineInformation         engineInfo;
    private StructuredProvider        provider;

    /**
     * Takes alias, engine description and provider from the last lookup recorded for TYPE at
     * creation time. Any of them may be null, for example when the selected provider is not a
     * StructuredProvider.
     */
    public StructuredKeyGeneratorSpi() {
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
