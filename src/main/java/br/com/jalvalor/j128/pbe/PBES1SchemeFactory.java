package br.com.jalvalor.j128.pbe;

import I.StringTable;

import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.RC2ParameterSpec;

/**
 * Crée les schémas PBE d'après PKCS#5 v1.5.
 * 
 * <p>Chaque schéma produit une clé de 64 bits pour le chiffrement
 *        DES/RC2.</p>
 * 
 */

public class PBES1SchemeFactory implements PBESchemeFactory {
	
	/**
	 * Nom d'algorithme RC2 qui est utilisé par 64-bit clé.
	 */
	private static final String RC2_64_ALG_NAME = "RC2-64";
	/**
	 * Nom d'algorithme DES.
	 */
	private static final String DES_ALG_NAME = "DES";
	
	/**
	 * Nom d'algorithme de digestion MD2.
	 */
	private static final String MD2_ALG_NAME = "MD2";
	/**
	 * Nom d'algorithme de digestion MD5.
	 */
	private static final String MD5_ALG_NAME = "MD5";
	/**
	 * Nom d'algorithme de digestion SHA1.
	 */
	private static final String SHA1_ALG_NAME = "SHA1";

	// Les schémas PBES1 enregistrés avec cette factorie.
	private static Map algSpecs = new HashMap();
	
	/**
	 * Rend les spécifications pour un alias d'ASN1 dans this factorie.
	 */
	public static PBES1SchemeAlgSpec getAlgSpec(String aliasName) {
		
		// Returns null when the alias was never registered. createPBEScheme turns that null into a
		// PBEException.
		return (PBES1SchemeAlgSpec) algSpecs.get(aliasName);
	}

	/**
	 * Enregistre les spécifications d'algorithme pour une utilisation dans this
	 * factorie.
	 */
	public static void register(PBES1SchemeAlgSpec algSpec) {
		// Every alias maps to this spec. Registering a spec whose alias already exists replaces
		// the earlier entry.
		Iterator it = algSpec.getAliases().iterator();
		while (it.hasNext())
			algSpecs.put(it.next(), algSpec);
	}
	
	static {
		// The static blocks fill the map when the class is initialized, before any lookup can run.
		// This block pairs one cipher with three digests and passes the IV as a plain
		// IvParameterSpec.
		PBES1SchemeCipherSpecFactory ivSpecFactory = new PBES1SchemeCipherSpecFactory() {
														public AlgorithmParameterSpec createSpec(byte[] iv) {
															return new IvParameterSpec(iv);
														}
													};

		register(new PBES1SchemeAlgSpec(StringTable.get(-30028), StringTable.get(-30024), ivSpecFactory));
		register(new PBES1SchemeAlgSpec(StringTable.get(-30028), StringTable.get(-30020), ivSpecFactory));
		register(new PBES1SchemeAlgSpec(StringTable.get(-30028), StringTable.get(-30016), ivSpecFactory));
	}

	static {
		// The effective key size is 64 bits, matching the 8-byte key that PBES1Scheme derives. The
		// same three digests are paired with this second cipher.
		PBES1SchemeCipherSpecFactory ivSpecFactory = new PBES1SchemeCipherSpecFactory() {
														public AlgorithmParameterSpec createSpec(byte[] iv) {
															return new RC2ParameterSpec(64, iv);
														}
													};

		register(new PBES1SchemeAlgSpec(StringTable.get(-30011), StringTable.get(-30024), ivSpecFactory));
		register(new PBES1SchemeAlgSpec(StringTable.get(-30011), StringTable.get(-30020), ivSpecFactory));
		register(new PBES1SchemeAlgSpec(StringTable.get(-30011), StringTable.get(-30016), ivSpecFactory));
	}
	
	/**
	 * Crée un schéma PBES1 par un alias.
	 * 
	 * @param	aliasName	Alias ASN1 dans cette factorie pour le schéma.
	 * @exception	PBEException		Alias ASN1 non enregistré.
	 */
	public PBEScheme createPBEScheme(String aliasName) throws PBEException {
		
		// An unknown alias is reported with its name, rather than by returning null.
		PBES1SchemeAlgSpec algSpec = getAlgSpec(aliasName);
		if (algSpec == null)
			throw new PBEException(StringTable.get(31915)+aliasName+StringTable.get(-30162));
		return new PBES1Scheme(algSpec);
	}
	
	// Rend tous les ASN1 registrés.
	public static Set staticGetAliasSet() {
		// HashMap.keySet is a view backed by the map, so it also shows specs registered after the
		// call.
		return algSpecs.keySet();
	}
	
	/**
	 * Rend tous les ASN1 de schémas de cet factorie.
	 * 
	 * @return	the ASN1s aliases.
	 */
	public Set getAliasSet() {
		return staticGetAliasSet();
	}

}
