package br.com.jalvalor.providerconf;

import br.com.jalvalor.jca.CryptoFactory;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.SecretKeyFactory;

/**
 * This class is a SecretKeyFactoryFactory which uses a pre-configured provider.
 */
public class SimpleSecretKeyFactoryFactory implements SecretKeyFactoryFactory, Serializable {

	/**
	 * Kept as a name and never resolved here, so an unknown provider only surfaces when
	 * createSecretKeyFactory is called.
	 */
	private String provider;
	
	/**
	 * Uses a pre-configured provider.
	 * @param provider	The provider name.
	 */
	public SimpleSecretKeyFactoryFactory( String provider ) {
		this.provider = provider;
	}

	public SecretKeyFactory createSecretKeyFactory( String name ) 
		throws NoSuchAlgorithmException, NoSuchProviderException {
		return CryptoFactory.getFactory().createSecretKeyFactory(name, provider);
	}
}
