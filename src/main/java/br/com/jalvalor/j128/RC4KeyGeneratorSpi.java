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
 * Provides the functionality of generating keys for the RC4 encryption
 * algorithm.
 *
 * Note: generating new keys requires additional random data.
 *
 */

public class RC4KeyGeneratorSpi extends KeyGeneratorSpi {
	private SecureRandom random = null;
	private int keySize = 128;

	/**
	 * Creates an instance of the RC4KeyGenerartorSpi class and initializes it.
	 */

	public RC4KeyGeneratorSpi() {
		License.checkJ128CryptoLibLicense();
	}

	/**
	 * Initializes this KeyGenerator. This method takes as parameters a source of
	 * randomness. Other parameters are not supported.
	 *
	 * @param random
	 *            a source of randomness
	 */

	protected void engineInit(SecureRandom random) {
		License.checkJ128CryptoLibLicense();
		if (random != null)
			this.random = random;
		else
			new SecureRandom();
		keySize = 128;
	}

	/**
	 * RC4 supports no algorithm parameters. The operation is not supported.
	 */

	protected void engineInit(AlgorithmParameterSpec params,
			SecureRandom random) throws InvalidAlgorithmParameterException{
		throw new InvalidAlgorithmParameterException(StringTable.get(-8451));
	}

	/**
	 * Initializes this KeyGenerator for a certain strength. This method takes a
	 * strength for the key in bits and a source of randomness as parameters. Key
	 * strengths below 40 bits are not allowed.
	 *
	 * @param keySize keysize the strength for the key in bits
	 * @param random a source of randomness
	 */

	protected void engineInit(int keySize, SecureRandom random)
			throws InvalidParameterException {
		License.checkJ128CryptoLibLicense();
		if (random != null)
			this.random = random;
		else
			new SecureRandom();
		if (keySize < 40)
			throw new InvalidParameterException(StringTable.get(-8804));
		this.keySize = keySize;
	}

	/**
	 * Generates a key and returns it. The key is generated for use with the RC4 algorithm.
	 * @return the new RC4SecretKey
	 */

	protected SecretKey engineGenerateKey() {
		int el = (keySize % 8 == 0 ? keySize / 8 : keySize / 8 + 1);
		byte[] k = new byte[el];
		if (random == null) {
			random = new SecureRandom();
		}
		random.nextBytes(k);
		try {
			return new RC4SecretKey(k);
		} catch (InvalidKeyException e) {
			return null;
		}
	}
}
