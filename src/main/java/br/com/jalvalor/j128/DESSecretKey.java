/*
 * Wraps raw DES key bytes of at least 5 bytes and compares keys by content. The constructor checks
 * only null and minimum length. equals accepts any SecretKey with the same encoded bytes, and
 * getEncoded hands out copies.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import java.security.InvalidKeyException;

import javax.crypto.SecretKey;

public class DESSecretKey implements SecretKey{

	private byte[] key;

	public DESSecretKey( byte[] encoded) throws InvalidKeyException{

		if( encoded == null )
			throw new InvalidKeyException( StringTable.get(-8721) );
		else if( encoded.length < 5 )
			throw new InvalidKeyException( StringTable.get(-8804) );

			// The caller's array is kept as given, while getEncoded returns a clone.
			key = encoded;
	}

	public int hashCode(){
		int retVal = 0;

		if( key != null ){
			for( int i = 0; i < key.length; i++ )
				retVal = 31 * retVal + (key[i] & 0xFF);
		}else
			retVal = 0;

		return retVal;
	}

	public boolean equals( Object obj ){
		boolean retVal = true;
		byte otherKey[];
		try{
			// A non-SecretKey fails the cast and null fails on getEncoded; both are caught and
			// give false.
			otherKey = ((SecretKey)obj).getEncoded();
		}catch( Exception e ){
			return false;
		}

		if( key.length != otherKey.length )
			retVal = false;
		else{
			for( int i = 0; i < key.length; i++ )
				if( key[i] != otherKey[i] ){
					retVal = false;
					break;
				}
		}
		
		return retVal;
	}

	public String getAlgorithm(){
		return StringTable.get(-30028);
	}

	public String getFormat(){
		return StringTable.get(-8725);
	}

	public byte[] getEncoded(){
		return (byte[])key.clone();
	}
}
