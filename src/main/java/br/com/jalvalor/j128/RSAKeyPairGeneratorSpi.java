/*
 * Generates RSA key pairs from an RSAAlgorithmParameterSpec, which supplies modulus size, prime
 * certainty, public exponent type and private key type. Either initialize method replaces the
 * parameters and the random source. Without a call to initialize, the constructor's 1024-bit
 * parameters and a new SecureRandom are used. generateKeyPair searches for two primes of half the
 * size until their product has exactly the requested bit length, then fixes or draws the public
 * exponent and inverts it modulo (p-1)(q-1).
 */
package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.KeyPair;
import java.security.KeyPairGeneratorSpi;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidParameterSpecException;

/**
 * This class is the SPI implementation of the J128's RSA key pair generator.
 */
public class RSAKeyPairGeneratorSpi extends KeyPairGeneratorSpi {

    /**
     * While this is null, generateKeyPair replaces it with a new SecureRandom and keeps that
     * source for later calls.
     */
    private SecureRandom random = null;
    private RSAAlgorithmParameterSpec params = null;

    public RSAKeyPairGeneratorSpi() {
        // License check of the library
        License.checkJ128CryptoLibLicense();
        try {
            this.params = new RSAAlgorithmParameterSpec(1024);
        } catch (InvalidParameterSpecException e) {
        }
    }

    public void initialize(int keysize, SecureRandom random) {
        this.random = random;
        // License check of the library
        License.checkJ128CryptoLibLicense();
        try {
            // An invalid size is rethrown as the unchecked InvalidParameterException the
            // overridden signature allows. The random source has already been replaced by this
            // point.
            this.params = new RSAAlgorithmParameterSpec(keysize);
        } catch (InvalidParameterSpecException e) {
            throw new InvalidParameterException(e.getMessage());
        }
    }

    public void initialize(AlgorithmParameterSpec paramSpec, SecureRandom random)
            throws InvalidAlgorithmParameterException {

        // Any other spec type, or null, is rejected before the random source or the parameters
        // change.
        if (!(paramSpec instanceof RSAAlgorithmParameterSpec)) {
            throw new InvalidAlgorithmParameterException(StringTable.get(-5448));
        }
        // License check of the library
        License.checkJ128CryptoLibLicense();
        this.random = random;
        this.params = (RSAAlgorithmParameterSpec) paramSpec;
    }

    /**
     * Generates a keypair for this RSA algorithm
     *
     * @return the generated keypair
     */
    public KeyPair generateKeyPair() {
        RSAPublicKey publicKey = null;
        PrivateKey privateKey = null;
        int certainty = this.params.getCertainty();
        int strength = this.params.getStrength();

        BigInteger p;
        BigInteger q;
        BigInteger modulus;
        BigInteger phi;
        BigInteger publicExponent = null;
        BigInteger privateExponent = null;

        BigInteger dP;
        BigInteger dQ;
        BigInteger qInv;

        // Random bytes used as entropy source in the key generation
        byte[] rand = new byte[20];

        boolean error = false;

        SecureRandom this_random = null;

        int pqsizeDelta = 0;

        if (this.random == null) {
            this.random = new SecureRandom();
        }
        this.random.nextBytes(rand);

        // Both values are passed to BigInteger as bit lengths. With strength 1024, each prime gets
        // 512 bits, and a pqsizeDelta of 0 keeps the two halves equal.
        int p_bytesize = (strength / 2) - pqsizeDelta;
        int q_bytesize = (strength / 2) + pqsizeDelta;

        // Types 1 to 3 fix the exponent before the primes are chosen, so the prime loops can
        // reject primes that do not suit it. Types 4 and 5 leave it null here and draw it once phi
        // is known.
        switch (this.params.getPublicExponentType()) {
        case 1:
            publicExponent = new BigInteger(StringTable.get(-5551));
            break;
        case 2:
            publicExponent = new BigInteger(StringTable.get(8345));
            break;
        case 3:
            publicExponent = new BigInteger(StringTable.get(12814));
            break;
        default:
            break;
        }

        // Whole p, q pairs are retried until the modulus length is exact. Two 512-bit primes each
        // lie in [2^511, 2^512), so their product lies in [2^1022, 2^1024) and has 1023 or 1024
        // bits. A 1023-bit product sends the loop back to choose both primes again.
        while (true) {
            do {
                error = false;
                this.random.nextBytes(rand);
                // Each candidate uses a fresh SecureRandom seeded with 20 bytes drawn from the
                // main source.
                this_random = new SecureRandom(rand);

                p = new BigInteger(p_bytesize, certainty, this_random);

                // A candidate shorter than requested is drawn again. With a fixed exponent, a
                // prime whose p - 1 is divisible by that exponent is also redrawn, because the
                // exponent would then share a factor with phi and modInverse would fail.
                if (p.bitLength() < p_bytesize) {
                    error = true;
                    continue;
                }

                // p - 1 must not be a multiple of the public exponent
                if ((publicExponent == null) ||
                    ((publicExponent != null ) && !(p.subtract(BigInteger.ONE).mod(publicExponent).equals(BigInteger.ZERO)))) {
                        error = false;
                } else { 
                    error = true;
                }
            } while (error);

            do {
                error = false;
                this.random.nextBytes(rand);
                this_random = new SecureRandom(rand);

                q = new BigInteger(q_bytesize, certainty, this_random);

                // Same rules as for p.
                if (q.bitLength() < q_bytesize) {
                    error = true;
                    continue;
                }

                // q - 1 must not be a multiple of the public exponent
                if ((publicExponent == null) ||
                    ((publicExponent != null ) && !(q.subtract(BigInteger.ONE).mod(publicExponent).equals(BigInteger.ZERO)))) {
                        error = false;
                } else { 
                    error = true;
                }
            } while (error);

            modulus = p.multiply(q);

            if (modulus.bitLength() == strength) {
                break;
            }
            // wrong bit length of the RSA modulus. Needs to retrieve p and q.
        }
        // With p = 5 and q = 11, phi = 4 * 10 = 40.
        phi = (p.subtract(BigInteger.ONE)).multiply(q.subtract(BigInteger.ONE));

        // types 4 and 5: random public exponent
        switch (this.params.getPublicExponentType()) {
        case 4:
        case 5:
            // modInverse throws ArithmeticException when the candidate shares a factor with phi,
            // which includes a drawn zero, and the loop then draws again. Type 4 draws up to 32
            // bits and type 5 up to p_bytesize bits.
            do {
                error = false;
                try {
                    this.random.nextBytes(rand);
                    if (this.params.getPublicExponentType() == 4) {
                        publicExponent = new BigInteger(32, new SecureRandom(rand));
                    } else {
                        publicExponent = new BigInteger(p_bytesize, new SecureRandom(rand));
                    }
                    // must be (publicExponent * privateExponent mod phi) = 1
                    privateExponent = publicExponent.modInverse(phi);
                } catch (ArithmeticException e) {
                    error = true;
                }
            } while (error);
            break;
        default:
            break;
        }
        // For types 4 and 5 the exponent is already set. For fixed exponents it is computed here:
        // with e = 3 and phi = 40, d = 27, since 3 * 27 = 81 = 2 * 40 + 1.
        if (privateExponent == null) {
            // must be (publicExponent * privateExponent mod phi) = 1
            privateExponent = publicExponent.modInverse(phi);
        }
        // Generates the keys instances
        try {
            publicKey = new RSAPublicKey(modulus, publicExponent);

            // Generates the private key
            // type 1: p, q, etc not included
            if (this.params.getPrivateKeyType() == 1) {
                privateKey = new RSAPrivateKey(modulus, privateExponent);
            } else { // Chinese Remainder Theorem key type
                // Continuing the example: dP = 27 mod 4 = 3, dQ = 27 mod 10 = 7, and qInv = 11^-1
                // mod 5 = 1, because 11 ≡ 1 (mod 5).
                dP = privateExponent.mod(p.subtract(BigInteger.ONE));
                dQ = privateExponent.mod(q.subtract(BigInteger.ONE));

                qInv = q.modInverse(p);
                privateKey = new RSAPrivateCrtKey(modulus, publicExponent, privateExponent, p, q,
                    dP, dQ, qInv);
            }
        } catch (InvalidKeyException e) {
            // this application can't proceed
            e.printStackTrace();
            System.exit(0);
        }
        return new KeyPair(publicKey, privateKey);
    }
}
