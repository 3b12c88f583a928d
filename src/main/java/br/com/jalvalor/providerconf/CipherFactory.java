package br.com.jalvalor.providerconf;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;

/**
 * Interface used to instantiate a new cipher.
 * <br><br>
 * If the underlying cipher object is CBC-mode, then a initialization vector must be set. The method 
 * getAlgParamSpec must return a parameter with that information. If the mode is PCBC, CBC, or OFB
 * the instance should return a {@link javax.crypto.spec.IvParameterSpec IvParameterSpec} object.
 */
public interface CipherFactory extends Serializable {
	
	/**
	 *	@param name
	 *		The cipher transform name. 
	 * @return
	 * 		A new Cipher object.
	 * @throws NoSuchAlgorithmException 
	 * 		If the specified algorithm is not available.
	 * @throws NoSuchPaddingException 
	 * 		If the padding scheme is not available.
	 * @throws NoSuchProviderException
	 * 		If the specified provider is not available.
	 */
	public Cipher createCipher( String name ) throws NoSuchAlgorithmException, NoSuchProviderException, NoSuchPaddingException;

	/**
	 * Stores a {@link java.security.spec.AlgorithmParameterSpec AlgorithmParameterSpec} object in 
	 * this instance.
	 * <br><br>
	 * If the underlying cipher object is CBC-mode, then it uses this parameter. 
	 * @param algSpec
	 * 		The algorithm parameter object.
	 */
	public void setAlgParamSpec( AlgorithmParameterSpec algSpec );

	/**
	 * @return
	 * 		The algorithm parameter object.
	 * @see #setAlgParamSpec
	 */
	public AlgorithmParameterSpec getAlgParamSpec();
}
