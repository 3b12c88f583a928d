package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.license.License;

import java.math.BigInteger;
import java.security.AlgorithmParameterGenerator;
import java.security.AlgorithmParameters;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPair;
import java.security.KeyPairGeneratorSpi;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.spec.DHParameterSpec;

/**
 * Generates Diffie-Hellman keys. 
 *
 * <P>A Diffie-Hellman key agreement protocol
 * between two parties is as follows:
 * <p>
 * <ol>
 * <li>Alice and Bob agree upon a prime number <i>p</i> and a generator <i>g</i>
 *     such that 0 &lt; <i>g</i> &lt; <i>p</i> - 1.
 *     These two numbers need neither be private nor be authenticated.
 * <p>
 * <li>Alice picks a random secret number <i>x</i> (0 &lt; <i>x</i> &lt; <i>p</i> - 1)
 *     and computes <i>g<sup>x</sup></i> <code>mod</code> <i>p</i>.
 * <p>
 * <li>Bob picks a random secret number <i>y</i> (0 &lt; <i>y</i> &lt; <i>p</i> - 1)
 *     and computes <i>g<sup>y</sup></i> <code>mod</code> <i>p</i>.
 * <p>
 * <li>Alice sends <i>g<sup>x</sup></i> <code>mod</code> <i>p</i> to Bob, who uses it 
 *     			in his call to <code>DHKeyAgreement.doPhase</code>.
 * <li>Bob sends <i>g<sup>y</sup></i> <code>mod</code> <i>p</i> to Alice, who uses it 
 *     in her call to <code>DHKeyAgreement.doPhase</code>.
 * <p>
 * <li>Alice and Bob generate their secret key by using
 * 	  <code>DHKeyAgreement.generateSecret</code>. 
 * <p>
 * </ol>
 * <p>
 */
public class DHKeyPairGeneratorSpi extends KeyPairGeneratorSpi
{
	private final int KEYSIZE = 1024;
	/**
	 * p is always generated at this size; the keysize argument never changes it.
	 */
	private final int PRIMESIZE = 1024;
	/**
	 * The BigInteger constructor used with this certainty yields a probable prime of exactly the
	 * requested bit length.
	 */
	private final int CERTAINTY = 30;
	private boolean initialized = false;
	private SecureRandom random;
	private DHParameterSpec dhParamSpec;
	static Class dhSpecClassCache;
	
	/**
	 * Constructor. 
	 */
	public DHKeyPairGeneratorSpi()
	{
		super();
		License.checkJ128CryptoLibLicense();
	}

	
	/**
	 * Initializes this key pair generator for a certain keysize, using the given 
	 * source of randomness. The keysize is interpreted as the length of 
	 * the secret exponent in bits.
	 * 
	 * @param keysize  the keysize. This is an algorithm-specific metric,
	 *                   such as modulus length, specified in number of bits.
	 * @param random the source of randomness.
	 * 
	 * @exception RuntimeException if the given parameters are inappropriate for 
	 * this key pair generator.
	 *
	 */
	 
	 
	public void initialize(int keysize, java.security.SecureRandom random)
	{
		// generate DHParameterSpec instance to initialize this
		// KeyPairGeneratorSpi instance thru the following
		// method invocation.
		AlgorithmParameterGenerator alParGen = null;
		AlgorithmParameters parms; 
		DHParameterSpec dhParams;
		License.checkJ128CryptoLibLicense();
		
		try
		{

			// A fresh parameter generator is created on every call, so each initialize generates
			// new p and g.
			alParGen = CryptoFactory.getFactory().createAlgorithmParameterGenerator(StringTable.get(22651), StringTable.get(31075));
			alParGen.init(PRIMESIZE);
			parms = alParGen.generateParameters();
			if (dhSpecClassCache == null)
			{
				try
				{
					dhSpecClassCache =
						Class.forName(StringTable.get(23998));
				}
				catch (ClassNotFoundException cnfe)
				{
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			// The generated parameters are read back as DHParameterSpec through the lazily cached
			// spec class.
			dhParams = (DHParameterSpec) parms.getParameterSpec(dhSpecClassCache);
			// the keysize becomes the secret exponent size (0 if not positive)
			initialize(
				new DHParameterSpec(dhParams.getP(),
				dhParams.getG(),
				(keysize<=0) ? 0 : keysize),random);
		}
		catch (Exception iape)
		{
		// Any failure, checked or not, leaves as a RuntimeException carrying only the message.
		throw new RuntimeException(iape.getMessage());
		}
	}

	/**
	 * Initializes this key pair generator using a DH parameter object (DHParameterSpec).
	 *
	 * @param params the parameters used to generate keys.
	 * @param random the source of randomness.
	 * 
	 * @exception InvalidAlgorithmParameterException if the given parameters are 
	 * inappropriate for this key pair <code>generator</code>.
	 */
	public void initialize (AlgorithmParameterSpec params,
											java.security.SecureRandom random)
	throws InvalidAlgorithmParameterException
	{
		License.checkJ128CryptoLibLicense();
		if (!(params instanceof DHParameterSpec) )
			throw new InvalidAlgorithmParameterException(StringTable.get(-1143));

		dhParamSpec = (DHParameterSpec)params;
		this.random = random;
		// The random source is kept as given and used for every later key pair.
		initialized = true;
	}

	/**
	 * Generates a key pair.
	 *
	 * @return the newly generated key pair
	 */
	public KeyPair generateKeyPair()
	{
		BigInteger privX = null;
		BigInteger pubY = null;
		BigInteger minBig = null;
		BigInteger maxBig = null;
		int bits = 0;
		int l = 0;

		DHPrivateKey dhPrivateKey = null;
		DHPublicKey dhPublicKey = null;
		KeyPair kp = null;
		if (!initialized)
		{
			// Without an explicit initialize, the first call generates parameters with l=1024, so
			// x has exactly 1024 bits.
			initialize(1024, new SecureRandom());
		}

		try {

		/**
		*	Generate the DH Private Key 'x': without an exponent length it has
		*	the bit length of 'p' and is below 'p - 1', otherwise it has exactly
		*	'l' bits.
		*/
		l = dhParamSpec.getL();
		// With l=0, x is redrawn until it has p's full bit length and is below p-1.
		if (l == 0) {
			bits = dhParamSpec.getP().bitLength();
			maxBig = dhParamSpec.getP().subtract(BigInteger.ONE);
			boolean outOfRange = false;
			do {
				privX = new BigInteger(bits, CERTAINTY, random);
				if ((privX.bitLength() < bits) || (privX.compareTo(maxBig) >= 0)) outOfRange = true;
				else outOfRange = false;
			} while (outOfRange);
		} else {
			// With l>0, x must satisfy 2^(l-1) <= x < 2^l; for l=160 that is 2^159 <= x < 2^160.
			minBig = BigInteger.valueOf(2).pow(l-1);
			maxBig = BigInteger.valueOf(2).pow(l);
			boolean outOfRange = false;
			do {
				privX = new BigInteger(l, CERTAINTY, random);

				if ((privX.bitLength() < l) ||/*keine fuehrende 0 haben*/
				   (privX.compareTo(minBig) < 0) ||/*genauer bitlength*/
				   (privX.compareTo(maxBig) >= 0))/*genauer bitlength*/
				{
					outOfRange = true;
				} else {
					outOfRange = false;
				}
			} while (outOfRange);
		}
		/** 
		*	Compute the DH Public Key using the formula g^x mod p.
		*/
		pubY = dhParamSpec.getG().modPow(privX , dhParamSpec.getP());
		
		/**
		*	Initialize the Key instances of type DHPrivateKey and
		*	DHPublicKey.
		*/
		dhPrivateKey = (DHPrivateKey)new DHPrivateKey(privX, dhParamSpec.getP(), dhParamSpec.getG());

		dhPublicKey = (DHPublicKey)new DHPublicKey(pubY, dhParamSpec.getP(), dhParamSpec.getG());
	
		kp = new KeyPair((java.security.PublicKey)dhPublicKey, 
							(java.security.PrivateKey)dhPrivateKey);
		}
		catch (Exception e)
		{
			// The stack trace goes to standard output before the exception is rethrown with its
			// message only.
			e.printStackTrace(System.out);
			throw new RuntimeException(e.getMessage());
		}
		return kp;
	}
}
