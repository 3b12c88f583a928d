package br.com.jalvalor.j128.provider;

import I.StringTable;

import br.com.jalvalor.jca.EngineType;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

/**
 * Instances of this class contain engine class information of one
 * type, mapped by name and alias.&nbsp;The engine name is not
 * case-sensitive.
 */
public class EngineContainer {

    /**
     * The type is only returned by getType. Engines added to this container are not checked
     * against it.
     */
    private EngineType type;

    // INSTANCE VARIABLES.

    /**
     * Maps a lower case engine name to an {@link EngineInformation}.
     */
    private Map nameMap = new TreeMap();

    /**
     * Maps a lower case engine alias to an {@link EngineInformation}.
     * It is rebuilt by {@link #update}.
     */
    private Map aliasMap = new TreeMap();

    /**
     * True if the maps must be rebuilt by {@link #update} before the
     * next lookup.
     */
    private boolean mustUpdate = false;

    /**
     * The value change dispatcher of this container.&nbsp;Listeners to
     * this object's notifications will be informed of changes to the
     * {@link EngineInformation} objects within this container.
     */
    private ValueChangeDispatcher changeDispatcher
	= new ValueChangeDispatcher();

    /**
     * The value change listener of this container.&nbsp;This listener
     * will call {@link #valueChanged} whenever the {@link
     * EngineInformation} objects in this container change.
     */
    private ValueChangeListener changeListener
	= new ValueChangeListener() {
      public void valueChanged() {
		  EngineContainer.this.valueChanged();
      }
      };

    // CONSTRUCTORS.

    /**
     * Creates a new instance.
     */
    public EngineContainer(EngineType type) {
	this.type = type;
    }

    // INSTANCE METHODS.

    /**
     * Adds information about the engine class.&nbsp;If there already is
     * an engine with the same name, then this method will throw a
     * {@link NameConflictException}.&nbsp;If the conflict is due to
     * aliases, that conflict will not be noticed until the next time
     * that <u>any</u> engine is looked up.
     * @param engineInfo Information about the engine.
     * @throws NameConflictException if there is already an engine with
     * the same name.
     */
    public void addEngine(EngineInformation engineInfo)
	    throws NameConflictException {
	EngineNameSpec nameSpec = engineInfo.getNameSpec();
	// Keys are the lower-case name, so "SHA1" and "sha1" count as the same engine. A null name
	// throws NullPointerException here.
	String name = nameSpec.getName().toLowerCase();

	// Check for conflicting name mapping.

	if (nameMap.containsKey(name)) {
	    // Only the name is checked at this point. getEngine runs update first, so an alias
	    // conflict still pending from earlier changes may be thrown instead of this one.
	    throw new NameConflictException(StringTable.get(277),
		    nameSpec.getName(), engineInfo, getEngine(name));
	}

	// Make the additions.

	nameMap.put(name, engineInfo);
	// The container listens to each engine it holds, so later edits to that engine's names mark
	// the maps stale.
	engineInfo.addValueChangeListener(changeListener);

	// The new engine's aliases are not in aliasMap yet. The flag makes the next lookup rebuild the
	// map and check them.
	mustUpdate = true;

   // we must notify the change
         valueChanged();

    }

    /**
     * Rebuilds the name and alias maps.&nbsp;This method ensures that
     * no engine name and no alias is mapped more than once.
     * @throws NameConflictException if an engine name or alias is
     * mapped more than once.
     */
    private void update() throws NameConflictException {
	// The rebuild is lazy: many additions or edits cost a single rebuild at the next lookup.
	if (!mustUpdate)
	    return;

	// This method guarantees correctness by ensuring that every
	// alias name is mapped exactly once; if it is not, the
	// original maps are left unchanged.

	Map newAliasMap = new TreeMap();
	// Both maps are built aside. On a conflict the old maps stay and mustUpdate stays true, so
	// every lookup throws again until the conflict is removed.
	Map newNameMap = new TreeMap();

	// For each engine information object in the original name map,
	// check that its engine name is not yet in the new name map
	// and none of its alias names is yet in the new alias map.

	Iterator iter = nameMap.values().iterator();
	while (iter.hasNext()) {
	    EngineInformation engineInfo
		= (EngineInformation) iter.next();
	    EngineNameSpec nameSpec = engineInfo.getNameSpec();

	    // Check the engine name of the engine information object.

	    EngineInformation otherEngineInfo
		= (EngineInformation) newNameMap.get
		(nameSpec.getName().toLowerCase());
	    // Keys are derived again from each engine's current name, so an engine renamed after being
	    // added is re-keyed here. A rename that collides with another name is first reported here.
	    if (otherEngineInfo != null) {
		throw new NameConflictException(StringTable.get(277),
			nameSpec.getName(), otherEngineInfo, engineInfo);
	    }

	    // Check each alias name in the engine information object.

	    String [] aliases = nameSpec.getAliases();
	    // All of an engine's aliases are checked before any is added. Two aliases of the same
	    // engine that differ only in case therefore never conflict with each other.
	    for ( int i = 0; i < aliases.length; i++ ) {
		otherEngineInfo = (EngineInformation)
		    newAliasMap.get(aliases[i].toLowerCase());
		if (otherEngineInfo != null) {
		    throw new NameConflictException(StringTable.get(24857),
			    aliases[i], otherEngineInfo, engineInfo);
		}
	    }

	    // No conflict.  Update the new maps.

	    newNameMap.put(nameSpec.getName().toLowerCase(), engineInfo);

	    for ( int i = 0; i < aliases.length; i++ ) {
		newAliasMap.put(aliases[i].toLowerCase(), engineInfo);
	    }
	}

	// Everything is okay.  This object is now updated.

	nameMap = newNameMap;
	aliasMap = newAliasMap;
	// The maps are swapped only after the whole pass succeeds, so a failed rebuild never leaves
	// them half-built.
	mustUpdate = false;
    }

    /**
     * Removes the specified engine from this container.&nbsp;
     * If there is no such engine, this method does nothing.
     * @param name Name of the engine, not case sensitive.
     */
    public void removeEngine(String name) {
	// A null name throws NullPointerException.
	name = name.toLowerCase();
	EngineInformation info = (EngineInformation) nameMap.get(name);

	// Updates unregister and notify listeners

	if (info != null) {
	    // Detaching the listener stops the removed engine's later edits from marking this
	    // container.
	    info.removeValueChangeListener(changeListener);
	    nameMap.remove(name);
	    // aliasMap still holds the removed engine's aliases. The flag makes the next lookup
	    // rebuild the map without them.
	    mustUpdate = true;
	    valueChanged();
	}
    }

    /**
     * Returns an engine having the specified name or alias.
     * @param name The (case-insensitive) engine name or alias.
     * @return Information about such an engine; or null if there is
     * no such engine.
     */
    public EngineInformation getEngine(String name) {
	// This can throw NameConflictException, a runtime exception, for a conflict caused by any
	// earlier change, not just one involving this name.
	update();
	name = name.toLowerCase();
	EngineInformation engineInfo;

	// Names are tried before aliases, so an alias equal to another engine's name is never
	// returned.
	engineInfo = (EngineInformation) nameMap.get(name);
	if (engineInfo != null)
	    return engineInfo;

	engineInfo = (EngineInformation) aliasMap.get(name);
	return engineInfo;
    }

    /**
     * Returns an array of all of the engine informations contained
     * in this engine container.&nbsp;The array is sorted by the
     * lower case engine name.
     * @return An array of engine informations.
     */
    public EngineInformation [] getEngineInformations() {
	// update is not called here. A pending conflict is not reported, and an engine renamed since
	// the last rebuild keeps its old key's position in the sorted order.
	EngineInformation [] informations = new EngineInformation[nameMap.size()];
	nameMap.values().toArray(informations);
	return informations;
    }

    /**
     * Removes all of the engine information objects from this
     * container.
     */
    public void clear() {
	// aliasMap is left as is. valueChanged sets the flag, so the next lookup rebuilds it from the
	// now empty name map.
	Iterator iter = nameMap.values().iterator();
	while (iter.hasNext()) {
	    ((EngineInformation) iter.next()).removeValueChangeListener(changeListener);
	}
	nameMap.clear();
	valueChanged();
    }

    /**
     * Returns the number of engine information objects contained
     * in this container.&nbsp;Engine aliases are not counted.
     * @return The number of engine informations.
     */
    public int size() {
	return nameMap.size();

    }

    /**
     * Appends a textual representation of this object to the
     * specified string buffer.
     * @param buffer The string buffer.
     * @param indent The indentation prefix.
     */
    public void toString(StringBuffer buffer, String indent) {
	buffer.append(StringTable.get(2569) + indent + StringTable.get(-28468));

	// Engines are visited in order of their lower-case keys. The key itself is not used in the
	// output.
	Iterator nameIter = nameMap.entrySet().iterator();
	while (nameIter.hasNext()) {
	    Map.Entry nameEntry = (Map.Entry) nameIter.next();
	    String engineName = (String) nameEntry.getKey();
	    EngineInformation engineInfo = (EngineInformation) nameEntry.getValue();
	    engineInfo.toString(buffer, indent + StringTable.get(8039));
	}
    }

    /**
     * To be called when an {@link EngineInformation} object handled
     * by this container changes.&nbsp;It sets the {@link #mustUpdate}
     * flag so that the engine container will be forced to check for
     * conflicting aliases at the next call to {@link #getEngine}.
     * It also notifies listeners of changes
     * through the engine container's {@link #changeDispatcher value
     * change dispatcher}.
     */
    protected void valueChanged() {
	// The flag is set before dispatching, so a listener that looks up an engine during the
	// notification gets rebuilt maps.
	mustUpdate = true;
	changeDispatcher.valueChanged();
    }

    /**
     * Adds a listener to be notified of changes to this
     * container.&nbsp;These changes include changes to any of the
     * engine information elements contained within this container.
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

    /**
     * Returns the type of the engines in this container.
     * @return The type.
     */
    public EngineType getType() { return type; }
}
