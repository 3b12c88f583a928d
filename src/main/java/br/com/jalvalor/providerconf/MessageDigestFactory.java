package br.com.jalvalor.providerconf;

import java.io.Serializable;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

/**
 * Interface used to instantiate a new message digest.
 */
public interface MessageDigestFactory extends Serializable {
	
	/**
	 * @param name
	 * 		The message digest algorithm (e.g. MD5, SHA1...)
	 * @return
	 * 		A new message digest object.
	 * @throws NoSuchAlgorithmException
	 * 		If the digest algorithm is not available.
	 * @throws NoSuchProviderException
	 * 		If the specified provider is not available.
	 */
	public MessageDigest createMessageDigest( String name ) 
		throws NoSuchAlgorithmException, NoSuchProviderException;
}
