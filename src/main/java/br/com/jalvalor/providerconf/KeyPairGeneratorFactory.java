package br.com.jalvalor.providerconf;

import java.io.Serializable;
import java.security.KeyPairGenerator;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

/**
 * Interface used to instantiate a key pair generator.
 */
public interface KeyPairGeneratorFactory extends Serializable {
	
	/**
	 * @param name
	 * 		The key pair generator algorithm.
	 * @return
	 * 		A new key pair generator object.
	 * @throws NoSuchAlgorithmException
	 * 		If the algorithm is not available.
	 * @throws NoSuchProviderException
	 * 		If the provider is not available.
	 */
	public KeyPairGenerator createKeyPairGenerator( String name ) 
		throws NoSuchAlgorithmException, NoSuchProviderException;
}
