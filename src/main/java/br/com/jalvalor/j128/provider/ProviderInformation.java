package br.com.jalvalor.j128.provider;

/**
 * Information about an implementation provider: its name, version
 * and description.
 */
public interface ProviderInformation {

	/**
	 * Returns the provider name.
	 */
	String getProviderName();

	/**
	 * Returns the provider version.
	 */
	double getProviderVersion();

	/**
	 * Returns the provider description.
	 */
	String getProviderDescription();

	/**
	* Appends a textual representation of this object to the
	* specified string buffer.
	*
	* @param buffer The string buffer.
	* @param indent The indentation prefix.
	*/
	void toString(StringBuffer buffer, String indent);

	/**
	* Returns a textual representation of this provider
	* information.
	*/
	String toString();
}
