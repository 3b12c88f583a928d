/*
 * Converts between SecretKeySpec and DESSecretKey. engineGenerateSecret wraps a spec's bytes, and
 * engineGetKeySpec returns a SecretKeySpec copy for a DESSecretKey. engineTranslateKey rewraps any
 * SecretKey whose encoding is 5 to 8 bytes long. The license check runs both when the class loads
 * and on each construction.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.security.InvalidKeyException;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;

import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactorySpi;
import javax.crypto.spec.SecretKeySpec;

public class DESSecretKeyFactorySpi extends SecretKeyFactorySpi{

	static{
		License.checkJ128CryptoLibLicense();
	} 


	public DESSecretKeyFactorySpi(){
		License.checkJ128CryptoLibLicense();
	}

	protected SecretKey engineGenerateSecret( KeySpec keySpec )
	   throws InvalidKeySpecException{
		try{
			// Only SecretKeySpec is accepted, and the resulting InvalidKeyException becomes the
			// InvalidKeySpecException below.
			if( !( keySpec instanceof SecretKeySpec ) )
				throw new InvalidKeyException( StringTable.get(-8616) );
			return new DESSecretKey( ((SecretKeySpec)keySpec).getEncoded() );
		}catch( InvalidKeyException e ){
			throw new InvalidKeySpecException( StringTable.get(-8556)
			   + e.getMessage() );
		}	
	}
	protected KeySpec engineGetKeySpec( SecretKey key, Class keySpec )
	   throws InvalidKeySpecException{	
		try{	
			if( key instanceof DESSecretKey ){
				// The accepted spec class is loaded by name, and a load failure surfaces as
				// InvalidKeySpecException.
				Class rawSpec = Class.forName( StringTable.get(-8712) );

				DESSecretKey desKey;

				desKey = (DESSecretKey)key;
						
				// The requested class must be the loaded class or a subtype of it; anything else,
				// or a key of another type, reaches the throw below.
				if( rawSpec.isAssignableFrom( keySpec ) )	
					return new SecretKeySpec( desKey.getEncoded(), StringTable.get(-30028) );
			}
			
			throw new InvalidKeySpecException( StringTable.get(-8680) );
		}catch( ClassNotFoundException e ){
			throw new InvalidKeySpecException( StringTable.get(-8648)
			   + e.getMessage() );
		}
	}
	
	protected SecretKey engineTranslateKey(	SecretKey key ) throws InvalidKeyException{

		byte[] keyBytes = key.getEncoded();


		// Encodings of 5 to 8 bytes pass, so 8 passes and 9 is rejected.
		if( keyBytes.length < 5 )
			throw new InvalidKeyException( StringTable.get(-8804) );
		else if( keyBytes.length > 8 )
			throw new InvalidKeyException( StringTable.get(-321) );

		return new DESSecretKey( keyBytes );
	}
}
