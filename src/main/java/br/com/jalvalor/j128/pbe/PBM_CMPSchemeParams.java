/*
 * Carries a single CMP algorithm spec as scheme parameters and hands out a factory bound to it, so
 * schemes come from these parameters rather than from a name lookup.
 */
package br.com.jalvalor.j128.pbe;

import java.util.HashSet;
import java.util.Set;

public class PBM_CMPSchemeParams implements PBMSchemeParameters {

    private PBM_CMPSchemeAlgSpec algSpec;

    private Factory factory = new Factory();

    public PBM_CMPSchemeParams(PBM_CMPSchemeAlgSpec algSpec) {
        this.algSpec = algSpec;
    }

    public PBM_CMPSchemeAlgSpec getAlgSpec() {
        return algSpec;
    }
    
    public PBMSchemeFactory getPBMSchemeFactory() {
        return factory;
    }
    
    private class Factory implements PBMSchemeFactory {
        /**
         * The algName argument is ignored: each call builds a scheme over the enclosing spec.
         */
        public PBMScheme createPBMScheme(String algName) throws PBEException {
            return new PBM_CMPScheme(algSpec);
        }

        public Set getAliasSet() {
            return new HashSet();
        }
    }
}
