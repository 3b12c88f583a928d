package br.com.jalvalor.j128.provider;

import I.I_2;

import br.com.jalvalor.jca.EngineType;

import javax.crypto.KeyAgreementSpi;

import org.apache.log4j.Category;

public abstract class StructuredKeyAgreementSpi extends KeyAgreementSpi {
    private static final Category     cat;

    public final static EngineType    TYPE;

    static {
        try {
            cat = Category.getInstance(Class.forName(I_2.I(-9089)).getName());
            TYPE = new EngineType(Class.forName(I_2.I(964)));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private String                    alias;
    private EngineInformation         engineInfo;
    private StructuredProvider        provider;

    /**
     * Runs when the engine is created, so it reads whatever lookup was last recorded for TYPE.
     * Alias, engine description and provider are each null when nothing was recorded or the
     * provider is not structured.
     */
    public StructuredKeyAgreementSpi() {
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
