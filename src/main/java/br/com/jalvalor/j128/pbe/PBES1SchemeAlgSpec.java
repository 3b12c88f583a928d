package br.com.jalvalor.j128.pbe;

import I.StringTable;

import java.util.HashSet;
import java.util.Set;

/**
 * Spécifications d'un algorithme PBES-1. C'est l'algorithme de digest
 * et le chiffrement. Cette classe donne aussi un factory pour engendrer
 * les paramètres du chiffrement.
 */

public class PBES1SchemeAlgSpec {

	
	/**
	 * Nom de l'algorithme de digestion.
	 */
	private String digestAlg;
	/**
	 * Nom de l'algorithme de chiffrement.
	 */
	private String cipherAlg;
	/**
	 * Le factory de paramètres de chiffrement.
	 */
	private PBES1SchemeCipherSpecFactory specFactory;
	
	/**
	 * Crée les spécifications.
	 */
	public PBES1SchemeAlgSpec(String cipherAlg, String digestAlg, PBES1SchemeCipherSpecFactory specFactory) {
		// The values are stored as given, with no checks.
		this.cipherAlg = cipherAlg;
		this.digestAlg = digestAlg;
		this.specFactory = specFactory;
	}
	
	/**
	 * The cipher algorithm.
	 */
	public String getCipherAlg() {
		return cipherAlg;
	}
	
	/**
	 * The digest algorithm.
	 */
	public String getDigestAlg() {
		return digestAlg;
	}
	
	/**
	 * Rend the factory building parameters of the cipher during key derivation.
	 */
	public PBES1SchemeCipherSpecFactory getSpecFactory() {
		return specFactory;
	}
	
	/**
	 * Rend tous les alias des algorithme donnés.
	 * 
	 * @return	Ensemble de <code>String</code>s d'alias.
	 */
	public Set getAliases() {
		
		// This always yields exactly one alias, built from the digest name followed by the cipher
		// name. Two specs with the same pair produce the same alias.
		Set aliases = new HashSet();
		
		aliases.add(StringTable.get(-30071)+digestAlg+StringTable.get(32486)+cipherAlg);
		
		return aliases;
	}
}
