package br.com.jalvalor.j128.provider;

import br.com.jalvalor.jca.EngineType;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Records, per thread and per engine type, the provider, engine
 * information and alias of the most recently instantiated engine.
 * The value of this {@link InheritableThreadLocal} is a map from
 * engine type to reference.
 */
class LastProviderRef extends InheritableThreadLocal {

	/**
	 * Returns this thread's reference for the engine type, creating
	 * it if absent.
	 */
	private Ref getRef(EngineType type) {
		// A child thread starts with its own copy of the parent's map and references. Records made
		// in a child thread therefore do not change what the parent sees.
		Map map = (Map) get();
		Ref ref = (Ref) map.get(type);
		// A Ref is created on first use, so the getters never see a null Ref. Its fields stay null
		// until they are set.
		if (ref == null) {
			ref = new Ref();
			map.put(type, ref);
		}
		return ref;
	}

    // INSTANCE METHODS.

    /**
     * Returns the initial value for a thread.
     * @return A new, empty map.
     */
    protected Object initialValue() { return new HashMap(); }

    /**
     * Returns a child thread's initial value: a copy of the parent's map
     * holding copies of its references.
     */
    protected Object childValue(Object parentValue) {
	Map copy = new HashMap();
	for (Iterator it = ((Map) parentValue).entrySet().iterator(); it.hasNext();) {
	    Map.Entry e = (Map.Entry) it.next();
	    Ref from = (Ref) e.getValue();
	    Ref to = new Ref();
	    to.lastProvider = from.lastProvider;
	    to.lastEngine = from.lastEngine;
	    to.lastAlias = from.lastAlias;
	    to.lastAlg = from.lastAlg;
	    copy.put(e.getKey(), to);
	}
	return copy;
    }

    /**
     * Returns the last provider recorded for the engine type.
     *
     * @param type The engine type.
     * @return The last used provider of the requested type
     * and for this thread if any or null.
     */
    public StructuredProvider getLastProvider(EngineType type) {
	// This is null if nothing has been recorded for this type on this thread.
	return getRef(type).lastProvider;
    }

	/**
	 * Returns the last engine information recorded for the engine type.
	 *
	 * @param type The engine type.
	 * @return The last used engine of the requested type
	 * and for this thread if any or null.
	 */
	public EngineInformation getLastEngine(EngineType type) {
		return getRef(type).lastEngine;
	}

    /**
     * Records the last provider for the engine type.
     * @param type The engine type.
     * @param lastProvider The last used provider of the requested type
     * and for this thread.
     */
    public void setLastProvider(EngineType type, StructuredProvider lastProvider) {
	getRef(type).lastProvider = lastProvider;
    }

	/**
	 * Records the last engine information for the engine type.
	 * @param type The engine type.
	 * @param lastEngine The last used engine of the requested type
	 * and for this thread.
	 */
	public void setLastEngine(EngineType type, EngineInformation lastEngine) {
		getRef(type).lastEngine = lastEngine;
	}

    /**
     * Returns the last alias recorded for the engine type.
     * @param type The engine type.
     * @return The alias of the last used engine of the requested type
     * and for this thread if any or null.
     */
    public String getLastAlias(EngineType type) {
	return getRef(type).lastAlias;
    }

    /**
     * Records the last alias for the engine type, with no algorithm.
     * @param type The engine type.
     * @param alias The alias.
     */
    public void setLastAlias(EngineType type, String alias) {
		getRef(type);
		setLastAlias(type, alias, null);
    }

    /**
     * Records the last alias and algorithm for the engine type,
     * unless no algorithm is given and the alias equals the
     * algorithm already recorded.
     *
     * @param type The engine type.
     * @param lastAlias A name or alias of the algorithm.
     * @param lastAlg The algorithm's name; may be null.
     */
    public void setLastAlias(EngineType type, String lastAlias, String lastAlg) {
	Ref ref = getRef(type);
	// If the algorithm was recorded earlier and the new alias equals its name, with no algorithm
	// given, the earlier pair is kept. Example: with alias "a1" and algorithm "Alg" recorded,
	// setLastAlias(t, "Alg") changes nothing, while setLastAlias(t, "b") records "b" with a null
	// algorithm. A null lastAlias throws NullPointerException in that case.
	if (ref.lastAlg != null && lastAlg == null &&
	    lastAlias.equals(ref.lastAlg))
	    return;
	ref.lastAlias = lastAlias;
	ref.lastAlg = lastAlg;
    }

}
