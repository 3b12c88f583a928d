package br.com.jalvalor.j128.pbe;

import I.StringTable;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/** CMP scheme factory. Besides aliases, schemes are also looked up by a pair of
 digest and MAC OIDs.
 
 Defines static {@link #register} method that must be called in order to register scheme 
 in factory.
 */

public class PBM_CMPSchemeFactory implements PBMSchemeFactory {

    private static final String HMAC_SHA1_ALG_NAME = "HMACwithSHA1";

    private static final String SHA1_ALG_NAME = "SHA1";
    
    private static final String SHA1_OID = "1.3.14.3.2.26";

    private static final int DEFAULT_HMAC_SHA1_KEY_SIZE = 20;

    private static final String HMAC_SHA1_OID = "1.3.6.1.5.5.8.1.2";

    /**
     * Maps alias to spec. The map is static, so every factory instance shares it, and register
     * fills it.
     */
    private static Map algSpecs = new HashMap();
    
    /**
     * Keyed by digest OID, a separator and MAC OID; the lookup below must build the key with the
     * same separator.
     */
    private static Map algByOid = new HashMap();

    public static void register(PBM_CMPSchemeAlgSpec algSpec) {
        Iterator it = algSpec.getAliases().iterator();
        while (it.hasNext()) {
            algSpecs.put(it.next(), algSpec);
            // Written once per alias under the same key, so a later spec with the same OID pair
            // replaces the earlier one.
            algByOid.put(algSpec.getDigestOid() + StringTable.get(1586) + algSpec.getMacOid(), algSpec);
        }
    }

    private static PBM_CMPSchemeAlgSpec getAlgSpec(String algorithm) {
        return (PBM_CMPSchemeAlgSpec) algSpecs.get(algorithm);
    }

    /**
     * Returns algorithm specification for given algorithms, defined 
     * by their OIDs.
     * 
     * @param digestAlgOid
     *                  Digest OID
     * @param macAlgOid
     *                  MAC OID
     * @return Algorithm specification or <code>null</code> if no 
     * such combination registered
     */

    public static PBM_CMPSchemeAlgSpec getAlgSpec(String digestAlgOid, String macAlgOid)
    {
        // Null when this OID pair was never registered.
        return (PBM_CMPSchemeAlgSpec)algByOid.get(digestAlgOid + StringTable.get(1586) + macAlgOid);
    }
    
    static {
        // Registers the built-in HMAC/SHA-1 spec with a 20-byte key when the class loads, before
        // any lookup can run.
        register(new PBM_CMPSchemeAlgSpec(StringTable.get(-32609), StringTable.get(-32596),
                DEFAULT_HMAC_SHA1_KEY_SIZE, StringTable.get(-32578), StringTable.get(-32573)));
    }

    public PBMScheme createPBMScheme(String algName) throws PBEException {
        String alg = algName;
        
        PBM_CMPSchemeAlgSpec algSpec = getAlgSpec(alg);

        if (algSpec == null)
            throw new PBEException(StringTable.get(31915) + alg + StringTable.get(32573));
        
        return new PBM_CMPScheme(algSpec);
    }

    public Set getAliasSet() {
        return staticGetAliasSet();
    }

    /**
     * Static version of getAliasSet method. 
     */
    public static Set staticGetAliasSet() {
        // A live view of the shared map, so it reflects later register calls.
        return algSpecs.keySet();
    }

}
