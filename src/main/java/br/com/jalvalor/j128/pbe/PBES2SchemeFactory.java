package br.com.jalvalor.j128.pbe;

import I.StringTable;

import java.util.Set;

/**
 * Crée les schémas PBE de PKCS#5 v2.0.
 * 
 */

public class PBES2SchemeFactory implements PBESchemeFactory {

	/**
	 * Crée un schéma PBES2 installé.
	 */
	public PBEScheme createPBEScheme(String aliasName) throws PBEException {
		// A null from the lookup means the alias is not installed, and is reported with its name.
		PBKDF2Scheme engine = PBKDF2SchemeFactory.getScheme(aliasName);
		if (engine == null)
			throw new PBEException(StringTable.get(31915)+aliasName+StringTable.get(-29534));
		return new PBES2Scheme(engine);
	}

	/**
	 * Rend tous les alias du schéma donné.
	 */
	public Set getAliasSet() {
		return PBKDF2SchemeFactory.getAliases(0x01);
	}
}
