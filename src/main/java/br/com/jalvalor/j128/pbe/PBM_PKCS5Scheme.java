package br.com.jalvalor.j128.pbe;

import I.StringTable;

import br.com.jalvalor.jca.CryptoFactory;

import java.security.GeneralSecurityException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Category;

/** PKCS#5 (PBKDF2) password-based MAC scheme.
 */

class PBM_PKCS5Scheme implements PBMScheme {

    private static final Category cat = Category
            .getInstance(PBM_PKCS5Scheme.class.getName());

    /** Prefix for supported schemes of this type */
    public static final String PBM_PKCS5_ALG_PREFIX = "PBM_PKCS5";

    /**
     * Supplies both the engine, which is the MAC returned to callers, and the PRF used for key
     * derivation.
     */
    private PBKDF2Scheme scheme;

    public PBM_PKCS5Scheme(PBKDF2Scheme scheme) {
        this.scheme = scheme;
    }

    /**
     * Generates MAC algorithm instance for PKCS#5 scheme. 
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

        // Params of another type throw ClassCastException; null is allowed and handled when the
        // key size is chosen.
        PBKDF2Parameters pbkdf2Params = (PBKDF2Parameters) params;

        String algName = scheme.getEngineScheme().getAlgName();

        Mac mac;
        try {
            // This engine MAC is the one keyed and returned.
            mac = CryptoFactory.getFactory().createMac(algName, StringTable.get(31075));
        } catch (NoSuchAlgorithmException exception) {
            throw new PBEException(StringTable.get(32616) + algName,
                    exception);
        } catch (NoSuchProviderException exception) {
            throw new PBEException(StringTable.get(32109), exception);
        }

        String prfAlgName = scheme.getPrfScheme().getAlgName();

        Mac prf;
        try {
            // A separate Mac instance serves as the PRF; PBKDF2 drives it and it is never
            // returned.
            prf = CryptoFactory.getFactory().createMac(prfAlgName, StringTable.get(31075));
        } catch (NoSuchAlgorithmException x) {
            throw new PBEException(StringTable.get(-31325) + prfAlgName
                    + StringTable.get(1520));
        } catch (NoSuchProviderException exception) {
            throw new PBEException(StringTable.get(32109), exception);
        }

        // explicit key size from parameters, otherwise the engine's default
        int sz;
        // A zero or negative key size in params falls back to the engine default, computed with a
        // null argument.
        if (pbkdf2Params != null && pbkdf2Params.getKeySize() > 0)
            sz = pbkdf2Params.getKeySize();
        else
            sz = scheme.getEngineScheme().getKeySizeCalculator().getKeySize(
                    null);

        byte[] kv;
        try {
            // Derives sz bytes of key material through the PRF.
            kv = PBKDF2.generateKey(prf, password, salt, iterations, sz);
        } catch (GeneralSecurityException x) {
            throw new PBEException(StringTable.get(-31273), x);
        }

        // The key is named after the engine algorithm, not the PRF, so the engine MAC accepts it.
        SecretKeySpec key0 = new SecretKeySpec(kv, algName);
        SecretKey key;
        try {
            SecretKeyFactory factory = CryptoFactory.getFactory()
                    .createSecretKeyFactory(algName, StringTable.get(31075));
            key = factory.generateSecret(key0);
        } catch (NoSuchAlgorithmException x) {
            // no key factory available: use the raw key specification
            cat.warn(StringTable.get(32713) + algName + StringTable.get(1520), x);
            key = key0;
        } catch (InvalidKeySpecException x) {
            throw new PBEException(StringTable.get(-32763) + algName + StringTable.get(1520), x);
        } catch (NoSuchProviderException exception) {
            throw new PBEException(StringTable.get(32109), exception);
        }

        try {
            mac.init(key);
        } catch (InvalidKeyException x) {
            throw new PBEException(StringTable.get(-32673) + algName
                    + StringTable.get(32404), x);
        }
        return mac;
    }

    /**
     * Extracts acceptable password representation.
     * 
     *  
     * @param key
     *                  User key instance
     * @return Encoded form of the key
     */

    public byte[] extractPassword(Key key) {
        return key.getEncoded();
    }

}
