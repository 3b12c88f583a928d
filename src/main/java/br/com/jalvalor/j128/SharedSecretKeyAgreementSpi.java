/*
 * Acts as a key agreement that rebuilds a secret from shares, each share being a SharedSecretKey
 * that holds one point (x, y). engineInit starts a session with one share, and engineDoPhase adds
 * more shares until a call marks the last phase. Only then does engineGenerateSecret interpolate
 * all collected points. The share set and the last-phase flag are the state these calls share.
 * After each successful generation the set falls back to the init share alone, so another round of
 * doPhase calls can follow without re-initializing. The private polynomial helpers keep
 * coefficients lowest power first and treat null entries as zero.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.crypto.KeyAgreementSpi;
import javax.crypto.SecretKey;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

public class SharedSecretKeyAgreementSpi extends KeyAgreementSpi
{
    /** Keys inserted */
    private Set insertedKeys = new HashSet();
    
    /** Stores whether it is the last phase or not */
    private boolean lastPhase = false;
    
    /** Key given at init, kept for the next agreement after a secret is generated */
    private Key initKey = null;
    
    /**
     * Default constructor.
     */
    public SharedSecretKeyAgreementSpi()
    {
        License.checkJ128CryptoLibLicense();
    }

    /* (non-Javadoc)
     * @see javax.crypto.KeyAgreementSpi#engineInit(java.security.Key, java.security.SecureRandom)
     */
    protected void engineInit(Key key, SecureRandom random) throws InvalidKeyException
    {
        License.checkJ128CryptoLibLicense();

        // Only SharedSecretKey shares carry the point coordinates the interpolation needs, so any
        // other key type is refused.
        if (!(key instanceof SharedSecretKey))
            throw new InvalidKeyException(StringTable.get(-6924));
        
        // Each init starts a new set, and keys from doPhase calls collect in it.
        insertedKeys.clear();
        lastPhase = false;
        // Kept apart from the set so engineGenerateSecret can seed the next round with it after
        // clearing.
        initKey = key;
        insertedKeys.add(key);
    }

    /* (non-Javadoc)
     * @see javax.crypto.KeyAgreementSpi#engineInit(java.security.Key, java.security.spec.AlgorithmParameterSpec, java.security.SecureRandom)
     */
    protected void engineInit(Key key, AlgorithmParameterSpec params, SecureRandom random) throws InvalidKeyException, InvalidAlgorithmParameterException
    {
        // Parameters are not supported; callers must use the init form without an
        // AlgorithmParameterSpec.
        throw new InvalidAlgorithmParameterException(StringTable.get(-6831));
    }

    /* (non-Javadoc)
     * @see javax.crypto.KeyAgreementSpi#engineDoPhase(java.security.Key, boolean)
     */
    protected Key engineDoPhase(Key key, boolean lastPhase) throws InvalidKeyException, IllegalStateException
    {
        if (!(key instanceof SharedSecretKey))
            throw new InvalidKeyException(StringTable.get(-6924));
        
        // Once a call has marked the last phase, no more shares are accepted until a secret is
        // generated, which clears the flag.
        if (this.lastPhase)
            throw new IllegalStateException(StringTable.get(-6876));
        
        // HashSet.add returns false for a share equal to one already held, including the init
        // share.
        if (!insertedKeys.add(key))
            throw new InvalidKeyException(StringTable.get(-6854));
        
        // The caller's flag is stored, so passing false keeps the session open for further shares.
        this.lastPhase = lastPhase;
        
        // No intermediate key is produced; all the work happens in engineGenerateSecret.
        return null;
    }

    /* (non-Javadoc)
     * @see javax.crypto.KeyAgreementSpi#engineGenerateSecret()
     */
    protected byte[] engineGenerateSecret() throws IllegalStateException
    {
        // Generation needs a completed round, so it fails before the last phase and also right
        // after a previous generation has reset the flag.
        if (!lastPhase)
            throw new IllegalStateException(StringTable.get(-6938));
        
        BigPoint[] p = new BigPoint[insertedKeys.size()];
        
        int i = 0;
        
        for (Iterator iter = insertedKeys.iterator(); iter.hasNext(); i++)
        {
            SharedSecretKey k = (SharedSecretKey) iter.next();
            p[i] = new BigPoint(k.getX(), k.getY());
        }
        
        // toByteArray gives the two's-complement bytes of the result, so a negative secret keeps
        // its sign bit.
        byte[] secret = getSecret(p).toByteArray();
        // Resetting to the init share alone lets a new round start with doPhase calls; the shares
        // just used are discarded.
        insertedKeys.clear();
        insertedKeys.add(initKey);
        lastPhase = false;
        return secret;
    }


    /* (non-Javadoc)
     * @see javax.crypto.KeyAgreementSpi#engineGenerateSecret(byte[], int)
     */
    protected int engineGenerateSecret(byte[] sharedSecret, int offset) throws IllegalStateException, ShortBufferException
    {
        // Snapshot taken before generation, because engineGenerateSecret clears the shares; it is
        // used to restore the round if the buffer is too small.
        Set keys = new HashSet(insertedKeys);
        byte[] temp = engineGenerateSecret();
        
        // The buffer fits when the bytes after offset can hold the whole secret; for example, a
        // 65-byte secret at offset 10 needs an array of at least 75 bytes.
        if (temp.length <= (sharedSecret.length - offset))
        {
            System.arraycopy(temp, 0, sharedSecret, offset, temp.length);
            return temp.length;
        }
        else
        {
            // Restoring the shares and the last-phase flag leaves the agreement as it was before
            // the call, so the caller can retry with a larger buffer.
            insertedKeys = keys;
            lastPhase = true;
            throw new ShortBufferException(StringTable.get(-6972));
        }
    }
    
    
    /* (non-Javadoc)
     * @see javax.crypto.KeyAgreementSpi#engineGenerateSecret(java.lang.String)
     */
    protected SecretKey engineGenerateSecret(String algorithm) throws IllegalStateException, NoSuchAlgorithmException, InvalidKeyException
    {
        // Only the algorithm name held by the table entry is accepted, compared without regard to
        // case.
        if (!algorithm.equalsIgnoreCase(StringTable.get(29486)))
            throw new NoSuchAlgorithmException(StringTable.get(-7004) + algorithm + StringTable.get(-6988));
        
        byte[] temp = engineGenerateSecret();

        SecretKey s = null;
        try
        {
            // The secret bytes go through the factory's single instance, which decodes them into a
            // SharedSecretKey; the spec carries the algorithm name the caller passed.
            s = SharedSecretKeyFactorySpi.getInstance().engineGenerateSecret(new SecretKeySpec(temp, algorithm));
        }
        catch (InvalidKeySpecException e)
        {
            // Decoding failures leave as InvalidKeyException, the checked type this method
            // declares, with the original exception kept as the cause.
            throw new InvalidKeyException(e.getMessage(), e);
        }
        
        return s;
    }

    /*
     * Recovers the secret as the value at zero of the polynomial
     * interpolated (Lagrange) through the given points.
     */
    private BigInteger getSecret(BigPoint[] y)
    {
        BigInteger result = null;
        BigInteger[][][] x = null;
        // A single share needs no interpolation, so its y value is returned directly.
        if (y.length == 1)
        {
            result = y[0].y;
        }
        else
        {
            // x[i][j] is a polynomial of two coefficients, low power first; row i holds the
            // factors whose product forms the basis polynomial for point i.
            x = new BigInteger[y.length][y.length][2];
            for (int i = 0; i < y.length; i++)
            {
                for (int j = 0; j < y.length; j++)
                {
                    // The diagonal factor is built from two table constants rather than from the
                    // point, so row i leaves out point i's own x.
                    if (i == j)
                    {
                       BigInteger[] temp = {new BigInteger(StringTable.get(8330)), new BigInteger(StringTable.get(12832))};
                       x[i][j] = temp;
                    }   
                    else
                    {
                        // Off the diagonal the factor has -x_j as its low coefficient and a table
                        // constant as its high one.
                        BigInteger[] temp = {y[j].x.negate(), new BigInteger(StringTable.get(8330))};
                        x[i][j] = temp;
                    }
                }
            }
            BigInteger[][] v = new BigInteger[x.length][x.length];
            BigInteger[] temp2;
            // v[i] accumulates the product of row i's factors; it starts with a table constant in
            // the lowest slot and nulls elsewhere, which the helpers fill with zero.
            for (int i = 0; i < x.length; i++)
            {
                v[i][0] = new BigInteger(StringTable.get(8330));
                for (int j = 0; j < x.length; j++)
                {
                    // Each product is one coefficient longer than v[i], but only the first
                    // v[i].length coefficients are copied back, so v[i] keeps length n.
                    temp2 = polinominalProduct(v[i],x[i][j]);
                    for (int k = 0; k < v[i].length; k++)
                        v[i][k] = temp2[k];
                }
            }
            BigInteger[] v1 = new BigInteger[x.length];
            BigInteger[] v0 = new BigInteger[x.length];
            for (int i = 0; i < x.length; i++)
            {
                v1[i] = y[i].y;
                // v0[i] is basis polynomial i evaluated at that point's own x, and it serves as
                // the divisor for term i.
                v0[i] = solve(v[i],y[i].x); 
            }
            BigInteger[] v0a = new BigInteger[v.length];
            for (int i = 0; i < v.length; i++)
            {
                // The low coefficient of each basis polynomial is its value at zero; a null left
                // by the helpers counts as zero.
                if (v[i][0] == null) v[i][0] = BigInteger.ZERO; 
                v0a[i] = v[i][0];
            }
            BigInteger v0x1 = new BigInteger(StringTable.get(8330));
            // v0x1 is the product of all divisors. Each term is scaled by it before being divided
            // by its own divisor, so the division for each term is exact and only the final
            // division can truncate.
            for (int i = 0; i < v0.length; i++)
            {
                v0x1 = v0x1.multiply(v0[i]);
            }
            BigInteger[] rn = new BigInteger[v1.length]; //sum and after divide
            BigInteger sumrn = new BigInteger(StringTable.get(12832));
            for (int i = 0; i < v1.length; i++)
            {
                // Term i is y_i times the value at zero of basis i, times the common product,
                // divided by v0[i].
                rn[i] = v1[i].multiply(v0a[i]).multiply(v0x1).divide(v0[i]);
                sumrn = sumrn.add(rn[i]);
            }
            // BigInteger.divide truncates toward zero if the sum is not a multiple of the common
            // product.
            result = sumrn.divide(v0x1);
        }
        return result;
    }
    
    /**
     * Evaluates the polynomial with coefficients v, lowest power first, at the point in. Each
     * coefficient is multiplied by a running product that gains one factor of in per step, and the
     * results are added to a starting value taken from the table.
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
    
    /**
     * Splits v into single-term polynomials, multiplies each by x and adds the results; for v =
     * {a, b} and x = {c, d} the rows give {ac, ad, null} and {null, bc, bd}, which sum to {ac,
     * ad+bc, bd}.
     */
    private BigInteger[] polinominalProduct(BigInteger[] v, BigInteger[] x) // Multiplies v by x
    {
        BigInteger[][] multVect = new BigInteger[v.length][v.length];
        for (int i = 0; i < v.length; i++)
            multVect[i][i] = v[i];
        BigInteger[][] multVM = new BigInteger[v.length][v.length + x.length - 1];
        for (int i = 0; i < v.length; i++)
            multVM[i] = minimalPolinominalProduct(multVect[i],x);
        
        // The sum starts as an all-null array of the result length; polinominalSum treats those
        // nulls as zero.
        BigInteger[] multVMt = new BigInteger[v.length + x.length - 1];
        for (int i = 0; i < v.length; i++)
            multVMt = polinominalSum(multVMt,multVM[i]);
        
        return multVMt;
    }
    
    /**
     * Multiplies x by a one-term polynomial v. It finds the first entry that is neither null nor
     * zero, at index v2, then writes x scaled by that entry and shifted up by v2 places; other
     * slots stay null. If no such entry exists, the scale is zero.
     */
    private BigInteger[] minimalPolinominalProduct(BigInteger[] v, BigInteger[] x)
    {
        BigInteger[] minVect = new BigInteger[v.length + x.length - 1];
        BigInteger v1 = null;
        int v2 = 0;
        for (int i = 0; i < v.length; i++)
            if ((v[i] != BigInteger.ZERO) && (v[i] != null))
            {
                v2 = i; 
                v1 = v[i];
                break;
            }
            else
                v1 = BigInteger.ZERO;
        for (int i = v2;i < x.length + v2; i++)
        {
            // Null coefficients of x are replaced by zero in place, so the caller's array changes
            // too.
            if (x[i - v2] == null)
                x[i - v2] = BigInteger.ZERO;
           minVect[i] = x[i - v2].multiply(v1);
        }
        return minVect;
    }
    
    /**
     * Adds coefficient by coefficient, and the result has the length of the longer input. Over the
     * shared range, nulls are set to zero in both inputs. The longer input's tail is copied as it
     * is, nulls included.
     */
    private BigInteger[] polinominalSum(BigInteger[] v, BigInteger[] x)
    {
        boolean test = true;
        int len = 0;
        BigInteger[] sm;
        if (v.length < x.length)
        {
            test = false;
            len = v.length;
            sm = new BigInteger[x.length];
        }
        else
        {
            test = true;
            len = x.length;
            sm = new BigInteger[v.length];
        }
        
        for (int i = 0; i < len; i++)
        {
            if (v[i] == null)
                v[i] = BigInteger.ZERO;
            if (x[i] == null)
                x[i] = BigInteger.ZERO;
            sm[i] = v[i].add(x[i]);
        }
        if (test == false)
        {
            for (int i = len; i < x.length; i++)
                sm[i] = x[i];
            return sm;
        }
        else
        {
            for (int i = len; i < v.length; i++)
                sm[i] = v[i];
            return sm;
        }
    }
    
}
