package br.com.jalvalor.providerconf;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.Mac;

/**
 * Interface used to instantiate a new MAC object.
 */
public interface MacFactory extends Serializable {

	/**
	 * @param name The MAC algorithm.
	 * @return A new MAC instance.
	 * @throws NoSuchAlgorithmException If the specified algorithm is not available.
	 * @throws NoSuchProviderException If the specified provider is not available.
	 */
	public Mac createMac( String name ) 
		throws NoSuchAlgorithmException, NoSuchProviderException;
}
