/*
 * Converts between SecretKeySpec and TripleDESSecretKey for the Triple-DES provider. Building a
 * key from a spec leaves the length checks to the TripleDESSecretKey constructor. Translating an
 * arbitrary SecretKey also enforces an upper bound of 24 bytes. Only TripleDESSecretKey instances
 * can be exported as a spec.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;
import javax.crypto.spec.SecretKeySpec;

/**
 * ES-Pack JCE Provider.
 * <p>
 * <code>javax.crypto.SecretKeyFactorySpi</code> implementation for the
 * Triple-DES algorithm.
 */
public class TripleDESSecretKeyFactorySpi extends SecretKeyFactorySpi
{
    /**
     * Constructs a new <code>TripleDESSecretKeyFactorySpi</code> object.
     */
    public TripleDESSecretKeyFactorySpi()
    {
        License.checkJ128CryptoLibLicense();
    }
    
    /* (non-Javadoc)
     * @see javax.crypto.SecretKeyFactorySpi#engineGenerateSecret(java.security.spec.KeySpec)
     */
	protected SecretKey engineGenerateSecret(KeySpec keySpec) throws InvalidKeySpecException
	{
		try
		{
			// A spec of another type is reported with InvalidKeyException, so it goes through the
			// same catch as the constructor's null and short-key errors.
			if (!(keySpec instanceof SecretKeySpec))
				throw new InvalidKeyException(StringTable.get(-8616));
			byte[] keyBytes = ((SecretKeySpec)keySpec).getEncoded();
			return new TripleDESSecretKey(keyBytes);
		}
		catch (InvalidKeyException e)
		{
			// Every failure leaves as InvalidKeySpecException, the type this method declares, with
			// the cause's message appended to a table prefix.
			throw new InvalidKeySpecException(StringTable.get(-8556) + e.getMessage());
		}
	}

    /* (non-Javadoc)
     * @see javax.crypto.SecretKeyFactorySpi#engineGetKeySpec(java.security.Key, java.lang.Class)
     */
	protected KeySpec engineGetKeySpec(SecretKey key, Class keySpec) throws InvalidKeySpecException
	{
		try
		{
			if (key instanceof TripleDESSecretKey)
			{
				Class secretKeySpecClass = Class.forName(StringTable.get(-8712));
				TripleDESSecretKey secretKey = (TripleDESSecretKey)key;
				
				// keySpec must be the class named by the table entry or a subtype of it; otherwise
				// control falls through to the exception below, as it does for other key types.
				if (secretKeySpecClass.isAssignableFrom(keySpec))
					return new SecretKeySpec(secretKey.getEncoded(), StringTable.get(22589));
			}
			
			throw new InvalidKeySpecException(StringTable.get(-8680));
		}
		catch (ClassNotFoundException cnfe)
		{
			throw new InvalidKeySpecException(StringTable.get(-8648) + cnfe.getMessage());
		}
	}

    /* (non-Javadoc)
     * @see javax.crypto.SecretKeyFactorySpi#engineTranslateKey(javax.crypto.SecretKey)
     */
	protected SecretKey engineTranslateKey(SecretKey key) throws InvalidKeyException
	{
		byte[] encoded = key.getEncoded();

		// Accepted lengths are 5 to 24 bytes: a 24-byte key passes, while a 4-byte or a 25-byte
		// key is refused.
		if (encoded.length < 5)
			throw new InvalidKeyException(StringTable.get(-8804));

		if (encoded.length > 24)
			throw new InvalidKeyException(StringTable.get(-8767));
		
		// The constructor repeats the null and minimum-length checks, and the new key keeps the
		// array that getEncoded returned.
		return new TripleDESSecretKey(encoded);  
    }
}
