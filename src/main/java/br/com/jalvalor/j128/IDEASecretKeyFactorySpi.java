package br.com.jalvalor.j128;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;
import javax.crypto.spec.SecretKeySpec;

public class IDEASecretKeyFactorySpi extends SecretKeyFactorySpi 
{
    /**Constructor
     */
    public IDEASecretKeyFactorySpi() {
        br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
    }

    /**
     * Méytodo that handles the secret key from a specification key
     * @param keyspec KeySpecification of password
     * 
     * @return The secret Key from a keyspec.
     * @throws java.security.spec.InvalidKeySpecException
     */
    protected SecretKey engineGenerateSecret(KeySpec keyspec) throws InvalidKeySpecException {
        try {
            if( !(keyspec instanceof SecretKeySpec) )
                throw new InvalidKeyException(I.StringTable.get(-8616));
            return new IDEASecretKey(((SecretKeySpec)keyspec).getEncoded());
        } catch (InvalidKeyException ike) {
            throw new InvalidKeySpecException(I.StringTable.get(-8556) + ike.getMessage());
        }
    }

    /**
     * Méytodo that handles the secret key from a key that is in factory
     * returning a keyspec key
     * @param key password
     * @param cla the requested key specification class
     * 
     * @return Key specification key
     * @throws java.security.spec.InvalidKeySpecException InvalidKeySpecException.
     */
    protected KeySpec engineGetKeySpec(SecretKey key, Class cla) throws InvalidKeySpecException {
        try {
            if ( key instanceof IDEASecretKey ) {

                Class secretKeySpecClass = Class.forName(I.StringTable.get(-8712));
                IDEASecretKey rckey = (IDEASecretKey)key;
                if( secretKeySpecClass.isAssignableFrom(cla)){
                    return(new SecretKeySpec(rckey.getEncoded(),I.StringTable.get(22594)));
                }
            }

            throw new InvalidKeySpecException(I.StringTable.get(-8680));

        } catch (ClassNotFoundException cnfe) {
            throw new InvalidKeySpecException(I.StringTable.get(-8648) + cnfe.getMessage());
        }
    }

    /**
     * Translates a key into an IDEASecretKey, checking its length
     * @param key the key
     * 
     * @return SecretKey
     * @throws java.security.InvalidKeyException
     */
    protected SecretKey engineTranslateKey(SecretKey key) throws InvalidKeyException {

        byte[] keyval = key.getEncoded();
        if (keyval.length <5) {
            throw new InvalidKeyException(I.StringTable.get(-8804));
        }

        if (keyval.length >32) {
            throw new InvalidKeyException(I.StringTable.get(-3641));
        }

        return(new IDEASecretKey(keyval));
    }
}
