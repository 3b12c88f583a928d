package br.com.jalvalor.providerconf;

import br.com.jalvalor.jca.CryptoFactory;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

import javax.crypto.KeyAgreement;

/**
 * This class is used to instantiate a KeyAgreement object.
 */
public class SimpleKeyAgreementFactory implements KeyAgreementFactory, Serializable {
	
	private String provider;
	
	/**
	 * @param provider	   	The provider name used to instantiate the KeyAgreement Object. 
	 */
	public SimpleKeyAgreementFactory( String provider ) {
		this.provider = provider;
	}
	
	public KeyAgreement createKeyAgreement( String name ) throws NoSuchAlgorithmException, NoSuchProviderException {
		// The provider name is passed on exactly as given, null included, with no check here that
		// it is registered.
		return CryptoFactory.getFactory().createKeyAgreement(name, provider);
	}
}
