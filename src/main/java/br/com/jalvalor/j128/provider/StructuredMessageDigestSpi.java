package br.com.jalvalor.j128.provider;

import I.I_2;

import br.com.jalvalor.jca.EngineType;

import java.security.MessageDigestSpi;

import org.apache.log4j.Category;

public abstract class StructuredMessageDigestSpi extends MessageDigestSpi {
    private static final Category     cat;

    public final static EngineType    TYPE;

    static {
        try {
            cat = Category.getInstance(Class.forName(I_2.I(-9348)).getName());
            TYPE = new EngineType(Class.forName(I_2.I(1130)));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private String                    alias;
    private EngineInformation         engineInfo;
    private StructuredProvider        provider;

    /**
     * Snapshots the alias, engine description and provider from the last lookup for TYPE when this
     * digest is built. Any may be null, and provider is null for a provider that is not
     * structured.
     */
    public StructuredMessageDigestSpi() {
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
