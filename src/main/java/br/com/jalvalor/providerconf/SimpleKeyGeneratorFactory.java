package br.com.jalvalor.providerconf;

import br.com.jalvalor.jca.CryptoFactory;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.KeyGenerator;

/**
 * This class is a KeyGeneratorFactory which uses a pre-configured provider.
 */
public class SimpleKeyGeneratorFactory implements KeyGeneratorFactory, Serializable {
	/**
	 * Kept as a name rather than a Provider, so whether it is registered is only found out on each
	 * createKeyGenerator call.
	 */
	private String provider;
	
	/**
	 * Uses a pre-configured provider.
	 * @param provider	The provider name.
	 */
	public SimpleKeyGeneratorFactory( String provider ) {
		this.provider = provider;
	}

	public KeyGenerator createKeyGenerator( String name )
		throws NoSuchAlgorithmException, NoSuchProviderException {
		return CryptoFactory.getFactory().createKeyGenerator(name, provider);
	}
}
