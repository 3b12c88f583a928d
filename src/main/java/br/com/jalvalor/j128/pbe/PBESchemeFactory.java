package br.com.jalvalor.j128.pbe;

import java.util.Set;

/**
 * Creates {@link PBEScheme}s by alias. {@link PBECipherSpi} registers each factory under the
 * aliases it returns.
 */
public interface PBESchemeFactory {

	/**
	 * Creates the scheme for an alias.
	 * 
	 * @param	aliasName	Alias of the scheme.
	 * @return	the scheme.
	 * @exception	PBEException	Alias not handled by this factory.
	 */
	PBEScheme createPBEScheme(String aliasName) throws PBEException;

	/**
	 * Returns all the aliases handled by this factory.
	 * 
	 * @return	Set of <code>String</code> aliases.
	 */
	Set getAliasSet();
}
