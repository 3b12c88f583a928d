package br.com.jalvalor.j128.pbe;

import java.util.Set;

/** Creates {@link PBMScheme}s by algorithm name. {@link PBMMacSpi} registers each factory
 * under the aliases it returns.
 */

public interface PBMSchemeFactory {

    /**
     * Creates PBM scheme by specified algorithm name.
     *
     * @param algName
     *              Algorithm Name
     * @return the scheme
     * @throws PBEException
     *              Unsupported algorithm
     */
    PBMScheme createPBMScheme(String algName) throws PBEException;

    /**
     * Returns set of aliases supported by the factory.
     */
    Set getAliasSet();
}
