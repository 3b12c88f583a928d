package br.com.jalvalor.j128.provider;

import I.StringTable;

import br.com.jalvalor.jca.EngineType;

/**
 * Provides information on an engine class.&nbsp;In addition to its
 * two constructor arguments, the engine type will automatically
 * be determined via {@link EngineType#EngineType(Class) EngineType's
 * constructor with a class argument}.  The constructor may throw an
 * {@link UnknownEngineTypeException} if it can not determine the
 * engine type.
 */
public class DefaultEngineInformation implements EngineInformation {

	// INSTANCE VARIABLES.

	/** Information on the engine's name and aliases. */
	private EngineNameSpec nameSpec;

	/** The engine class. */
	private Class engineClass;

	/** The engine type. */
	private EngineType type;

	// CONSTRUCTORS.

	/**
	 * Creates a new instance.
	 *
	 * @param engineClass The engine class.&nbsp;It must correspond to
	 * one of the known engine types as determined by {@link
	 * EngineType#EngineType(Class) EngineType's constructor}.
	 * @param nameSpec Contains the name and aliases of the engine.
	 * @throws UnknownEngineTypeException if the engine class does not
	 * correspond to a known engine type.
	 */
	public DefaultEngineInformation(Class engineClass,
				     EngineNameSpec nameSpec)
		throws UnknownEngineTypeException {
		// The type is resolved first, so an engine class with no known type makes the constructor
		// throw before any field is assigned.
		this.type = new EngineType(engineClass);
		this.engineClass = engineClass;
		this.nameSpec = nameSpec;

	}

	// INSTANCE METHODS.

	/**
	 * Appends a textual representation of this object to the
	 * specified string buffer.
	 * @param buffer The string buffer.
	 * @param indent The indentation prefix.
	 */
	public void toString(StringBuffer buffer, String indent) {
		// Nothing here checks for null; a null name spec or engine class throws
		// NullPointerException while the text is being built.
		buffer.append(StringTable.get(29046) + indent + StringTable.get(-28619));
		buffer.append(indent + StringTable.get(8032) + type +
			      StringTable.get(2569));
		buffer.append(indent + StringTable.get(-28592) + engineClass.getName() +
			      StringTable.get(2569));
		buffer.append(indent + StringTable.get(-28584));
		// The name spec is given a deeper indent so its lines nest under this object's own lines.
		nameSpec.toString(buffer, indent + StringTable.get(2597));
		buffer.append(StringTable.get(2569) + indent + StringTable.get(518));

	}

	/**
	 * Returns a textual representation of this engine
	 * information.&nbsp;This is the same as {@link
	 * #toString(StringBuffer,String)} using an empty string as the
	 * indent argument.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// An empty indent makes this object the outermost level of the text.
		toString(buffer, "");
		return buffer.toString();
	}

	// ENGINEINFORMATION METHODS.

	/**
	 * Returns the engine type.
	 */
	public EngineType getEngineType() {
		return type;
	}

	/**
	 * Returns information on the name and aliases of the
	 * engine.&nbsp;The caller should not modify the result.
	 *
	 * @return An engine name space.
	 */
	public EngineNameSpec getNameSpec() {
		return nameSpec;
	}

	/**
	 * Returns the engine class.
	 *
	 * @return An engine class.
	 */
	public Class getEngineClass() {
		return engineClass;
	}

	/**
	 * Returns <code>true</code>.
	 */
	public boolean isActive() {
		// This information is always active. The listener methods below keep no listeners, so a
		// container that registers on this object is never notified by it.
		return true;
	}

	/**
	 * Does nothing.
	 */
	public void addValueChangeListener(ValueChangeListener listener) {
	}

	/**
	 * Does nothing.
	 */
	public void removeValueChangeListener(ValueChangeListener listener) {
	}

	}
