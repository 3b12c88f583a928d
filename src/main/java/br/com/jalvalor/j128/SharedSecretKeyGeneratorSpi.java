/*
 * Generates shares of a secret. Init draws a random polynomial with n coefficients, and each
 * generated key is a point (x, y) on it with a random x. When the parameter spec carries a secret,
 * that secret replaces the lowest coefficient. Issued points are remembered so that no share is
 * handed out twice. If no SecureRandom has been set, engineGenerateKey first runs the no-argument
 * init, which uses a default parameter spec.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public class SharedSecretKeyGeneratorSpi extends KeyGeneratorSpi
{
    /** List of points already used in this protocol */
    private List points = new ArrayList();
    
    /** Coeficients of the polynominal */
    private BigInteger[] polinom;
    
    /** Management groups, according to degrees of security*/
    private int n = 3;
    
    /** Shared secret, if given */
    private byte[] sharedSecret = null;
    
    /** Bitsize of the minimal secret */
    private int keySize = 1024;
    
    private SecureRandom random;
    
    
    protected void engineInit(SecureRandom random)
    {
        License.checkJ128CryptoLibLicense();
        
        SharedSecretAlgorithmParameterSpec sharedSecretAlgorithmParameterSpec = new SharedSecretAlgorithmParameterSpec();
        try
        {
            this.engineInit(sharedSecretAlgorithmParameterSpec, random);
        }
        catch (InvalidAlgorithmParameterException e)
        {
            e.printStackTrace();
        }
    }

    protected void engineInit(AlgorithmParameterSpec params, SecureRandom random) throws InvalidAlgorithmParameterException
    {
        if (!(params instanceof SharedSecretAlgorithmParameterSpec))
            throw new InvalidAlgorithmParameterException(StringTable.get(-7154));
        
        License.checkJ128CryptoLibLicense();

        SharedSecretAlgorithmParameterSpec parSpec = (SharedSecretAlgorithmParameterSpec) params;
        // The number of coefficients, the secret and the key size all come from the spec; n
        // coefficients give a polynomial of degree n-1.
        n = parSpec.getN();
        sharedSecret = parSpec.getSecret();
        keySize = parSpec.getKeySize();
        this.random = random;
        polinom = new BigInteger[n];
        for (int i = 0; i < n; i++)
        {
            // Each coefficient is keySize/8 random bytes read as a signed two's-complement number,
            // so it may be negative. A key size of 1024 gives 128-byte coefficients, and sizes
            // that are not multiples of 8 round down.
            byte[] number = new byte[keySize/8];
            random.nextBytes(number);
            polinom[i] = new BigInteger(number);
        }
        // The given secret overrides only the lowest coefficient; the others stay random.
        if (sharedSecret != null)
            polinom[0] = new BigInteger(sharedSecret);
    }

    protected void engineInit(int keysize, SecureRandom random)
    {
        SharedSecretAlgorithmParameterSpec sharedSecretAlgorithmParameterSpec = new SharedSecretAlgorithmParameterSpec(keysize);
        try
        {
            this.engineInit(sharedSecretAlgorithmParameterSpec, random);
        }
        catch (InvalidAlgorithmParameterException e)
        {
            e.printStackTrace();
        }
    }

    protected SecretKey engineGenerateKey()
    {
        boolean sw = true;
        // Without a prior init this falls back to the no-argument init, which also builds the
        // polynomial.
        if (random == null)
            engineInit(new SecureRandom());
        byte[] temp = new byte[keySize/8];
        BigInteger y;
        do
        {
            // x is fresh random bytes, as long as the coefficients. The loop repeats while the
            // point (x, y) matches one already issued, as judged by BigPoint.equals.
            random.nextBytes(temp);
            y = solve(polinom,new BigInteger(temp)); 
            if (searchPoint(new BigPoint(new BigInteger(temp),y)) == false)
            {
                points.add(new BigPoint(new BigInteger(temp),y));
                sw = false;
            }
            else
                sw = true;
        } while (sw);
        // x is rebuilt from the same bytes, so the key holds the same point that was stored in the
        // list.
        return new SharedSecretKey(new BigInteger(temp),y);
    }
    
    private boolean searchPoint(BigPoint bigPoint)
    {
        // A linear scan, so each generation takes time proportional to the number of keys issued
        // so far.
        for (int i = 0; i < points.size(); i++)
        {
            if (((BigPoint) points.get(i)).equals(bigPoint))
                return true;
        }
        return false;
    }
    
    /**
     * Evaluates the polynomial with coefficients lowest power first: each coefficient is
     * multiplied by a running product that gains one factor of in per step.
     */
    private BigInteger solve(BigInteger[] v, BigInteger in)
    {
        BigInteger sum = new BigInteger(StringTable.get(12832));
        BigInteger xp = new BigInteger(StringTable.get(8330)); 
        for (int i = 0; i < v.length; i++)
        {
            sum = sum.add(v[i].multiply(xp));
            xp = xp.multiply(in);
        }
        return sum;
    }

}
