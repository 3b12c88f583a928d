package br.com.jalvalor.providerconf;

import br.com.jalvalor.jca.CryptoFactory;

import java.io.Serializable;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.Security;

/**
 * This class is a KeyPairGeneratorFactory which uses a pre-configured provider.
 */
public class SimpleKeyPairGeneratorFactory implements KeyPairGeneratorFactory, Serializable {

	private Provider provider;
	
	/**
	 * Uses a pre-configured provider.
	 * @param providerName	The provider name.
	 */
	public SimpleKeyPairGeneratorFactory( String providerName ) {
		// An unregistered name makes Security.getProvider return null, and that null is stored and
		// passed to CryptoFactory on every call; this class has no default fallback.
		this(Security.getProvider(providerName));
	}

	/**
	 * Uses a pre-configured provider.
	 * @param provider	The provider.
	 */
	public SimpleKeyPairGeneratorFactory( Provider provider ) {
		this.provider = provider;
	}

	public KeyPairGenerator createKeyPairGenerator( String name ) 
		throws NoSuchAlgorithmException, NoSuchProviderException {
		return CryptoFactory.getFactory().createKeyPairGenerator(name, provider);
	}
}
