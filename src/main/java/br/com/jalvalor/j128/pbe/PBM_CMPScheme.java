package br.com.jalvalor.j128.pbe;

import I.StringTable;

import br.com.jalvalor.jca.CryptoFactory;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Category;

/** CMP password-based MAC scheme.
 */

class PBM_CMPScheme implements PBMScheme {

    private static final Category cat = Category
            .getInstance(PBM_CMPScheme.class.getName());

    /** Prefix for supported schemes of this type */
    public static final String PBM_CMP_ALG_PREFIX = "PBM_CMP";

    /**
     * Fixed at construction; it selects the MAC, digest and key size for every createMac call.
     */
    private PBM_CMPSchemeAlgSpec algSpec;

    public PBM_CMPScheme(PBM_CMPSchemeAlgSpec algSpec) {
        this.algSpec = algSpec;
    }

    /**
     * Generates MAC algorithm instance for CMP scheme.
     *
     * @param password
     *                  User password
     * @param salt
     *                  Password-based MAC salt
     * @param iterations
     *                  Iteration count for MAC/Key generation
     * @param params
     *                 Additional parameters (just transferred)
     * @return Mac
     * @throws PBEException
     *                 Some of necessary algorithms or providers not available
     */
    public Mac createMac(byte[] password, byte[] salt, int iterations,
            PBMSchemeParameters params) throws PBEException {

        // Params of another type fail here with ClassCastException; null passes the cast.
        PBM_CMPSchemeParams schemeParams = (PBM_CMPSchemeParams) params;

        String macAlgName = algSpec.getMacAlg();

        Mac mac;
        try
        {
            // The MAC and the key factory below are requested with the same provider argument.
            mac = CryptoFactory.getFactory().createMac(macAlgName, StringTable.get(31075)); 
        }
        catch (NoSuchAlgorithmException exception)
        {    
            throw new PBEException(StringTable.get(32616) + macAlgName, exception);
        }
        catch (NoSuchProviderException exception)
        {    
            throw new PBEException(StringTable.get(32109), exception);
        }    

        MessageDigest md;
        try
        {
            md = CryptoFactory.getFactory().createMessageDigest(algSpec.getDigestAlg());
        }
        catch (NoSuchAlgorithmException exception)
        {    
            throw new PBEException(StringTable.get(32658) + algSpec.getDigestAlg() 
                    + StringTable.get(1520));
        }

        // Key bytes come from CMPKDF, using password, salt, iteration count and the spec's MAC key
        // size, hashed with md.
        byte kv[] = CMPKDF.generateKey(password, salt, iterations, algSpec
                .getMacKeySize(), md);
        SecretKeySpec key0 = new SecretKeySpec(kv, macAlgName);
        SecretKey key;
        try {
            // A provider-native key is preferred; the raw spec is only the fallback.
            SecretKeyFactory factory = CryptoFactory.getFactory().createSecretKeyFactory(macAlgName, StringTable.get(31075));
            key = factory.generateSecret(key0);
        } catch (NoSuchAlgorithmException x) {
            // no key factory available: use the raw key specification
            cat.warn(StringTable.get(32713) + macAlgName + StringTable.get(1520), x);
            // SecretKeySpec is itself a SecretKey, so the MAC can still be initialised with it.
            key = key0;
        } catch (InvalidKeySpecException x) {
            throw new PBEException(StringTable.get(-32763) + macAlgName + StringTable.get(1520), x);
        }
        catch (NoSuchProviderException exception)
        {    
            throw new PBEException(StringTable.get(32109), exception);
        }    

        try {
            // The returned Mac is already keyed; callers only feed data and finish it.
            mac.init(key);
        } catch (InvalidKeyException x) {
            throw new PBEException(StringTable.get(-32673) + macAlgName
                    + StringTable.get(32404), x);
        }

        return mac;
    }

    /**
     * Extracts password information from user key.
     *  
     * @param key
     *                  User key instance
     * @return Encoded form of the key
     */

    public byte[] extractPassword(Key key) {
        // The key's encoded bytes are used unchanged as the password.
        return key.getEncoded();
    }

}
