package br.com.jalvalor.j128.provider;

import I.StringTable;

/**
 * Provides information on a provider, including its name, version,
 * and description.&nbsp;
 */
public class DefaultProviderInformation implements ProviderInformation {

	// INSTANCE VARIABLES.

	/** The provider name. */
	private String name;

	/** The provider version. */
	private double version;

	/** The provider description.*/
	private String description;

	// CONSTRUCTORS.

	/**
	 * Creates a new instance.
	 *
	 * @param name The provider name.
	 * @param version The provider version.
	 * @param description A description of the provider's
	 * functionality.
	 */
	public DefaultProviderInformation(String name,
					   double version, String description) {
		// Values are stored as given with no checks. A null name or description is appended as the
		// text "null" by toString.
		this.name = name;
		this.version = version;
		this.description = description;
	}

	// PROVIDERINFORMATION METHODS.

	/**
	 * Returns the provider name.
	 */
	public String getProviderName() {
		return name;
	}

	/**
	 * Returns the provider version.
	 */
	public double getProviderVersion() {
		return version;
	}

	/**
	 * Returns the provider description.
	 */
	public String getProviderDescription() {
		return description;
	}

	// OTHER METHODS.

	/**
	 * Appends a textual representation of this object to the
	 * specified string buffer.
	 *
	 * @param buffer The string buffer.
	 * @param indent The indentation prefix.
	 */
	public void toString(StringBuffer buffer, String indent) {
		buffer.append(StringTable.get(29046) + indent + StringTable.get(29048));
		buffer.append(indent + StringTable.get(29077) + name + StringTable.get(2569));
		// The version is a double, so it prints in Double's form: a version of 1 appears as "1.0".
		buffer.append(indent + StringTable.get(25722) + version + StringTable.get(2569));
		buffer.append(indent + StringTable.get(29084) + description + StringTable.get(2569));
		buffer.append(indent + StringTable.get(518));
	}

	/**
	 * Returns a textual representation of this provider
	 * information.&nbsp;This is the same as {@link
	 * #toString(StringBuffer,String)} using an empty string as the
	 * indent argument.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// An empty indent gives the top-level form of the text.
		toString(buffer, "");
		return buffer.toString();
	}
}
