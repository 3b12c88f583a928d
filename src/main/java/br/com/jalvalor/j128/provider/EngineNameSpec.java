package br.com.jalvalor.j128.provider;

import I.StringTable;

import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

/**
 * Represents information on an engine's name and aliases.&nbsp;The
 * case of the name is preserved, but it is not significant when
 * looking up an engine.&nbsp;The aliases are a collection of
 * alternative names for the engine.
 */
public class EngineNameSpec {

	// INSTANCE VARIABLES.

	/**
	 * The name of the engine.
	 */
	private String name;

    /**
     * The aliases of the engine.&nbsp;Each alias is a string.&nbsp;The
     * aliases are kept sorted.
     */
    private Set aliases = new TreeSet();

	/**
	 * The value change dispatcher.&nbsp;This is used to notify
	 * listeners when the engine's name or aliases change.
	 */
	private ValueChangeDispatcher changeDispatcher
	    = new ValueChangeDispatcher();

	// CONSTRUCTORS.

	/**
	 * Creates a new instance with no aliases.&nbsp;Use {@link
	 * #addAlias} to add aliases.
	 *
	 * @param name Engine's name.&nbsp;The case is preserved though
	 * not significant when looking up an engine.
	 */
	public EngineNameSpec(String name) {
		// The name is not checked. A null name later makes EngineContainer throw
		// NullPointerException when it lowers the case.
		this.name = name;
	}

	/**
	 * Creates a new instance with alias names.&nbsp;The argument
	 * <code>aliasNames</code> is copied to a set and the argument
	 * array can be modified subsequently with no effect on the
	 * engine name space.
	 *
	 * @param name Engine's name.&nbsp;The case is preserved though
	 * not significant when looking up an engine.
	 * @param aliasNames Names of aliases.&nbsp;This argument can be
	 * null to indicate no aliases.
	 */
	public EngineNameSpec(String name, String [] aliasNames) {
		this(name);

		if (aliasNames != null) {
			// Constructors do not notify, since no listener can be registered yet.
			for ( int i = 0; i < aliasNames.length; i++ ) {
				// The set drops exact duplicates but is case-sensitive, so "Foo" and "foo" are
				// both kept. A null element throws NullPointerException in a TreeSet with natural
				// ordering.
				aliases.add(aliasNames[i]);
			}
		}
	}

	/**
	 * Creates a new instance with alias names and oid's.&nbsp;The
	 * arguments <code>aliasNames</code> and <code>oidNames</code>
	 * are copied to a set and the argument array can be modified
	 * subsequently with no effect on the engine name space.
	 *
	 * @param name Engine's name.&nbsp;The case is preserved though
	 * not significant when looking up an engine.
	 * @param aliasNames Names of aliases.&nbsp;This argument can be
	 * null to indicate no aliases.
	 * @param oidNames The dot arc notation object identifiers for the
	 * engine.&nbsp;Each is added as an alias both as given and with
	 * a prefix.&nbsp;This argument can be null to indicate no oid's.
	 */
	public EngineNameSpec(String name, String [] aliasNames,
			      String [] oidNames) {
		this(name, aliasNames);

		if (oidNames != null) {
			for ( int i = 0; i < oidNames.length; i++ ) {
				aliases.add(oidNames[i]);
				// Each OID is stored twice, as given and with a prefix, so either form finds the
				// engine. removeOid removes both forms.
				aliases.add(StringTable.get(-28624) + oidNames[i]);
			}
		}
	}

    // INSTANCE METHODS.

    /**
     * Returns the engine's name.
     * @return The name.
     */
    public String getName() { return name; }

    /**
     * Returns the aliases of the engine.
     * @return An array of the engine's alias names.
     */
    public String [] getAliases() {
	    // A new array is returned in the set's sorted order. Changing the array does not change
	    // the aliases.
	    String [] aliasNames = new String [aliases.size()];
	    aliases.toArray(aliasNames);
	    return aliasNames;
	}

    /**
     * Sets the engine's name.
     * @param newName The new name.
     */
    public void setName(String newName) {
	// This notifies even when the new name equals the old one.
	name = newName;
	valueChanged();
    }

    /**
     * Adds an alias to the engine.&nbsp;If the alias is already in
     * the set of aliases for this engine, then this method does
     * nothing.
     * @param alias The alias to add.
     */
    public void addAlias(String alias) {
		// Listeners are notified only on a real change, so containers are marked stale only when
		// an alias is actually added.
		if (aliases.contains(alias)) return;
		aliases.add(alias);
		valueChanged();
    }

    /**
     * Removes an alias from this engine.&nbsp;If the alias is not
     * in the set of aliases for this engine, then this method
     * does nothing.
     * @param alias The alias to remove.
     */
    public void removeAlias(String alias) {
		if (!aliases.contains(alias)) return;
		aliases.remove(alias);
		valueChanged();
    }

    /**
     * Removes an object identifier from the aliases of this engine,
     * in both of the forms added by the constructor.
     *
     *@param oid The dot arc notation object identifier
     */
    public void removeOid(String oid) {

		// Each form is removed separately, so one call can send up to two notifications.
		removeAlias(oid);
		removeAlias(StringTable.get(-28624)+oid);
    }

    /**
     * Appends to a string buffer a textual representation of
     * this object.
     * @param buffer The string buffer.
     * @param indent The indentation prefix.
     */
	public void toString(StringBuffer buffer, String indent) {
		buffer.append(StringTable.get(2569) + indent + StringTable.get(-28652));
		buffer.append(indent + StringTable.get(29077) + name + StringTable.get(2569));

		Iterator aliasIter = aliases.iterator();
		// The alias heading is written only when there is at least one alias.
		if (aliasIter.hasNext())
		    buffer.append(indent + StringTable.get(-28635));
		while (aliasIter.hasNext()) {
			String aliasName = (String) aliasIter.next();
			buffer.append(indent + StringTable.get(2597) + aliasName + StringTable.get(2569));
		}
		buffer.append(indent + StringTable.get(518));
	}

	/**
	* Returns a textual representation of this
	* engine name space.&nbsp;This is the same
	* as {@link #toString(StringBuffer,String)} using
	* an empty string as the indent argument.
	*/
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		toString(buffer, "");
		return buffer.toString();
	}

	/**
	* Called when some aspect of an engine's name space has changed.
	* This mechanism is used to notify listeners of changes to the
	* name or aliases.
	*/
	private void valueChanged() {
		changeDispatcher.valueChanged();
	}

	/**
	* Adds a listener to be notified of changes to this
	* engine name space object.
	* @param listener The listener.
	*/
	public void addValueChangeListener(ValueChangeListener listener) {
		changeDispatcher.addListener(listener);
	}

	/**
	* Removes a value change listener.
	* @param listener The listener to be removed.
	*/
	public void removeValueChangeListener(ValueChangeListener listener) {
		changeDispatcher.removeListener(listener);
	}
	}
