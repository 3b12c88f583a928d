package br.com.jalvalor.providerconf;

import br.com.jalvalor.jca.CryptoFactory;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Mac;

/**
 * This class is a MacFactory which uses a pre-configured provider.
 */
public class SimpleMacFactory implements MacFactory, Serializable {

	/**
	 * Kept as a name and never resolved here, so an unknown provider only shows up when createMac
	 * is called.
	 */
	private String provider;

	/**
	 * @param provider	The provider name used by this factory.
	 */
	public SimpleMacFactory( String provider ) {
		this.provider = provider;
	}

	public Mac createMac( String name ) throws NoSuchAlgorithmException, NoSuchProviderException {
		return CryptoFactory.getFactory().createMac(name, provider);
	}
}
