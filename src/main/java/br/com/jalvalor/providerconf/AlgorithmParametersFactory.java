package br.com.jalvalor.providerconf;

import java.io.Serializable;
import java.security.AlgorithmParameters;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

/**
 * Interface used to create a new parameter used by a cryptographic object.
 * <br><br>
 * An AlgorithmParameters object can be used to generate an {@link java.security.spec.AlgorithmParameterSpec AlgorithmParameterSpec} instance. This
 * factory creates an algorithm parameter internal representation.
 */
public interface AlgorithmParametersFactory extends Serializable {
	
	/**
	 * @param name
	 * 		Cryptographic algorithm name.
	 * @return
	 * 		A new algorithm parameter object.
	 * @throws NoSuchAlgorithmException
	 * 		If the specified algorithm is not available.
	 * @throws NoSuchProviderException
	 * 		If the specified provider is not available.
	 */
	public AlgorithmParameters createAlgorithmParameters( String name ) 
		throws NoSuchAlgorithmException, NoSuchProviderException;
}
