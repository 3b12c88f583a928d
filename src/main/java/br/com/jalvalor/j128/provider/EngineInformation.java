package br.com.jalvalor.j128.provider;

import br.com.jalvalor.jca.EngineType;

/**
 * Information on an engine class: its type, its name and aliases,
 * and the class itself.&nbsp;Containers listen to it for changes.
 */
public interface EngineInformation {

	/**
	 * Returns the engine type.
	 */
	EngineType getEngineType();

	/**
	 * Returns information on the name and aliases of the engine.
	 */
	EngineNameSpec getNameSpec();

	/**
	 * Returns the engine class.
	 */
	Class getEngineClass();

	/**
	 * Returns <code>true</code> if the engine may be used now.
	 */
	boolean isActive();

	/**
	 * Adds a listener to be notified of changes to this object.
	 * @param listener The listener.
	 */
	void addValueChangeListener(ValueChangeListener listener);

	/**
	 * Removes a value change listener.
	 * @param listener The listener to be removed.
	 */
	void removeValueChangeListener(ValueChangeListener listener);

	/**
	* Appends a textual representation of this object to the
	* specified string buffer.
	*
	* @param buffer The string buffer.
	* @param indent The indentation prefix.
	*/
	void toString(StringBuffer buffer, String indent);
}
