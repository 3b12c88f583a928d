package br.com.jalvalor.providerconf;

import I.StringTable;

import br.com.jalvalor.jca.CryptoFactory;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Provider;
import java.security.Security;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * This class is a cipher-factory that uses a predefined provider or the \<default\>.
 */
public class SimpleCipherFactory implements CipherFactory, Serializable {
	private Provider provider;
	/**
	 * Only stored and returned; createCipher never applies it to the cipher it creates.
	 */
	private AlgorithmParameterSpec algSpec;
	
	/**
	 * Instantiate ciphers of the provider \<default\>
	 */
	public SimpleCipherFactory() {
		provider = null;
	}

	/**
	 * Instantiate ciphers from a preconfigured provider.
	 * @param providerName	The provider name.
	 */
	public SimpleCipherFactory( String providerName ) {
		// Security.getProvider returns null for a name that is not registered, so an unknown name
		// quietly behaves like the no-argument constructor.
		this(Security.getProvider(providerName));
	}

	/**
	 * Instantiate ciphers from a preconfigured provider.
	 * @param provider	The provider.
	 */
	public SimpleCipherFactory( Provider provider ) {
		this.provider = provider;
	}
	
	public Cipher createCipher( String name ) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException {
		if( provider != null )	return CryptoFactory.getFactory().createCipher(name, provider);
		else					return CryptoFactory.getFactory().createCipher(name);
	}
	
	public String toString() {
		// With no provider the text shows the word null where the provider name would be.
		return new StringBuffer(StringTable.get(84923)).append(provider != null ? provider.getName() : null).append(StringTable.get(518)).toString();
	}
	
	public void setAlgParamSpec( AlgorithmParameterSpec algSpec ) {
		this.algSpec = algSpec;
	}
	
	public AlgorithmParameterSpec getAlgParamSpec() {
		return algSpec;
	}
}
