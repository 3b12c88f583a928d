/*
 * Builds a cipher set up for password-based encryption under PKCS#5 v1.5. The PBES1SchemeAlgSpec
 * given at construction drives it. createCipher looks up the cipher and digest through
 * CryptoFactory and derives 16 bytes with PBKDF1. It splits those bytes into an 8-byte key and an
 * 8-byte IV, turns the key into a SecretKey, and initialises the cipher with an IV spec from the
 * spec's factory. extractPassword returns the key's encoded bytes unchanged.
 */
package br.com.jalvalor.j128.pbe;

import I.StringTable;

import br.com.jalvalor.jca.CryptoFactory;

import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.Cipher;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.SecretKeySpec;

import org.apache.log4j.Category;

/**
 * C'est l'implémentation de schéma PBE donné par PKCS#5 v1.5.
 */

class PBES1Scheme implements PBEScheme {
	
	private static final Category cat = Category.getInstance(PBES1Scheme.class.getName());
	
	/**
	 * Préfixe des algorithmes PBES1.
	 */
	public static final String PBES1_ALG_PREFIX = "PBES1";

	/**
	 * Supplies the cipher name, digest name and IV spec factory; read on every createCipher call
	 * and never replaced after construction.
	 */
	private PBES1SchemeAlgSpec algSpec;
	
	/**
	 * Crée l'implémentation.
	 * 
	 * @param	algSpec	Spécifications de l'algorithme
	 */
	public PBES1Scheme(PBES1SchemeAlgSpec algSpec) {
		this.algSpec = algSpec;
	}
	
	public Cipher createCipher(int mode, byte[] passwd, byte[] salt, int iter, String cryptoProviderName, String cipherName, PBESchemeParameters params) throws PBEException {

		String cipherAlgName = algSpec.getCipherAlg();
		Cipher cipher;
		try {
			// The cipher is requested under the spec's cipher name with a fixed suffix appended;
			// each lookup failure is rethrown as a PBEException wrapping its cause.
			cipher = CryptoFactory.getFactory().createCipher(cipherAlgName+StringTable.get(31982), StringTable.get(31075));
		}
		catch (NoSuchAlgorithmException ex) {
			throw new PBEException(StringTable.get(31994)+cipherAlgName+StringTable.get(32039), ex);
		}
		catch (NoSuchPaddingException ex) {
			throw new PBEException(StringTable.get(32044)+cipherAlgName+StringTable.get(32103), ex);
		}
		catch (NoSuchProviderException ex) {
			throw new PBEException(StringTable.get(32109), ex);
		}

		// Cherche l'algorithme de digest.
		MessageDigest digest;
		try {
			digest = CryptoFactory.getFactory().createMessageDigest(algSpec.getDigestAlg());
		}
		catch (NoSuchAlgorithmException ex) {
			throw new PBEException(StringTable.get(32138)+algSpec.getDigestAlg()+StringTable.get(1520));
		}

		// Calcule la clé secrète.
		byte[] baseKey = PBKDF1.generateKey(digest, passwd, salt, iter, 16);

		// Prend les 64 premiers bits de baseKey comme la clé et les 64 suivantes
		// comme IV.
		byte[] key = new byte[8];
		byte[] iv = new byte[8];
		// baseKey needs at least 16 bytes: bytes 0-7 become the key and bytes 8-15 the IV, and a
		// shorter array would make arraycopy throw.
		System.arraycopy(baseKey, 0, key, 0, 8);
		System.arraycopy(baseKey, 8, iv, 0, 8);

		SecretKeySpec secretKey = new SecretKeySpec(key, cipherAlgName);
		
		SecretKey sKey;
		try {
			// If no SecretKeyFactory exists for the cipher, a warning is logged and the raw
			// SecretKeySpec is used as the key, so creation still goes on; an invalid key spec or
			// a missing provider aborts instead.
			SecretKeyFactory secretKeyFactory = CryptoFactory.getFactory().createSecretKeyFactory(cipherAlgName, StringTable.get(31075));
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

		// Initialise le chiffrement.
		AlgorithmParameterSpec sp = algSpec.getSpecFactory().createSpec(iv);
			
		// Initialise la crypto (fait le travail).
		try {
			// An IV spec is always passed here; depending on how the spec was registered it is an
			// IvParameterSpec or an RC2ParameterSpec with 64 effective bits.
			cipher.init(mode, sKey, sp);
		}
		catch (InvalidKeyException ex) {
			throw new PBEException(StringTable.get(32384)+cipherAlgName+StringTable.get(32404), ex);
		}
		catch (InvalidAlgorithmParameterException ex) {
			throw new PBEException(StringTable.get(32384)+cipherAlgName+StringTable.get(32425)+sp, ex);
		}
		return cipher;
	}
	
	/**
	 * Rend les octets encodés de la clé comme mot de passe.
	*/
	public byte[] extractPassword(Key key) {
		return key.getEncoded();
	}
}
