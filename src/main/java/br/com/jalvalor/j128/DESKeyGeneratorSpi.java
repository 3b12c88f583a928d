/*
 * Generates DES secret keys from random bytes with each byte set to odd parity. The key size in
 * bits defaults to 64, and engineInit(int, SecureRandom) can set any value of at least 40.
 * engineGenerateKey rounds the size up to whole bytes and fills them from the SecureRandom given
 * at init, or from one created on first use. It then fixes the parity and wraps the bytes in a
 * DESSecretKey.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.InvalidParameterException;
import java.security.SecureRandom;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;

public class DESKeyGeneratorSpi extends KeyGeneratorSpi{


	/**
	 * Key size in bits; engineGenerateKey rounds it up to whole bytes.
	 */
	private int keySize;
	
	/**
	 * Null until an engineInit call or the first generated key supplies a source.
	 */
	private SecureRandom random = null;
	

	
	public DESKeyGeneratorSpi() {
		License.checkJ128CryptoLibLicense();
		
		keySize = 64;
	}
	
	protected void engineInit( SecureRandom random ){
		License.checkJ128CryptoLibLicense();
		
		if( random != null ) {
			this.random = random;
		}
		else {
			this.random = new SecureRandom();
		}
		
		keySize = 64;
	}
	
	protected void engineInit(	AlgorithmParameterSpec params, SecureRandom random )
	   throws InvalidAlgorithmParameterException	{
	   
			// Parameter specs are rejected whatever they hold.
			throw new InvalidAlgorithmParameterException( StringTable.get(-8451) );
	}
	
	protected void engineInit( int keySize, SecureRandom random ) throws InvalidParameterException{

		if( random != null ) this.random = random;
		else
		this.random = new SecureRandom();

		// The random source is already replaced when this size check throws.
		if( keySize < 40 )
		throw new InvalidParameterException( StringTable.get(-8804) );
		
		this.keySize = keySize;
	}
	
	protected SecretKey engineGenerateKey() {
		// Bits are rounded up to bytes: 64 gives 8, and 60 gives 7 + 1 = 8.
		byte[] bytes = new byte[keySize % 8 == 0 ? (keySize / 8) : 
				(keySize / 8)+1];

		if( random == null )
			random = new SecureRandom();

		random.nextBytes( bytes );
		fixParityBits( bytes );
		try{
			// keySize is at least 40, giving at least 5 bytes, which is what DESSecretKey
			// requires, so the null return is reached only if its constructor still rejects the
			// bytes.
			return new DESSecretKey( bytes );
		}catch( InvalidKeyException e ){
		}
		
		return null;
	}

	// sets the low bit of each byte so that the byte has odd parity
	private static void fixParityBits( byte[] bDESKey ){
		int bParity = 0;

		for( int i = 0; i < bDESKey.length; i++ ){
			// The parity is computed over the upper seven bits, shifted down into the low seven.
			bParity = getParity( bDESKey[i] >> 1 );

			// The upper seven bits are kept and only the low bit is replaced.
			bDESKey[i] = (byte)((bDESKey[i] & 0xFE) | bParity);
		}
	}

	/**
	 * Starts at 1 and adds the set bits in the low 7. For example, 0x03 counts 3 and returns 1, so
	 * the byte 0x06 becomes 0x07 with three set bits.
	 */
	private static int getParity( int bByte ){
		int nBits = 1;
		for( bByte = bByte & 0x007F; bByte > 0; bByte >>= 1)
		nBits += (bByte & 1);
		
		return nBits & 1; 
	}
}
