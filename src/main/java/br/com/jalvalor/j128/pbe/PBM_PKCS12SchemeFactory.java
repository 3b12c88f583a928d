/*
 * Keeps a static map from alias to PBM_PKCS12SchemeAlgSpec, filled once by the static initializer;
 * createPBMScheme looks the requested name up and wraps the match in a PBM_PKCS12Scheme, throwing
 * PBEException when no alias matches.
 */
package br.com.jalvalor.j128.pbe;

import I.StringTable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** PKCS#12 scheme factory. Defines static {@link #register} method that must be 
 called in order to register scheme in factory.
 */

public class PBM_PKCS12SchemeFactory implements PBMSchemeFactory
{

    private static final String SHA1_ALG_NAME = "SHA1";
    private static final String HMAC_SHA1_ALG_NAME = "HMACwithSHA1";

    private static final int HMAC_SHA1_KEY_SIZE = 20;
    private static final int SHA1_INPUT_SIZE = 64;
    
    
    /**
     * Shared by every instance; registering an alias again replaces the earlier spec.
     */
    private static Map algSpecs = new HashMap();

    public static void register(PBM_PKCS12SchemeAlgSpec algSpec)
    {
        Iterator it = algSpec.getAliases().iterator();
        while (it.hasNext())
        {
            algSpecs.put(it.next(), algSpec);
        }        
    }

    private static PBM_PKCS12SchemeAlgSpec getAlgSpec(String alias)
    {
        return (PBM_PKCS12SchemeAlgSpec)algSpecs.get(alias);
    }

    static
    {
        // Key size 20 becomes the PKCS12KDF output length and 64 its digest input block size.
        register(new PBM_PKCS12SchemeAlgSpec(StringTable.get(-29552),StringTable.get(-29539),HMAC_SHA1_KEY_SIZE, SHA1_INPUT_SIZE));
    }
    
    public PBMScheme createPBMScheme(String algName) throws PBEException 
    {
        String alg = algName;
        PBM_PKCS12SchemeAlgSpec algSpec = getAlgSpec(alg);
        
        if (algSpec == null)
        {
            throw new PBEException(StringTable.get(31915) + alg + 
                    StringTable.get(-29651));
        }
        
        return new PBM_PKCS12Scheme(algSpec);
    }
        
        
    /**
     * Returns set of aliases supported by the factory. 
     */
    public Set getAliasSet()
    {
        // The key set is a live view of the static map, so later registrations show up in it.
        return algSpecs.keySet();
    }
}
