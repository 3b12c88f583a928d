package br.com.jalvalor.providerconf;

import br.com.jalvalor.jca.CryptoFactory;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.Security;
import java.security.Signature;

/**
 * This class is a SignatureFactory that uses a pre-configured provider.
 */
public class SimpleSignatureFactory implements SignatureFactory, Serializable {
	private Provider provider;
	
	/**
	 * Uses a pre-configured provider.
	 * @param providerName	The provider name.
	 */
	public SimpleSignatureFactory( String providerName ) {
		// Security.getProvider returns null for an unregistered name; the null is stored and
		// passed to CryptoFactory on each call, with no default fallback here.
		this(Security.getProvider(providerName));
	}

	/**
	 * Uses a pre-configured provider.
	 * @param provider	The provider.
	 */
	public SimpleSignatureFactory( Provider provider ) {
		this.provider = provider;
	}

	public Signature createSignature( String name ) throws NoSuchAlgorithmException, NoSuchProviderException {
		return CryptoFactory.getFactory().createSignature(name, provider);
	}
}
