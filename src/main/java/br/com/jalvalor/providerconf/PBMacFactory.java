package br.com.jalvalor.providerconf;

import java.io.Serializable;
import java.security.GeneralSecurityException;

import javax.crypto.Mac;

/**
 * Interface used to instantiate a password-based MAC calculator.
 * <br><br>
 * This interface is used to create a password-based MAC from a password and 
 * salt parameters.
 */
public interface PBMacFactory extends Serializable {
	
	/**
	 * @param iterCount
	 * 		The iteration count.
	 * @param pwd
	 * 		The password byte-encoded.
	 * @param salt
	 * 		The salt.
	 * @return
	 * 		A new password-based MAC.
	 * @throws GeneralSecurityException
	 */
	public Mac createPBMac( int iterCount, byte[] pwd, byte[] salt ) 
		throws GeneralSecurityException;
}
