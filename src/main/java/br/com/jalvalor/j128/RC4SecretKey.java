package br.com.jalvalor.j128;

import I.StringTable;

import java.security.InvalidKeyException;

import javax.crypto.SecretKey;

/**
 * A key for the RC4 algorithm.
 *
 */
public class RC4SecretKey implements SecretKey {

	private byte[] encoded;


	/**
	 * Creates a new RC4SecretKey from a byte array of at least 5 bytes.
	 * @param key a byte array
	 * @exception InvalidKeyException If the byte array is null or shorter than 5 bytes.
	 */

	public RC4SecretKey(byte[] key) throws InvalidKeyException {
		if (key == null)
			throw new InvalidKeyException(StringTable.get(-8721));
		if (key.length<5)
			throw new InvalidKeyException(StringTable.get(-8804));
		this.encoded = key;
	}


	/**
	 * Calculates a hash code for this key.
	 *
	 * @return Hash code.
	 */

	public int hashCode() {
		int code = 0;
        if (encoded != null) {
			for (int i = 0; i < encoded.length; i++)
				code = code * 31 + (encoded[i] & 0xFF);
		}
		return code;
	}


	/**
	 * Checks if this key has the same key value as another object.
	 *
	 * @param obj an object to compare with this key
	 * @return true if the object got as a parameter is a secret key with the
	 *         same value than this object, false otherwise
	 */

	public boolean equals(Object obj) {
		try {
			byte[] key = ((SecretKey) obj).getEncoded();
			if(this.encoded.length != key.length)
				return false;
			for(int i=0; i<this.encoded.length; i++)
				if (this.encoded[i] != key[i])
					return false;

		} catch (Exception e) {
			return false;
		}
		return true;
	}


	/**
	 * Returns the standard algorithm name for this key.
	 *
	 * @return String with key algorithm name.
	 */

	public String getAlgorithm() {
		return StringTable.get(22439);
	}


	/**
	 * Returns the name of the encoding format for this key.
	 *
	 * @return The encoding format name.
	 */

	public String getFormat() {
		return StringTable.get(-8725);
	}

	/**
	 * Returns the key material of this key inside a byte array.
	 *
	 * @return the key material
	 */

	public byte [] getEncoded() {
		return (byte[])encoded.clone();
	}

}
