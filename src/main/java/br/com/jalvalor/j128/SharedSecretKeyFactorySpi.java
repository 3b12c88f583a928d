/*
 * Turns SecretKeySpec bytes into SharedSecretKey objects and back, and the shared-secret agreement
 * reaches it through one reused instance.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.license.License;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;
import javax.crypto.spec.SecretKeySpec;

public class SharedSecretKeyFactorySpi extends SecretKeyFactorySpi
{
    private static SharedSecretKeyFactorySpi sharedSecretKeyFactory;

    /**
     * Creates the instance on the first call and returns the same one afterwards.
     */
    public static SharedSecretKeyFactorySpi getInstance()
    {
        if (sharedSecretKeyFactory == null)
        	sharedSecretKeyFactory = new SharedSecretKeyFactorySpi();
        return sharedSecretKeyFactory;
    }

    public SharedSecretKeyFactorySpi()
    {
        License.checkJ128CryptoLibLicense();
    }
    
    protected SecretKey engineGenerateSecret(KeySpec keySpec) throws InvalidKeySpecException
    {
        SharedSecretKey key = null;
        try
        {
            // The spec is cast to SecretKeySpec, so any other KeySpec type raises
            // ClassCastException; SharedSecretKey decodes the bytes and throws DecodingException
            // if they do not parse.
            key = new SharedSecretKey(((SecretKeySpec) keySpec).getEncoded());
        }
        catch (DecodingException decodingException)
        {
            decodingException.printStackTrace();
            // The failure is rethrown as the checked type this method declares, carrying only the
            // message.
            throw new InvalidKeySpecException(decodingException.getMessage());
        }
        return key;
    }

    protected KeySpec engineGetKeySpec(SecretKey key, Class keySpecClass) throws InvalidKeySpecException
    {
        try
        {
            // A key is exported only if it is a SharedSecretKey whose format matches the table
            // string, ignoring case.
            if (key == null || !(key instanceof SharedSecretKey) || !(key.getFormat().equalsIgnoreCase(StringTable.get(-8725))))
                throw new InvalidKeySpecException(StringTable.get(-7075));
            Class secretKeySpecClass = Class.forName(StringTable.get(-8712));
            // The requested class must be the class named by the table entry or a subtype of it.
            if ((keySpecClass == null) || (!secretKeySpecClass.isAssignableFrom(keySpecClass)))
                throw new InvalidKeySpecException(StringTable.get(-7045));
            return new SecretKeySpec(key.getEncoded(), key.getAlgorithm());
        }
        catch (ClassNotFoundException classNotFoundException)
        {
            throw new InvalidKeySpecException(StringTable.get(-7027) + classNotFoundException.getMessage());
        }
    }

    protected SecretKey engineTranslateKey(SecretKey key) throws InvalidKeyException
    {
        return null;
    }
}
