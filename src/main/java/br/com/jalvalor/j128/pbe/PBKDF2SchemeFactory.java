/*
 * Builds, once when the class loads, every pairing of a registered PRF scheme with a registered
 * engine scheme, keyed by the alias each PBKDF2Scheme reports. It answers lookups by alias, by OID
 * pair or by engine type. Schemes registered after this class is initialised are not in the alias
 * map, but the OID-pair lookup still finds them.
 */
package br.com.jalvalor.j128.pbe;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Factory of all PBKDF2 schemes, combining each registered PRF scheme with
 * each registered engine scheme.
 */
public class PBKDF2SchemeFactory {

    private static Map schemes = createSchemes();

    private static Map createSchemes() {
	Map aliases = new HashMap();
	PBKDF2PrfScheme[] prfSchemes = PBKDF2PrfScheme.getSchemes();
	PBKDF2EngineScheme[] engineSchemes = PBKDF2EngineScheme.getSchemes();
	for (int i = 0; i < prfSchemes.length; i++) {
	    for (int j = 0; j < engineSchemes.length; j++) {
		PBKDF2Scheme pbkdf2Scheme = new PBKDF2Scheme(prfSchemes[i],
			engineSchemes[j]);
		// When two pairs give the same alias, only the one put last is kept.
		aliases.put(pbkdf2Scheme.getAlias(), pbkdf2Scheme);
	    }
	}
	return aliases;
    }

    public static PBKDF2Scheme getScheme(String alias) {
	return (PBKDF2Scheme) schemes.get(alias);
    }

    /**
     * Builds a new PBKDF2Scheme on each call from the OID registries instead of the alias map, and
     * returns null if either OID is unknown.
     */
    public static PBKDF2Scheme getScheme(String prfOid, String engineOid) {
	PBKDF2PrfScheme prfScheme = PBKDF2PrfScheme.getSchemeByOid(prfOid);
	PBKDF2EngineScheme engineScheme = PBKDF2EngineScheme
		.getSchemeByOid(engineOid);
	if (prfScheme == null || engineScheme == null) {
	    return null;
	}
	return new PBKDF2Scheme(prfScheme, engineScheme);
    }

    public static Set getAliases(int typeScheme) {
	Set aliases = new HashSet();
	Iterator it = schemes.values().iterator();
	while (it.hasNext()) {
	    final PBKDF2Scheme scheme = (PBKDF2Scheme) it.next();
	    if (scheme.getEngineScheme().getType() != typeScheme) {
		continue;
	    }
	    aliases.add(scheme.getAlias());
	}
	// The bare type name is added whatever the filter matched, and typeScheme must be a valid
	// index into typeName.
	aliases.add(PBKDF2EngineScheme.typeName[typeScheme]);
	return aliases;
    }

    public static Set getAliases() {
	Set aliases = new HashSet(schemes.keySet());
	aliases.add(PBKDF2EngineScheme.typeName[1]);
	aliases.add(PBKDF2EngineScheme.typeName[0]);
	return aliases;
    }

}
