package br.com.jalvalor.providerconf;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Signature;

/**
 * Interface used to create a new signature algorithm object.
 */
public interface SignatureFactory extends Serializable {
	/**
	 * @param name	The signature algorithm.
	 * @return		A new signature object.
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchProviderException
	 */
	public Signature createSignature( String name )
		throws NoSuchAlgorithmException, NoSuchProviderException;

}
