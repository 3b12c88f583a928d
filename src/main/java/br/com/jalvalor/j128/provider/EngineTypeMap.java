package br.com.jalvalor.j128.provider;

import I.StringTable;

import br.com.jalvalor.jca.EngineType;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Contains, for each of the engine types, an {@link
 * EngineContainer} which identifies the various engines of that
 * type.
 */
public class EngineTypeMap {

	// INSTANCE VARIABLES.

	/**
	 * Maps engine type to {@link EngineContainer}. 
	 * The keys in this map are {@link EngineType}
	 * objects.&nbsp;The values in this map are
	 * {@link EngineContainer} objects.
	 */
	private Map containerMap = new TreeMap();

	/**
	 * The value change dispatcher of this object.&nbsp;Listeners to
	 * this object's notifications will be informed of changes to the
	 * type container or any of the engines within the type container.
	 */
	private ValueChangeDispatcher dispatcher
		= new ValueChangeDispatcher();

	// INSTANCE METHODS.

	/**
	 * Returns the engine container for the specified engine
	 * type.&nbsp;If there is no container for that
	 * type, then one will automatically be created and
	 * returned.
	 * @param type The engine type.
	 * @return An engine container; never null.
	 */
	public EngineContainer getContainer(EngineType type) {
		// A TreeMap with no comparator orders keys by EngineType's natural ordering, which also
		// fixes the order returned by getContainers.
		EngineContainer container = (EngineContainer)
			containerMap.get(type);

		// Creating a container sends no notification, because an empty container changes nothing
		// visible.
		if (container == null) {
			container = new EngineContainer(type);
			// This map's dispatcher listens to each container it creates. Changes in any
			// container, or in its engines, therefore reach this map's listeners.
			container.addValueChangeListener(dispatcher);
			containerMap.put(type, container);
		}

		return container;
	}

	/**
	 * Returns an array of the engine containers contained within
	 * this map.
	 * @return The engine containers.
	 */
	public EngineContainer [] getContainers() {
		// The array is a snapshot. It also holds empty containers created only because
		// getContainer was called for their type.
		EngineContainer [] containers = new EngineContainer[containerMap.size()];
		containerMap.values().toArray(containers);
		return containers;
	}

	/**
	 * Appends a textual representation of this object to the
	 * specified string buffer.
	 * @param buffer The string buffer.
	 * @param indent The indentation prefix.
	 */
	public void toString(StringBuffer buffer, String indent) {
		buffer.append(StringTable.get(2569) + indent + StringTable.get(-28373));

		Iterator containerIter = containerMap.entrySet().iterator();

		while (containerIter.hasNext()) {
			Map.Entry containerEntry = (Map.Entry) containerIter.next();
			EngineType type = (EngineType) containerEntry.getKey();
			EngineContainer container = (EngineContainer) containerEntry.getValue();

			// The type is written before the container's own lines, which get a deeper indent.
			buffer.append(indent + StringTable.get(8032) + type);
			container.toString(buffer, indent + StringTable.get(2597));
		}

		buffer.append(StringTable.get(2569) + indent + StringTable.get(518));
	}

	/**
	 * Returns a textual representation of this engine type
	 * map.&nbsp;This is the same as {@link
	 * #toString(StringBuffer,String)} using an empty string as the
	 * indent argument.
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		toString(buffer, "");
		return buffer.toString();
	}

	/**
	 * Adds a listener to be notified of changes to this engine type map.
	 * These changes include changes to the {@link EngineContainer}
	 * objects as returned by {@link #getContainer} and to the
	 * {@link EngineInformation} objects within the containers.
	 * @param listener The listener.
	 */
	public void addValueChangeListener(ValueChangeListener listener) {
		dispatcher.addListener(listener);
	}

	/**
	 * Removes a value change listener.
	 * @param listener The listener to be removed.
	 */
	public void removeValueChangeListener(ValueChangeListener listener) {
		dispatcher.removeListener(listener);
	}
}
