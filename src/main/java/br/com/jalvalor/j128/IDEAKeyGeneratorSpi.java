/*
 * Generates random IDEA secret keys for the JCA KeyGenerator. The init methods record a random
 * source and a key size in bits, and engineGenerateKey rounds that size up to whole bytes, fills
 * them from the random source and wraps them in an IDEASecretKey. Initialization from a parameter
 * spec is always rejected.
 */
package br.com.jalvalor.j128;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public class IDEAKeyGeneratorSpi extends KeyGeneratorSpi
{
    private SecureRandom random;
    private int keySize;

    public IDEAKeyGeneratorSpi()
    {
        super();
        br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
        this.random = null;
        // With no init call, keys default to 128 bits, which is 16 bytes.
        this.keySize = 128;
    }

    protected void engineInit(SecureRandom random)
    {
        br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
        if ( random != null )
        {
            this.random = random;
        }
        else
        {
            new SecureRandom();
        }
        // This plain init sets the size back to 128 bits, replacing any size from an earlier call.
        this.keySize = 128;
    }

    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random)
    throws InvalidAlgorithmParameterException
    {
        throw new InvalidAlgorithmParameterException(I.StringTable.get(-8451));
    }

    protected void engineInit(int keysize, SecureRandom random)
    throws InvalidParameterException
    {
        br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
        if ( random != null )
        {
            this.random = random;
        }
        else
        {
            new SecureRandom();
        }
        // Sizes below 40 bits are refused. 40 bits is 5 bytes, the smallest array IDEASecretKey
        // accepts.
        if ( keysize < 40 )
        {
            throw new InvalidParameterException(I.StringTable.get(-8804));
        }
        this.keySize = keysize;
    }

    protected SecretKey engineGenerateKey()
    {
        byte[] keyData;
        // Bits are rounded up to whole bytes, so 128 gives 16 and 41 gives 6.
        keyData = new byte[(keySize%8 == 0)?(keySize/8):(keySize/8 + 1)];

        // no random source set: use a default one
        if (random == null)
            random = new SecureRandom();

        random.nextBytes(keyData);

        try
        {
            return new br.com.jalvalor.j128.IDEASecretKey(keyData);
        }
        catch (InvalidKeyException e) 
        {
            // The constructor throws only for a null array or one under 5 bytes.
            return null;
        } 
    }
}
