package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.jca.CryptoFactory;

import java.math.BigInteger;
import java.security.AlgorithmParameterGeneratorSpi;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

import javax.crypto.spec.DHGenParameterSpec;
import javax.crypto.spec.DHParameterSpec;

/**
 * This class is the DH algorithm Algorithm Parameter Generator Service
 * Provider Interface implementation
 */
public class DHParameterGeneratorSpi extends AlgorithmParameterGeneratorSpi {
    /**
     * Each generated prime is composite with probability at most 2^-30.
     */
    private final int CERTAINTY = 30;

    /**
     * These defaults apply when parameters are generated without any engineInit call. The default
     * exponent is 8 bits shorter than the prime.
     */
    private int primeSize = 1024; // defaults to 1024 bits
    private int exponentSize = 1016; // defaults to 1016 bits
    private SecureRandom random;

    /** Default constructor */
    public DHParameterGeneratorSpi() {
        br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
    }

    /**
     * Initializes the parameter generation process. The prime size is at
     * least 8 bits and the exponent size is reset to zero.
     *
     * @param  size    the prime size in bits
     * @param  random  the pseudo random number generator to use
     */
    public void engineInit(int size, SecureRandom random) {
        // Sizes of 8 or less become 8. An exponent size of 0 is the same value the two-argument
        // DHParameterSpec constructor gives, leaving the private value length unset.
        primeSize = size <= 8 ? 8 : size;
        br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
        exponentSize = 0;
        this.random = random;
    }

    /**
     * Initializes the parameter generation process with the given parameter
     * specification using the provided secure random number generator.
     *
     * @param  paramSpec  the parameter specification, not {@code null}
     * @param  random     the random number generator to be used
     *
     * @exception  InvalidAlgorithmParameterException
     *                      if the parameter specification is invalid
     */
    public void engineInit(AlgorithmParameterSpec paramSpec,
            SecureRandom random) throws InvalidAlgorithmParameterException {
        // Locals shadow the fields, so a spec that fails validation leaves the previous settings
        // untouched.
        int primeSize = 0;
        int exponentSize = 0;
        br.com.jalvalor.license.License.checkJ128CryptoLibLicense();
        if (!(paramSpec instanceof DHGenParameterSpec)) {
            throw new InvalidAlgorithmParameterException(
                                StringTable.get(-2765));
        }

        primeSize = ((DHGenParameterSpec)paramSpec).getPrimeSize();
        exponentSize = ((DHGenParameterSpec)paramSpec).getExponentSize();

        if (primeSize<=0) {
            throw new InvalidAlgorithmParameterException(
                                StringTable.get(-2721));
        }

        if (exponentSize<=0) {
            throw new InvalidAlgorithmParameterException(
                                StringTable.get(-2683));
        }

        // The exponent must be strictly shorter than the prime, e.g. a 1024-bit prime allows at
        // most 1023 bits.
        if (exponentSize>=primeSize) {
            throw new InvalidAlgorithmParameterException(
                                StringTable.get(-2633));
        }

        this.primeSize = primeSize;
        this.exponentSize = exponentSize;
        this.random = random;
    }

    /**
     * Generates the DH algorithm parameter specification.
     *
     * @return  the DH algorithm parameter specification, never {@code null}
     */
    public AlgorithmParameters engineGenerateParameters() {
        BigInteger p = null;
        BigInteger g = null;
        DHParameterSpec sh = null;
        AlgorithmParameters params = null;
        boolean doSearch;

        SecureRandom rnd = random != null ? random : new SecureRandom();
        do {
            doSearch = false;
            // Retries until p = 2q + 1 is a safe prime with the full requested bit length, so p
            // always has exactly primeSize bits.
            BigInteger q = new BigInteger(primeSize - 1, CERTAINTY, rnd);
            p = q.shiftLeft(1).add(BigInteger.ONE);
            if (p.bitLength()<primeSize || !p.isProbablePrime(CERTAINTY)) {
                doSearch = true;
            }
        }
        while (doSearch);

        // The generator is always 2; with a safe prime its order is q or 2q.
        g = BigInteger.valueOf(2L);

        sh = new DHParameterSpec(p, g, exponentSize);

        // This method cannot declare checked exceptions, so factory and init failures are rethrown
        // as RuntimeException.
        try {
            params = CryptoFactory.getFactory().createAlgorithmParameters(
                                                        StringTable.get(22651),
                                                        StringTable.get(31075));
            params.init(sh);
        }
        catch (NoSuchAlgorithmException noDH) {
            throw new RuntimeException(
                                StringTable.get(-2842) +
                                noDH.getMessage());
        }
        catch (NoSuchProviderException noPro) {
            throw new RuntimeException(
                                StringTable.get(1741) +
                                noPro.getMessage());
        }
        catch (InvalidParameterSpecException ipsE) {
            throw new RuntimeException(
                                StringTable.get(-2803));
        }

        return params;
    }
}
