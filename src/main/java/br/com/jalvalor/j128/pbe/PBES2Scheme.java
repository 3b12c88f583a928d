/*
 * Builds an initialised cipher for a PKCS#5 v2.0 scheme, taking the cipher and PRF names from the
 * PBKDF2Scheme given at construction. createCipher looks up the cipher and a Mac for the PRF, then
 * settles the key length. It derives that many key bytes with PBKDF2 keyed by the Mac, wraps them
 * as a SecretKey, and initialises the cipher with the optional engine spec from the parameters.
 * Unlike PBES1Scheme, no IV is derived from the password; any IV has to come through the engine
 * spec. extractPassword returns the key's encoded bytes.
 */
package br.com.jalvalor.j128.pbe;

import I.StringTable;

import br.com.jalvalor.jca.CryptoFactory;

import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.Mac;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Category;

/**
 * Implémentation d'un schéma de chiffrement PBES2 donné par PKCS#5 v2.0.
 * <p>La taille de la clé vient des paramètres; sinon elle est calculée
 *    par le schéma du chiffrement.</p>
 */

class PBES2Scheme implements PBEScheme {

	private static final Category cat = Category.getInstance(PBES2Scheme.class.getName());
	
	/**
	 * Pairs the cipher engine scheme with the PRF scheme; both names are read again on each
	 * createCipher call.
	 */
	private PBKDF2Scheme scheme;
	
	/**
	 * Crée l'implémentation.
	 * 
	 * @param	scheme	Schéma implémenté par this objet.
	 */
	public PBES2Scheme(PBKDF2Scheme scheme) {
		this.scheme = scheme;
	}

	/**
	 * schemeParams may be null, in which case no engine spec is used and the key size comes from
	 * the calculator; a non-null value must be a PBKDF2Parameters or the cast throws
	 * ClassCastException.
	 */
	public Cipher createCipher(int mode, byte[] passwd, byte[] salt, int iter, String cryptoProviderName,
							   String cipherName, PBESchemeParameters schemeParams) throws PBEException {

		// Convertit les paramètres du schéma aux paramètres PKCS#5 v2.0.
		PBKDF2Parameters params = (PBKDF2Parameters) schemeParams;

		String cipherAlgName = scheme.getEngineScheme().getAlgName();
		Cipher cipher;
		try {
			// The cipher name is used exactly as the engine scheme gives it, with no suffix added.
			cipher = CryptoFactory.getFactory().createCipher(cipherAlgName, StringTable.get(31075));
		}
		catch (NoSuchAlgorithmException ex) {
			throw new PBEException(StringTable.get(31994)+cipherAlgName, ex);
		}
		catch (NoSuchPaddingException ex) {
			throw new PBEException(StringTable.get(32044)+cipherAlgName+StringTable.get(1520), ex);
		}
		catch (NoSuchProviderException ex) {
			throw new PBEException(StringTable.get(32109), ex);
		}
		
		// Cherche le calculateur de MAC.
		String macAlgName = scheme.getPrfScheme().getAlgName();
		Mac mac;
		try {
				mac = CryptoFactory.getFactory().createMac(macAlgName, StringTable.get(31075));
			}
			catch (NoSuchAlgorithmException ex) {
				throw new PBEException(StringTable.get(-31210)+macAlgName+StringTable.get(1520));
			}
			catch (NoSuchProviderException ex) {
				throw new PBEException(StringTable.get(32109), ex);
			}

		// Init les paramètres du chiffrement et suivant calcule la taille de la clé.
		AlgorithmParameterSpec spec = null;
		if (params != null) spec = params.getEngineSpec();
		int keySize;
		// A positive key size in the parameters wins; zero or a negative value falls back to the
		// engine scheme's calculator, which receives the spec even when it is null.
		if (params!=null && params.getKeySize()>0) {
			keySize = params.getKeySize();
		}
		else
			keySize = scheme.getEngineScheme().getKeySizeCalculator().getKeySize(spec);

		// Derive la key.	
		byte [] keyBytes = null;
		try {
			// keySize is passed straight through as the derived length; any
			// GeneralSecurityException raised during derivation becomes a PBEException.
			keyBytes = PBKDF2.generateKey(mac, passwd, salt, iter, keySize);
		}
		catch (GeneralSecurityException e) {
			throw new PBEException(StringTable.get(-31273), e);
		}
		SecretKeySpec secretKey = new SecretKeySpec(keyBytes, cipherAlgName);

		SecretKey sKey;
		try {
			// A missing SecretKeyFactory only logs a warning, and the raw SecretKeySpec is used
			// instead.
			SecretKeyFactory secretKeyFactory = CryptoFactory.getFactory().createSecretKeyFactory(cipherAlgName,StringTable.get(31075));
			sKey = secretKeyFactory.generateSecret(secretKey);
		}
		catch (NoSuchAlgorithmException ex) {
			cat.warn(StringTable.get(32228)+cipherAlgName+StringTable.get(1520), ex);
			sKey = secretKey;
		}
		catch (InvalidKeySpecException ex) {
			throw new PBEException(StringTable.get(32291)+cipherAlgName+StringTable.get(1520), ex);
		}
		catch (NoSuchProviderException ex) {
			throw new PBEException(StringTable.get(32109), ex);
		}
		
		try {
			// Without an engine spec the cipher is initialised from the key alone, leaving any
			// parameters it needs to the provider.
			if (spec == null)
				cipher.init(mode, sKey);
			else
				cipher.init(mode, sKey, spec);
		}
		catch (InvalidKeyException ex) {
			throw new PBEException(StringTable.get(32384)+cipherAlgName+StringTable.get(32404), ex);
		}
		catch (InvalidAlgorithmParameterException ex) {
			throw new PBEException(StringTable.get(32384)+cipherAlgName+StringTable.get(32425)+spec, ex);
		}
		
		return cipher;
	}
	
	/**
	 * Rend octets->key->mot de passe. Cette implémentation rend les octets de key.
	 */
	public byte[] extractPassword(Key key) {
		return key.getEncoded();
	}
}
