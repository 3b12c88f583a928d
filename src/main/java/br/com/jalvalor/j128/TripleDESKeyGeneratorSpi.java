package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

/**
 * ES-Pack JCE Provider.
 * <p>
 * <code>javax.crypto.KeyGeneratorSpi</code> implementation for the
 * Triple-DES algorithm.
 */
public class TripleDESKeyGeneratorSpi extends KeyGeneratorSpi
{   
    /**
     * Pseudorandom number generator
     */
    private SecureRandom random;
    
    /**
     * Size of the key to be generated
     */
    private int keySize;
    
    /**
     * Constructs a new <code>TripleDESKeyGeneratorSpi</code> object.
     */
    public TripleDESKeyGeneratorSpi()
    {
    	License.checkJ128CryptoLibLicense();

        // A generator is created in engineGenerateKey on first use if none was supplied.
        this.random = null;
        
        // Default size for the Triple-DES key
        this.keySize = 192;
    }

    
    /* (non-Javadoc)
     * @see javax.crypto.KeyGeneratorSpi#engineInit(java.security.SecureRandom)
     */
    protected void engineInit(SecureRandom random)
    {
    	License.checkJ128CryptoLibLicense();

        if (random != null)
        	this.random = random;
        else
        	new SecureRandom();
        
        // Default size for the Triple-DES key
        this.keySize = 192;
    }

    
    /* (non-Javadoc)
     * @see javax.crypto.KeyGeneratorSpi#engineInit(java.security.spec.AlgorithmParameterSpec, java.security.SecureRandom)
     */
    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException
    {
        throw new InvalidAlgorithmParameterException(StringTable.get(-8451));
    }

    
    /* (non-Javadoc)
     * @see javax.crypto.KeyGeneratorSpi#engineInit(int, java.security.SecureRandom)
     */
    protected void engineInit(int keysize, SecureRandom random) throws InvalidParameterException
    {
    	License.checkJ128CryptoLibLicense();

        if (random != null)
        	this.random = random;
        else
        	new SecureRandom();

        // At least 40 bits, which gives at least 5 key bytes, the minimum TripleDESSecretKey
        // accepts. There is no upper bound here, while
        // TripleDESSecretKeyFactorySpi.engineTranslateKey rejects more than 24 bytes.
        if (keysize < 40)
            throw new InvalidParameterException(StringTable.get(-8804));

        this.keySize = keysize;
    }
    
    
    /* (non-Javadoc)
     * @see javax.crypto.KeyGeneratorSpi#engineGenerateKey()
     */
    protected SecretKey engineGenerateKey()
    {
        // Generates a random Triple-DES key

    	byte[] keyBytes = new byte[keySize % 8 == 0 ? keySize / 8 : keySize / 8 + 1];
    	
        // Covers the case where no init supplied a generator.
        if (random == null)
        	random = new SecureRandom();
        random.nextBytes(keyBytes);
        
        // Every byte gets odd parity.
        fixParityBits(keyBytes);
        
        try
		{
			return new TripleDESSecretKey(keyBytes);
		}
		catch (InvalidKeyException e)
		{
			// The constructor rejects only null or fewer than 5 bytes. Since keysize is at least
			// 40, the byte count is at least 5.
			return null;
		}
    }
    
    /**
     * Gives each byte of the key odd parity by setting its least
     * significant bit according to the parity of the upper seven bits.
     * 
     * @param encoded
     * 		The key
     */
    private static void fixParityBits(byte[] encoded)
    {
        // Changes the array in place.
        for (int i = 0; i < encoded.length; i++)
        {
        	int parity = getParity(encoded[i] >> 1);
        	
        	// The upper seven bits are kept and bit 0 is replaced. For 0x06 the parity is 1, giving
        	// 0x07 with three set bits.
        	encoded[i] = (byte)((encoded[i] & 0xFE) | parity);
        }    	
    }
    
    /**
     * Determines the parity bit for the lower seven bits of a byte.
     * If the number of 1 bits among them is even,
     * returns 1; otherwise returns 0.
     * 
     * @param value
     * 		The byte
     * 
     * @return
     * 		The bit that gives the byte odd parity
     */
    private static int getParity(int value)
    {
    	// Starting at 1 means an even count of ones yields 1. For 0x03: 1 + 2 = 3, and 3 & 1 is 1.
    	// For 0x07: 1 + 3 = 4, giving 0.
    	int parity = 1;
    	
    	// The byte arrives sign-extended. Masking keeps the loop to seven positive bits.
    	value &= 0x7F;
    	while (value > 0)
    	{
    		parity += (value & 1);
    		value >>= 1;    		
    	}
    	
    	return parity & 1;
    }
}
