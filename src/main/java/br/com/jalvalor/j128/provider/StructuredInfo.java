package br.com.jalvalor.j128.provider;

import I.I_2;

import br.com.jalvalor.jca.EngineType;

import org.apache.log4j.Category;

public class StructuredInfo {
    private static final Category        cat;

    static {
        try {
            cat = Category.getInstance(Class.forName(I_2.I(-9037)).getName());
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private String                       alias;
    private EngineInformation            engineInfo;
    private StructuredProvider           provider;

    /**
     * Captures the alias, engine description and provider of the most recent lookup for this type.
     * Each may be null, and provider is null whenever the last provider is not a
     * StructuredProvider.
     */
    public StructuredInfo(EngineType type) {
        alias = StructuredProvider.getLastAlias( type );
        engineInfo = StructuredProvider.getLastEngine( type );
        provider = StructuredProvider.getLastProvider( type );

        cat.debug(this.getClass().getName() + I_2.I(26156) + I_2.I(31463) + alias
                + I_2.I(31482) + engineInfo + I_2.I(31495)
                + (provider == null ? I_2.I(31506) : provider.getName()));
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
