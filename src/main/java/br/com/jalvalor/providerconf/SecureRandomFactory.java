package br.com.jalvalor.providerconf;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.SecureRandom;

/**
 * Interface used to generate a new SecureRandom object.
 */
public interface SecureRandomFactory extends Serializable {
	
	/**
	 * Instantiate a new secure random generator.
	 * @param name
	 * 		The secure random algorithm.
	 * @return
	 * 		A new secure random object.
	 * @throws NoSuchAlgorithmException
	 * 		If the specified algorithm is not available.
	 * @throws NoSuchProviderException
	 * 		If the specified provider is not available.
	 */
	public SecureRandom createSecureRandom( String name ) 
		throws NoSuchAlgorithmException, NoSuchProviderException;

	
	/**
	 * Create a new secure random generator using the default algorithm.
	 * @return
	 * 		A new secure random object.
	 * @throws NoSuchAlgorithmException
	 * 		If the specified algorithm is not available.
	 * @throws NoSuchProviderException
	 * 		If the specified provider is not available.
	 */
	public SecureRandom createSecureRandom()
		throws NoSuchAlgorithmException, NoSuchProviderException;
}
