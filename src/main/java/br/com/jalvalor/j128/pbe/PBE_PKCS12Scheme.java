/*
 * Builds an initialised cipher for PKCS#12 password-based encryption described by a
 * PBE_PKCS12SchemeAlgSpec. createCipher picks the cipher name by whether the spec declares an IV
 * and looks up cipher and digest through CryptoFactory. It derives the key with PKCS12KDF under ID
 * 1 and, only when an IV is needed, the IV under ID 2. It then builds the SecretKey and
 * initialises the cipher with or without an IV spec. extractPassword turns a key's bytes into a
 * two-bytes-per-character, zero-terminated password.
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
 * C'est l'implémentation de PBE selon PKCS#12.
 */

class PBE_PKCS12Scheme implements PBEScheme {

	private static final Category cat = Category.getInstance(PBE_PKCS12Scheme.class.getName());
	
	/**
	 * Préfixe d'alias d'algorithme PBE PKCS#12.
	 */
	public static final String PBE_PKCS12_ALG_PREFIX = "PBE-PKCS12";

	private PBE_PKCS12SchemeAlgSpec algSpec;
	
	/**
	 * Crée l'implémentation.
	 * 
	 * @param	algSpec	Spécifications de l'algorithme
	 */
	public PBE_PKCS12Scheme(PBE_PKCS12SchemeAlgSpec algSpec) {
		this.algSpec = algSpec;
	}
	public Cipher createCipher(int mode, byte[] passwd, byte[] salt, int iter, String cryptoProviderName, String cipherName, PBESchemeParameters params) throws PBEException {
		String cipherAlgName = algSpec.getCipherAlg();
		
		int ivSize = algSpec.getIvSize();
		String cipherAlgWithMode;
		// An IV size above zero selects the name with the extra suffix. Zero, the default from the
		// four-argument spec constructor, keeps the bare name, and the rest of the method then
		// skips IV derivation and spec creation.
		if (ivSize > 0)
			cipherAlgWithMode = cipherAlgName+StringTable.get(31982);
		else
			cipherAlgWithMode = cipherAlgName;
		Cipher cipher;
		try {
			cipher = CryptoFactory.getFactory().createCipher(cipherAlgWithMode, StringTable.get(31075));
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

		// Calcule la clé secrète (ID 1) et l'IV (ID 2).
		int keySize   = algSpec.getKeySize();
		int blockSize = algSpec.getMdInputSize();
		// keySize and blockSize come from the spec in bytes; the IV call below differs from this
		// one only in using ID 2 and ivSize as length.
		byte[] keyBytes = PKCS12KDF.generateKey(digest, blockSize, iter, passwd, salt, 1, keySize);
		
		byte[] ivBytes = null;
		if (ivSize > 0) {
			ivBytes = PKCS12KDF.generateKey(digest, blockSize, iter, passwd, salt, 2, ivSize);
		}

		SecretKeySpec secretKey = new SecretKeySpec(keyBytes, cipherAlgName);
		
		SecretKey sKey;
		try {
			// A missing SecretKeyFactory only logs a warning and falls back to the raw
			// SecretKeySpec.
			SecretKeyFactory secretKeyFactory = CryptoFactory.getFactory().createSecretKeyFactory(cipherAlgName, StringTable.get(31075));
			sKey = secretKeyFactory.generateSecret(secretKey);
		}
		catch (NoSuchAlgorithmException ex) {
			cat.warn(StringTable.get(32228)+cipherAlgName+StringTable.get(1520), ex);
			sKey = secretKey;
		}
		catch (InvalidKeySpecException ex) {
			ex.printStackTrace();
			throw new PBEException(StringTable.get(32291)+cipherAlgName+StringTable.get(1520), ex);
		}
		catch (NoSuchProviderException ex) {
			throw new PBEException(StringTable.get(32109), ex);
		}

		// Initialise le chiffrement.
		AlgorithmParameterSpec sp = null;
		// sp stays null whenever ivSize is zero, so a spec built without a spec factory never has
		// its factory called.
		if (ivBytes != null)
			sp = algSpec.getSpecFactory().createSpec(ivBytes);
			
		// Initialise la crypto (fait le travail).
		try {
			if (sp != null)
				cipher.init(mode, sKey, sp);
			else
				cipher.init(mode, sKey);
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
	 * Rend octets->>mot de passe (deux octets par caractère, terminé par deux zéros).
	 */
	public byte[] extractPassword(Key key) {
		// The bytes are decoded with the platform default charset, so the chars obtained for bytes
		// outside ASCII depend on that charset.
		String pass = new String(key.getEncoded());
		char[] chars = pass.toCharArray();
		// One extra char slot holds the terminator: key bytes for "ab" give chars 'a','b' and six
		// bytes 00 61 00 62 00 00.
		byte[] bchars = new byte[(chars.length + 1) * 2];
		for (int i = 0; i < chars.length; i++) {
			char c = chars[i];
			// Each 16-bit char is written big-endian, high byte first, so no bits are lost.
			bchars[i*2 + 0] = (byte) (c >> 8);
			bchars[i*2 + 1] = (byte) c;
		}
		// The final two bytes form the two-zero terminator.
		bchars[bchars.length - 1] = 0;
		bchars[bchars.length - 2] = 0;
		return bchars;
	}
}
