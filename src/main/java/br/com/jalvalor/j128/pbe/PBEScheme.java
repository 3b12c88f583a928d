package br.com.jalvalor.j128.pbe;

import java.security.Key;

import javax.crypto.Cipher;

/**
 * Password Based Encryption scheme: derives the key (and IV) from a password and builds the
 * initialised cipher. {@link PBECipherSpi} obtains one from a {@link PBESchemeFactory}.
 */
public interface PBEScheme {

	/**
	 * Creates the cipher, initialised with the key derived from the password.
	 * 
	 * @param	mode		Cipher operation mode ({@link Cipher#ENCRYPT_MODE}, {@link Cipher#DECRYPT_MODE}).
	 * @param	passwd		Password bytes, as given by {@link #extractPassword(Key)}.
	 * @param	salt		Salt.
	 * @param	iter		Iteration count.
	 * @param	cipherMode	Cipher mode set on the engine; may be null.
	 * @param	padding		Cipher padding set on the engine; may be null.
	 * @param	params		Scheme parameters; may be null.
	 * @return	the initialised cipher.
	 * @exception	PBEException	An algorithm is missing or the derived key is refused.
	 */
	Cipher createCipher(int mode, byte[] passwd, byte[] salt, int iter, String cipherMode, String padding, PBESchemeParameters params) throws PBEException;

	/**
	 * Returns the password bytes this scheme derives its key from.
	 * 
	 * @param	key	The password key.
	 * @return	the password bytes.
	 */
	byte[] extractPassword(Key key);
}
