package br.com.jalvalor.providerconf;

import br.com.jalvalor.jca.CryptoFactory;

import java.io.Serializable;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.Security;

/**
 * This class is a KeyFactoryFactory which uses a pre-configured provider.
 */
public class SimpleKeyFactoryFactory implements KeyFactoryFactory, Serializable {

	private Provider provider;
	
	/**
	 * Uses a pre-configured provider.
	 * @param providerName	The provider name.
	 */
	public SimpleKeyFactoryFactory( String providerName ) {
		// Security.getProvider returns null for an unregistered name; that null is kept and passed
		// to CryptoFactory on every call, with no default fallback in this class.
		this(Security.getProvider(providerName));
	}

	/**
	 * Uses a pre-configured provider object.
	 * @param provider	The provider object.
	 */
	public SimpleKeyFactoryFactory( Provider provider ) {
		this.provider = provider;
	}

	public KeyFactory createKeyFactory( String name ) 
		throws NoSuchAlgorithmException, NoSuchProviderException {
		return CryptoFactory.getFactory().createKeyFactory(name, provider);
	}
}
