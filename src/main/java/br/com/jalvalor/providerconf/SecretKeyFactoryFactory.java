package br.com.jalvalor.providerconf;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.SecretKeyFactory;

/**
 * Interface used to instantiate secret key factories.
 * <br><br>
 * Key factories are used to translate a key representation into a key object.
 */
public interface SecretKeyFactoryFactory extends Serializable{
	
	/**
	 * @param name
	 * 		The secret key algorithm.
	 * @return
	 * 		A new secret key factory object.
	 * @throws NoSuchAlgorithmException
	 * 		If the specified algorithm is not available.
	 * @throws NoSuchProviderException
	 * 		If the specified provider is not available.
	 */
	public SecretKeyFactory createSecretKeyFactory( String name ) 
		throws NoSuchAlgorithmException, NoSuchProviderException;
}
