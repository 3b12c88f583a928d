package br.com.jalvalor.j128.pbe;

import I.StringTable;

import java.util.Set;

public class PBM_PKCS5SchemeFactory implements PBMSchemeFactory {

    /** Creates PBM scheme by specified algorithm name. Returns instance of {@link PBM_PKCS5Scheme}
     * 
     * @param algName
     *              Algorithm Name
     * @return {@link PBM_PKCS5Scheme} instance
     * @throws PBEException
     *              In case of something goes wrong (e.g. unsupported algorithm)
     *
     */

    public PBMScheme createPBMScheme(String algName) throws PBEException 
    {
        // Name resolution is left to PBKDF2SchemeFactory; a null result means the name is unknown.
        PBKDF2Scheme scheme = PBKDF2SchemeFactory.getScheme(algName);

        if (scheme == null)
        {
            throw new PBEException(StringTable.get(31915)+algName+StringTable.get(-29534));
        }
        
        return new PBM_PKCS5Scheme(scheme);
        
    }

    public Set getAliasSet() 
    {
        // Aliases come from PBKDF2SchemeFactory, with 0 passed through as the argument.
        return PBKDF2SchemeFactory.getAliases(0);
    }
}
