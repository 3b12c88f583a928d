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

/** PKCS#12 password-based MAC scheme.
 */

class PBM_PKCS12Scheme implements PBMScheme 
{

    private static final Category cat = Category.getInstance(PBM_PKCS12Scheme.class.getName());
    
    /** Prefix for supported schemes of this type */
    public static final String PBM_PKCS12_ALG_PREFIX = "PBM-PKCS12";

    private PBM_PKCS12SchemeAlgSpec algSpec;

    public PBM_PKCS12Scheme(PBM_PKCS12SchemeAlgSpec algSpec)
    {
        this.algSpec=algSpec;
    }

    /**
     * Generates MAC algorithm instance for PKCS#12 scheme. 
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

    public Mac createMac(byte[] password, byte[] salt, int iterations, PBMSchemeParameters params) 
    throws PBEException 
    {

        String macAlgName = algSpec.getMacAlg();

        Mac mac;
        try {
            mac = CryptoFactory.getFactory().createMac(macAlgName, StringTable.get(31075)); 
        }
        catch (NoSuchAlgorithmException exception) {    
            throw new PBEException(StringTable.get(32616) + macAlgName + StringTable.get(32039), exception);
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
            throw new PBEException(StringTable.get(32138) + algSpec.getDigestAlg() + StringTable.get(1520));
        }
        
        // Length in bytes of the derived MAC key; 20 for the built-in spec.
        int keySz = algSpec.getKeySize();
        // Purpose id 3 equals PKCS12KDF.MAC_KEY; the digest block size comes from the spec's input
        // size.
        byte[] kv = PKCS12KDF.generateKey(md, algSpec.getMdInputSize(), iterations, password, salt, 3, keySz);
        // The key is named after the MAC algorithm so the MAC and the key factory accept it.
        SecretKeySpec key0 = new SecretKeySpec(kv, macAlgName);
        SecretKey key;
        try {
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
            mac.init(key);
        } catch (InvalidKeyException x) {
            throw new PBEException(StringTable.get(-32673) + macAlgName +
                    StringTable.get(32404), x);
        }

        return mac;
    }

    /**
     * Extracts password information from user key as big-endian two-byte
     * characters followed by a two-byte zero terminator.
     *
     * @param key
     *                  User key instance
     * @return Byte array
     */

    public byte[] extractPassword(Key key) {
        // Decodes the encoded key with the platform default charset, so non-ASCII passwords depend
        // on that charset.
        char[] chars = new String(key.getEncoded()).toCharArray();

        // Two bytes per char plus a two-byte terminator; "ab" gives 00 61 00 62 00 00, six bytes.
        byte[] bytes = new byte[2*chars.length+2];
        for(int i=0; i < chars.length; i++) {
            // The high byte comes first, and chars above 0xFF keep both bytes.
            bytes[2*i] = (byte)(chars[i] >> 8 );
            bytes[2*i + 1] = (byte) chars[i] ;
        }
        // These bytes are already zero from allocation; writing them marks the terminator.
        bytes[bytes.length - 1] = 0;
        bytes[bytes.length - 2] = 0;

        return  bytes;


    }

}
