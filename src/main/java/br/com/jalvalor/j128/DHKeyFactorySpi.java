package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyFactorySpi;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.KeySpec;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.spec.DHPrivateKeySpec;
import javax.crypto.spec.DHPublicKeySpec;

/**
 * Provides the key generation part of JCA (Java Cryptography Architecture) 
 * for Diffie-Hellman keys. 
 * 
 */

public class DHKeyFactorySpi extends KeyFactorySpi
{
	/**
	 * Constructor. 
	 */
	public DHKeyFactorySpi()
	{
		super();
		// Every factory operation except engineTranslateKey re-checks the license.
		License.checkJ128CryptoLibLicense();
	}

/**
 * Generates a public key object from the provided key specification 
 * (<code>keySpec</code>). 
 * 
 * @param keySpec describes the key specification. 
 * @return a <code>PublicKey</code> object that can be transformed into a 
 *         <code>PublicKey</code> specified by <code>keySpec</code>
 * @exception InvalidKeySpecException if the given key specification is 
 * 					unknown, inappropriate, or cannot be recognized.
 */
	public PublicKey engineGeneratePublic(KeySpec keySpec)
		throws InvalidKeySpecException 
	{
		License.checkJ128CryptoLibLicense();
		PublicKey ret = null;
		DHPublicKeySpec dhSpec;

		// try to generate keys with <code>X509EncodedKeySpec</code>
		if (keySpec instanceof X509EncodedKeySpec)
		{
			try
			{
				ret = (DHPublicKey)new DHPublicKey(((X509EncodedKeySpec)keySpec).getEncoded());
			}
			catch (InvalidKeyException ike)
			{
				throw new InvalidKeySpecException(StringTable.get(-728) + ike.getMessage());
			}
		}
		else if (keySpec instanceof DHPublicKeySpec)
		{
			// Built from y, p and g alone; the spec carries no exponent length.
			dhSpec = (DHPublicKeySpec)keySpec;

			try
			{
			ret = (DHPublicKey)new DHPublicKey(dhSpec.getY(), 
											dhSpec.getP(), 
											dhSpec.getG());
			}
			catch (InvalidKeyException ike)
			{
				throw new InvalidKeySpecException(StringTable.get(-766) + ike.getMessage());
			}
		}
		else 
			throw new InvalidKeySpecException(StringTable.get(-696));

		return ret;
	}

	/**
	 * Generates a private key object from the provided key specification 
	 * (<code>keySpec<code>). 
	 *
	 * <P>Attention: This method returns an instance of interface 
	 * <code>DHPrivateKey</code>.
	 *
	 * @param keySpec describes the key specification. 
	 * @return a <code>PrivateKey</code> object
	 * @exception InvalidKeySpecException if the given key specification is 
	 * 					unknown, inappropriate, or cannot be recognized. 
	 */
	public PrivateKey engineGeneratePrivate(KeySpec keySpec)
		throws InvalidKeySpecException 
	{
		License.checkJ128CryptoLibLicense();
		PrivateKey ret = null;
		DHPrivateKeySpec dsaPrivateKeySpec;

		// try to generate keys with <code>PKCS8EncodedKeySpec</code>
		if (keySpec instanceof PKCS8EncodedKeySpec)
		{
			try
			{
			ret = (DHPrivateKey)new DHPrivateKey(((PKCS8EncodedKeySpec)keySpec).getEncoded());
			}
			catch (InvalidKeyException ike)
			{
				throw new InvalidKeySpecException(StringTable.get(-840) + ike.getMessage());
			}
		}
		// try to generate keys with <code>DHPrivateKeySpec</code>
		else if (keySpec instanceof DHPrivateKeySpec)
		{
			// Built from x, p and g alone.
			dsaPrivateKeySpec = (DHPrivateKeySpec)keySpec;

			try
			{
			ret = (DHPrivateKey)new DHPrivateKey(dsaPrivateKeySpec.getX(),
											dsaPrivateKeySpec.getP(),
											dsaPrivateKeySpec.getG());
			}
			catch (InvalidKeyException ike)
			{
				throw new InvalidKeySpecException(StringTable.get(-879) + ike.getMessage());
			}
		}
		else 
			throw new InvalidKeySpecException(StringTable.get(-807));

		return ret;
	}

	/**
	 * Returns a specification (key material) of the given key object in the
	 * requested format. <P>
	 *
	 *        <b>DHPublicKeySpec</b> is returned when class is DHPublicKeySpec.<br>
	 *         Attention: The DH parameter spec. (i.e. p and g) returned are the same
	 *         that are specified in the creation of <code>key</code>. </P>
	 *        <p><b>DHPrivateKeySpec</b> is returned when class is DHPrivateKeySpec.<br>
	 *        Attention: The DH parameter spec. (i.e. p and g) returned are the 
	 *        same that are specified in the creation of <code>key</code>. </P>
	 *				<p><b>X509EncodedKeySpec</b> is returned when class is
	 *		  	<code>X509EncodedKeySpec</code>.</p>
	 * <p><b>PKCS8EncodedKeySpec</b> is returned when class is 
	 *		<code>PKCS8EncodedKeySpec</code>.</p>
	 * 
	 * @param key the key.
	 * 
	 * @param keySpecClass describes the key specification class and must be 
	 * <code>DHPrivateKeySpec, DHPublicKeySpec, X509EncodedKeySpec</code> or 
	 * <code>PKCS8EncodedKeySpec</code>. 
	 *
	 * @return a specification (key material) of the given key object in the 
	 * 				requested format.
	 * 
	 * @exception InvalidKeySpecException if the requested key specification is 
	 * 				not approbiate for the given key, or the given key cannot be
	 * 				dealt with.
	 */
	public KeySpec engineGetKeySpec(Key key, Class keySpecClass)
		throws InvalidKeySpecException
	{
		KeySpec ret = null;

		Class x509SpecClass = null;
		Class dhPublicSpecClass = null;
		Class pkcs8SpecClass = null;
		Class dhPrivateSpecClass = null;

		javax.crypto.interfaces.DHPrivateKey dsaPrivateKey;
		javax.crypto.interfaces.DHPublicKey dsaPublicKey;
		License.checkJ128CryptoLibLicense();

		// Public keys can be exported only as X.509 or DHPublicKeySpec, private keys only as
		// PKCS#8 or DHPrivateKeySpec. Any other key type is rejected.
		if (key instanceof javax.crypto.interfaces.DHPublicKey)
		{
			dsaPublicKey = (javax.crypto.interfaces.DHPublicKey)key;	

			// The spec class is looked up by name only while the static cache is null. A missing
			// class is raised as NoClassDefFoundError, not as a checked exception.
			if (x509SpecClassCache == null)
			{
				try
				{
					x509SpecClassCache =
						Class.forName(StringTable.get(-5321));
				}
				catch (ClassNotFoundException cnfe)
				{
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			x509SpecClass = x509SpecClassCache;

			if (dhPublicSpecClassCache == null)
			{
				try
				{
					dhPublicSpecClassCache = 
						Class.forName(StringTable.get(-1043));
				}
				catch (ClassNotFoundException cnfe)
				{
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			dhPublicSpecClass = dhPublicSpecClassCache;

			// isAssignableFrom accepts the named spec class or any superclass of it. The result is
			// always the plain spec type, never a subclass.
			if (x509SpecClass.isAssignableFrom(keySpecClass))
			{
				try
				{
					// The X.509 spec wraps the key's own getEncoded output unchanged.
					ret = getX509KeyFromDHPublicKey(dsaPublicKey);
				}
				catch (InvalidKeyException ike)
				{
					throw new InvalidKeySpecException(ike.getMessage());
				}
			}
			else if (dhPublicSpecClass.isAssignableFrom(keySpecClass))
			{
				ret = new DHPublicKeySpec(dsaPublicKey.getY(), 
					dsaPublicKey.getParams().getP(),
					dsaPublicKey.getParams().getG());
			}
			else 
				throw new InvalidKeySpecException(StringTable.get(-1009));
		}
		else if (key instanceof javax.crypto.interfaces.DHPrivateKey)
		{
			dsaPrivateKey = (javax.crypto.interfaces.DHPrivateKey)key;

			if (pkcs8SpecClassCache == null)
			{
				try
				{
					pkcs8SpecClassCache =
						Class.forName(StringTable.get(-5206));
				}
				catch (ClassNotFoundException cnfe)
				{
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			pkcs8SpecClass = pkcs8SpecClassCache;

			if (dhPrivateSpecClassCache == null)
			{
				try
				{
					dhPrivateSpecClassCache = 
						Class.forName(StringTable.get(-972));
				}
				catch (ClassNotFoundException cnfe)
				{
					throw new NoClassDefFoundError(cnfe.getMessage());
				}
			}
			dhPrivateSpecClass = dhPrivateSpecClassCache;

			if (pkcs8SpecClass.isAssignableFrom(keySpecClass))
			{
				try
				{
					// The PKCS#8 spec wraps the key's own getEncoded output unchanged.
					ret = getPKCS8KeyFromDHPrivateKey(dsaPrivateKey);
				}
				catch (InvalidKeyException ike)
				{
					throw new InvalidKeySpecException(ike.getMessage());
				}
			}
			else if (dhPrivateSpecClass.isAssignableFrom(keySpecClass))
			{
				ret = new DHPrivateKeySpec(dsaPrivateKey.getX(), 
					dsaPrivateKey.getParams().getP(),
					dsaPrivateKey.getParams().getG());
			}
			else 
				throw new InvalidKeySpecException(StringTable.get(-937));
		}
		else 
			throw new InvalidKeySpecException(StringTable.get(-899));

		return ret;
	}

	/**
	 * Translates a key object, whose provider may be unknown or potentially
	 * untrusted, into a key object of this key factory.
	 *
	 * @param key  the key whose provider is unknown or untrusted
	 * @return the translated key
	 * @exception  InvalidKeyException  if the given key cannot be processed
	 */
	public Key engineTranslateKey(Key key)
		throws InvalidKeyException
	{
		Key ret;
		javax.crypto.interfaces.DHPrivateKey dsaPrivateKey;
		javax.crypto.interfaces.DHPublicKey dsaPublicKey;

		// Any DH key is rebuilt as this package's class from its value and p and g. Constructor
		// errors keep their message behind a prefix.
		if (key instanceof javax.crypto.interfaces.DHPublicKey)
		{
			dsaPublicKey = (javax.crypto.interfaces.DHPublicKey)key;	

			try
			{
			ret = (DHPublicKey)new DHPublicKey(dsaPublicKey.getY(), 
											dsaPublicKey.getParams().getP(), 
											dsaPublicKey.getParams().getG());
			}
			catch (InvalidKeyException ike)
			{
				throw new InvalidKeyException(StringTable.get(-1108) + ike.getMessage());
			}

		}
		else if (key instanceof javax.crypto.interfaces.DHPrivateKey)
		{
			dsaPrivateKey = (javax.crypto.interfaces.DHPrivateKey)key;	

			try
			{
			ret = (DHPrivateKey)new DHPrivateKey(dsaPrivateKey.getX(), 
											dsaPrivateKey.getParams().getP(), 
												dsaPrivateKey.getParams().getG());
			}
			catch (InvalidKeyException ike)
			{
				throw new InvalidKeyException(StringTable.get(-1084) + ike.getMessage());
			}
		}
		else
			throw new InvalidKeyException(StringTable.get(-1059));

		return ret;
	}

	private X509EncodedKeySpec getX509KeyFromDHPublicKey (javax.crypto.interfaces.DHPublicKey inKey)
		throws InvalidKeyException
	{
		return new X509EncodedKeySpec(inKey.getEncoded());
	}

	private PKCS8EncodedKeySpec getPKCS8KeyFromDHPrivateKey (javax.crypto.interfaces.DHPrivateKey inKey)
		throws InvalidKeyException
	{
		return new PKCS8EncodedKeySpec(inKey.getEncoded());
	}

	/**
	 * These caches are shared by all factory instances and filled lazily by engineGetKeySpec.
	 */
	static Class x509SpecClassCache = null;
	static Class dhPublicSpecClassCache = null;
	static Class pkcs8SpecClassCache = null;
	static Class dhPrivateSpecClassCache = null;
}
