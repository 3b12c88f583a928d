package br.com.jalvalor.providerconf;

import br.com.jalvalor.jca.CryptoFactory;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.Security;

/**
 * The class is a MessageDigestFactory which uses a pre-configured provider.
 */
public class SimpleMessageDigestFactory implements MessageDigestFactory, Serializable {

	private Provider provider;
	
	/**
	 * Uses a pre-configured provider.
	 * @param providerName	The provider name.
	 */
	public SimpleMessageDigestFactory( String providerName ) {
		// For a name that is not registered Security.getProvider gives null, which is stored and
		// passed to CryptoFactory as is; there is no fallback to a default here.
		this(Security.getProvider(providerName));
	}
	
	/**
	 * Uses a pre-configured provider.
	 * @param provider	The provider.
	 */
	public SimpleMessageDigestFactory( Provider provider ) {
		this.provider = provider;
	}
	
	public MessageDigest createMessageDigest( String name ) throws NoSuchAlgorithmException, NoSuchProviderException {
		return CryptoFactory.getFactory().createMessageDigest(name, provider);
	}
}
