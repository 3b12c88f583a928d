package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.license.License;

import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.KeyAgreementSpi;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.DHParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Implements the Diffie-Hellman key agree protocol between two or more
 * parties. The basic Diffie-Hellman key agreement protocol
 * between two parties is as follows:
 * <p>
 * <ol>
 * <li>Alice and Bob agree upon a prime number <code>p</code> and a
 	 <ol> 
 * 	   <li>generator <code>g</code> such that <code>0 &lt; g &lt p - 1</code>.
 *        These two numbers need neither be private nor be authenticated.
 *        <p>
 *     <li>Alice picks a random secret number 0 &lt <code>x</code>
 * 		 &lt <code>p - 1</code> and computes 
 * 	<li>Bob picks a random secret number 0 &lt y &lt p - 1 and computes public value
 *       <code>g<sup>y</sup> mod p</code>
 * <p>
 * <li>Alice sends g<sup>x</sup> mod p to Bob, who uses it in the
 * 	   <code>engineDoPhase</code> call to compute his secret key.

 * <li>Bob sends g<sup>y</sup> mod p to Alice, who uses it in the
 * 	   <code>engineDoPhase</code> call to compute her secret key.

 * <li>Alice and Bob generate their secret key by using
 * 	  <code>engineGenerateSecret</code>.
 * </ol>
 * <p>
 * Alice and Bob needn't send g<sup>x></sup> mod p and 
 * g<sup>y</sup> mod p in that order; they may also send them
 * simultaneously with the same effect. 
 * <p>
 * Alice and Bob can be joined in this protocol by Carl through
 * three <code>engineDoPhase</code> calls. 
 */
public
class DHKeyAgreementSpi extends KeyAgreementSpi
{
	/**
	 * Private key from engineInit; its x is the exponent in every doPhase and generateSecret.
	 */
	private javax.crypto.interfaces.DHPrivateKey dhPrivKey;
	private DHParameterSpec dhParamSpec;	
	/**
	 * Peer value from the most recent doPhase; null until then and reset to null once a secret is
	 * generated.
	 */
	private BigInteger base = null;
	private boolean initialized = false;
	/**
	 * Constructor.
	 */
	public DHKeyAgreementSpi()
	{
		// The license is checked here and again at every engineInit.
		License.checkJ128CryptoLibLicense();
	}

	/**
	 * Initializes this key agreement with the
	 * private key specified by <code>key</code>.
	 *
	 * @param key  the private key
	 * @param random  the source of randomness
	 */
	public void engineInit
		(Key key, SecureRandom random)
	throws InvalidKeyException
	{
		License.checkJ128CryptoLibLicense();
		AlgorithmParameterSpec aps = null;
		// Only DH private keys are accepted; the parameters are then taken from the key itself.
		if ( !(key instanceof javax.crypto.interfaces.DHPrivateKey) ) {
			throw new InvalidKeyException(StringTable.get(-440));
		}
		aps = ((javax.crypto.interfaces.DHPrivateKey) key).getParams();
		
		try
		{
			engineInit(key, aps, random);
		}
		catch (InvalidAlgorithmParameterException iape)
		{
			// This overload may only throw InvalidKeyException, so parameter errors are rewrapped,
			// keeping only the message.
			throw new InvalidKeyException (iape.getMessage());
		}
	}

	/**
	 * Initializes this key agreement with the
	 * private key specified by <code>key</code>.
	 *
	 * @param key  the private key
	 * @param params  the parameters
	 * @param random  the source of randomness
	 */
	public void engineInit
		(Key key, 
		 AlgorithmParameterSpec params, 
		 SecureRandom random)
	throws InvalidKeyException, InvalidAlgorithmParameterException
	{
		License.checkJ128CryptoLibLicense();		
		if ( !(key instanceof javax.crypto.interfaces.DHPrivateKey) ) {
			throw new InvalidKeyException(StringTable.get(-440));
		}
		if ( !(params instanceof DHParameterSpec) ) {
			throw new InvalidAlgorithmParameterException(
				StringTable.get(-386));
		}
		else
			dhPrivKey = (javax.crypto.interfaces.DHPrivateKey) key;
			// Reached only when both type checks passed. A repeated init replaces key and
			// parameters.
			dhParamSpec = (DHParameterSpec) params;
			initialized = true;
	}

	/**
	 * Executes the next phase of this key agreement with
	 * the key specified by <code>key</code>.
	 *
	 * @param key  the key for this phase
	 * @param lastPhase  flag indicating whether or not this is the last phase
	 *		of this key agreement.
	 */
	public Key engineDoPhase
		(Key key, boolean lastPhase)
	throws InvalidKeyException, IllegalStateException
	{
		Key inputKey = null;
		// The state is checked before the key type, so an uninitialized agreement always fails
		// with IllegalStateException.
		checkState();	
		if ( !(key instanceof javax.crypto.interfaces.DHPublicKey) )
			throw new InvalidKeyException(StringTable.get(-464));
		else
			base = checkPublicValue((javax.crypto.interfaces.DHPublicKey) key);

		// Intermediate phase for more than two parties: base^x mod p is passed on as the next
		// public value. With p=23, x=6 and base=8 it is 8^6 mod 23 = 13.
		if (!lastPhase) {
			BigInteger inputY = base.modPow(dhPrivKey.getX(), dhParamSpec.getP());
			inputKey = new DHPublicKey(inputY, 
										dhParamSpec.getP(), 
										dhParamSpec.getG());
		}
		// Null on the last phase; the peer value stays in base for engineGenerateSecret.
		return inputKey;
	}


	/**
	 * Generates the shared secret.
	 */
	public byte[] engineGenerateSecret()
	throws IllegalStateException
	{
		byte[] initByte = null;
		byte[] outByte = (byte[]) initByte;

		checkState();
		checkBase();

		outByte = base.modPow(dhPrivKey.getX(), dhParamSpec.getP()).toByteArray();
		// Clearing base makes a second generateSecret without a new doPhase fail in checkBase.
		base = null;/*is poisoned by this*/
		// toByteArray may prepend a zero sign byte. For a 1024-bit p, a secret with its top bit
		// set gives 129 bytes; 129 differs from the 128 bytes of p, so the first byte is dropped,
		// leaving 128. A shorter value is padded with leading zeros to the length of p.
		int len = (dhParamSpec.getP().bitLength() + 7) >>> 3;
		if (outByte.length != len)
		{ 
			byte[] result = new byte[len];
			int skip = Math.max(0, outByte.length - len);
                	System.arraycopy(outByte, skip, result, len - (outByte.length - skip), outByte.length - skip);
			outByte = result;
		}
		return outByte;
	}

	/**
	 * Generates the shared secret, and places it into the buffer <i>sharedSecret</i>,
	 * beginning at <i>offset</i> inclusive.
	 *
	 * <p>If the <i>sharedSecret</i> buffer is too small to hold the result,
	 * a <code>ShortBufferException</code> will be thrown.
	 *
	 * @param sharedSecret the buffer for the shared secret
	 * @param offset the offset in <i>sharedSecret</i> where the
	 * 		shared secret will be stored
	 *
	 * @return the number of bytes placed into <i>sharedSecret</i>
	 */
	public int engineGenerateSecret (byte[] sharedSecret, int offset)
	throws IllegalStateException, ShortBufferException
	{
		
		byte[] initByte = null;
		byte[] outByte = initByte;
		
		outByte = engineGenerateSecret();
		// By now the secret is generated and base cleared, so after a ShortBufferException another
		// doPhase is needed before retrying.
		if (outByte.length > (sharedSecret.length-offset) )
		{
			throw new ShortBufferException(StringTable.get(-535));
		}
		System.arraycopy(outByte, 0, sharedSecret, offset, outByte.length);
		base = null;/*is poisoned by this*/
		return outByte.length;
		
	}

	/**
	 * Creates the shared secret and returns it as a secret key object
	 * of the requested algorithm type.
	 *
	 * @param algorithm the requested secret key algorithm
	 */
	public SecretKey engineGenerateSecret
		(String algorithm)
	throws IllegalStateException, NoSuchAlgorithmException,
	InvalidKeyException
	{
		byte[] b = (byte[]) null;
		SecretKey sk = null;
		b = engineGenerateSecret();
		// The raw secret bytes are wrapped and then turned into a key of the requested algorithm
		// by that algorithm's SecretKeyFactory.
		SecretKeySpec sks = new SecretKeySpec(b, algorithm);
		SecretKeyFactory skf = CryptoFactory.getFactory().createSecretKeyFactory(algorithm);
		try
		{
			sk = (SecretKey) skf.generateSecret(sks);
		}
		catch (InvalidKeySpecException ikse)
		{
			// The factory's spec error is rethrown as the InvalidKeyException this method
			// declares.
			throw new InvalidKeyException(ikse.getMessage());
		}
		base = null;/*is poisoned by this*/
		return sk;
	}

	private void checkState() throws IllegalStateException{
		if (!initialized)
			throw new IllegalStateException(StringTable.get(-610) );
	}
	
	private void checkBase() throws IllegalStateException{
		if (base == null)
			throw new IllegalStateException(StringTable.get(-656) );
	}

	/**
	 * A peer key with parameters must match our p, and our g, where it states them. A key without
	 * parameters, or with null p or g, is not compared on that part.
	 */
	private BigInteger checkPublicValue(javax.crypto.interfaces.DHPublicKey pubKey)
	throws InvalidKeyException
	{
		BigInteger p = dhParamSpec.getP();
		DHParameterSpec params = pubKey.getParams();
		if (params != null
			&& ((params.getP() != null && !p.equals(params.getP()))
				|| (params.getG() != null && !dhParamSpec.getG().equals(params.getG()))))
			throw new InvalidKeyException("Diffie-Hellman public key uses different parameters");
		BigInteger y = pubKey.getY();
		// Only 1 < y < p-1 is accepted; y=1 or y=p-1 would force the secret to 1 or p-1. For p=23,
		// y must lie in 2..21.
		if (y == null
			|| y.compareTo(BigInteger.ONE) <= 0
			|| y.compareTo(p.subtract(BigInteger.ONE)) >= 0)
			throw new InvalidKeyException("Diffie-Hellman public value out of range");
		return y;
	}

}
