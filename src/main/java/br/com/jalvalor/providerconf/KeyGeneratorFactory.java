package br.com.jalvalor.providerconf;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.KeyGenerator;

/**
 * Interface used to instantiate a key generator.
 */
public interface KeyGeneratorFactory extends Serializable{
	
	/**
	 * @param name
	 *		The key generator algorithm.
	 * @return
	 * 		A new key generator object.
	 * @throws NoSuchAlgorithmException
	 * 		If the specified algorithm is not available.
	 * @throws NoSuchProviderException
	 * 		If the specified provider is not available.
	 */
	public KeyGenerator createKeyGenerator( String name ) 
		throws NoSuchAlgorithmException, NoSuchProviderException;

}
