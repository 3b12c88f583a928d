package br.com.jalvalor.j128.pbe;

/**
 * Parameters of a Password Based Encryption scheme, carried by a {@link J128PBEParameterSpec}.
 * They name the factory of the scheme they belong to.
 */
public interface PBESchemeParameters {

	/**
	 * Returns the factory creating the scheme for these parameters.
	 * 
	 * @return	the scheme factory.
	 */
	PBESchemeFactory getPBESchemeFactory();

	/**
	 * Appends a textual representation of these parameters.
	 * 
	 * @param	buf		Buffer to append to.
	 * @param	indent	Prefix of each line.
	 */
	void toString(StringBuffer buf, String indent);
}
