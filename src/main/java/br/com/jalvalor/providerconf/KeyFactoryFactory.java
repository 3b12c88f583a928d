package br.com.jalvalor.providerconf;

import java.io.Serializable;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

/**
 * Interface used to instantiate a key factory.
 * <br><br>
 * A key factory is used to create a public and private key pair from a key 
 * representation.
 */
public interface KeyFactoryFactory extends Serializable {

	/**
	 * @param name
	 * 		The key factory algorithm. The same as the corresponding key 
	 * 		generation algorithm.
	 * @return
	 * 		A new key factory object.
	 * @throws NoSuchAlgorithmException
	 * 		If the specified algorithm is not available.
	 * @throws NoSuchProviderException
	 * 		If the specified provider is not available.
	 */
	public KeyFactory createKeyFactory( String name ) 
		throws NoSuchAlgorithmException, NoSuchProviderException;

}
