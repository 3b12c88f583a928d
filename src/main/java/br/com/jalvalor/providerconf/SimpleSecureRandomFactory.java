package br.com.jalvalor.providerconf;

import br.com.jalvalor.jca.CryptoFactory;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;

/**
 * This class is a SecureRandom factory which uses a pre-configured provider.
 */
public class SimpleSecureRandomFactory implements SecureRandomFactory, Serializable {
	
	/**
	 * Used only by the no-argument createSecureRandom; the one-argument form ignores it and uses
	 * the name it is given.
	 */
	private String algName;
	private Provider provider;
	
	/**
	 * Uses the default provider.
	 * @param algName	The algorithm name.
	 */
	public SimpleSecureRandomFactory( String algName ) {
		this.algName = algName;
		this.provider = null;
	}
	
	/**
	 * Uses a pre-configured provider.
	 * @param algName	The algorithm name.
	 * @param providerName	The provider name.
	 */
	public SimpleSecureRandomFactory( String algName, String providerName ) {
		// An unregistered name makes Security.getProvider return null, which sends both create
		// methods to the default lookup, the same as the one-argument constructor.
		this(algName, Security.getProvider(providerName));
	}
	
	/**
	 * Uses a pre-configured provider.
	 * @param algName	The algorithm name.
	 * @param provider	The provider.
	 */
	public SimpleSecureRandomFactory( String algName, Provider provider ) {
		this.algName = algName;
		this.provider = provider;
	}

	public SecureRandom createSecureRandom() throws NoSuchAlgorithmException, NoSuchProviderException {
		if( provider != null )
			return CryptoFactory.getFactory().createSecureRandom(algName, provider);
		else
			return CryptoFactory.getFactory().createSecureRandom(algName);
	}

	public SecureRandom createSecureRandom( String name ) throws NoSuchAlgorithmException, NoSuchProviderException {
		// Same provider choice as the no-argument form but with the caller's name, so one factory
		// can create several algorithms from the same provider.
		if( provider != null )
			return CryptoFactory.getFactory().createSecureRandom(name, provider);
		else
			return CryptoFactory.getFactory().createSecureRandom(name);
	}

}
