package br.com.jalvalor.providerconf;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.KeyAgreement;

/**
 * Interface used to define the way that a KeyAgreement object is instantiated.
 */
public interface KeyAgreementFactory extends Serializable {
	
	/**
	 * @param name	The Key Agreement algorithm.
	 * @return		A new KeyAgreement object.
	 * @throws NoSuchAlgorithmException
	 * @throws NoSuchProviderException
	 */
	public KeyAgreement createKeyAgreement( String name ) 
		throws NoSuchAlgorithmException, NoSuchProviderException;
}
