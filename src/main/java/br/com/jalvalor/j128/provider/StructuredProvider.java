/*
 * Wraps java.security.Provider so its property entries are refreshed lazily from engine
 * descriptions grouped by engine type. Adding engines, or any change reported by the type map's
 * listener, only sets a dirty flag; each overridden reading accessor calls update() first, which
 * runs the configurator once and clears the flag. Static helpers turn the crypto factory's record
 * of the last lookup per engine type into the provider, engine description and alias that the
 * Structured Spi bases capture.
 */
package br.com.jalvalor.j128.provider;

import I.StringTable;

import br.com.jalvalor.jca.DefaultCryptoFactory;
import br.com.jalvalor.jca.EngineType;
import br.com.jalvalor.jca.MutableProvider;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.security.Provider;
import java.util.Collection;
import java.util.Enumeration;
import java.util.Set;

import org.apache.log4j.Category;

/**
 * <p>
 * Title: J128 Service Provider
 * </p>
 * <p>
 * Description: This class is a wrapper around <code>java.security.Provider</code>.
 * Its responsability is to manipulate descriptions of engines (which are part
 * of the provider information) and make all subclasses of <code>StructuredXxxSpi</code>
 * work correctly. </p>
 *
 */
public abstract class StructuredProvider extends Provider implements
        MutableProvider {

    private Category            cat;

    private ProviderInformation info;

    private EngineTypeMap       typeMap             = new EngineTypeMap();

    /**
     * True when engines changed since the last configurator run; it starts false, so reads before
     * any engine is added skip the refresh.
     */
    private boolean             mustUpdate          = false;

    private ProviderConfigurator configurator;

    private ValueChangeListener changeListener      = new ValueChangeListener() {
                                                        public void valueChanged() {
                                                            StructuredProvider.this
                                                                    .valueChanged();
                                                        }
                                                    };

    public StructuredProvider(ProviderInformation info) {
        super(info.getProviderName(), info.getProviderVersion(), info
                .getProviderDescription());
        this.configurator = new ProviderConfigurator(this);
        this.info = info;
        try {
            // Each provider gets its own logger category: a class name loaded by name, a separator
            // string and the provider name.
            this.cat = Category.getInstance(Class.forName(StringTable.get(-28319)).getName()
                    + StringTable.get(195) + info.getProviderName());
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        // Registered last; typeMap and changeListener exist already because field initializers run
        // before this body.
        this.typeMap.addValueChangeListener(this.changeListener);
    }

    public static StructuredProvider getLastProvider(EngineType engineType) {
        Provider provider = DefaultCryptoFactory.getInstance().getLastProvider(
                engineType);
        // Returns null both when nothing was recorded for the type and when the recorded provider
        // is a plain Provider.
        if (provider == null || !(provider instanceof StructuredProvider))
            return null;
        else
            return (StructuredProvider) provider;
    }

    public static EngineInformation getLastEngine(EngineType engineType) {
        String lastAlg = DefaultCryptoFactory.getInstance().getLastAlg(
                engineType);
        if (lastAlg == null)
            return null;

        StructuredProvider provider = getLastProvider(engineType);
        if (provider == null)
            return null;

        // The engine is looked up by the last algorithm name, not the alias, in that provider's
        // container for the type.
        EngineInformation engineInfo = provider.typeMap.getContainer(
                engineType).getEngine(lastAlg);
        if (engineInfo == null)
            return null;
        else
            return engineInfo;
    }

    public static String getLastAlias(EngineType engineType) {
        String alias = DefaultCryptoFactory.getInstance().getLastAlias(
                engineType);
        // Falls back to the algorithm name when the lookup used no alias; both may be null.
        if (alias == null)
            alias = DefaultCryptoFactory.getInstance().getLastAlg(engineType);
        return alias;
    }

    public ProviderInformation getProviderInformation() {
        return info;
    }

    public void addEngines(EngineInformation[] engines) {
        for (int i = 0; i < engines.length; i++) {
            addEngine(engines[i]);
        }
    }

    public void addEngine(EngineInformation engine) {
        // Files the engine under its own engine type; the provider's entries are only refreshed
        // when the next read calls update().
        this.typeMap.getContainer(engine.getEngineType()).addEngine(engine);
        mustUpdate = true;
    }

    public EngineTypeMap getTypeMap() {
        return typeMap;
    }

    private void valueChanged() {
        mustUpdate = true;
    }

    protected void update() {
        // The flag is cleared only after configurator.update() returns, so a failed refresh leaves
        // it set and the next read retries.
        if (!mustUpdate) return;
        configurator.update();
        mustUpdate = false;
    }

    public void toString(StringBuffer buf, String indent) {
        buf.append(StringTable.get(2569) + indent + StringTable.get(-28357));
        buf.append(indent + StringTable.get(-28336));
        info.toString(buf, indent);
        buf.append(StringTable.get(2569) + indent + StringTable.get(-28329));
        typeMap.toString(buf, indent);
        buf.append(StringTable.get(2569) + indent + StringTable.get(518));
    }

    public boolean accept(String name, EngineType engineType) {
        EngineInformation engine = typeMap.getContainer(engineType).getEngine(
                name);
        if (engine == null) {
            cat.debug(StringTable.get(-28492));
            return false;
        }
        // True only when an engine with that name is registered for the type and reports itself
        // active.
        return engine.isActive();
    }

    public Set entrySet() {
        cat.debug(StringTable.get(-28503));
        update();
        // Refreshing first means the view is taken after any pending configurator run.
        return super.entrySet();
    }

    public Set keySet() {
        cat.debug(StringTable.get(-28512));
        update();
        return super.keySet();
    }

    public Collection values() {
        cat.debug(StringTable.get(-28521));
        update();
        return super.values();
    }

    public String toString() {
        StringBuffer buf = new StringBuffer();
        this.toString(buf, "");
        return buf.toString();
    }

    public String getProperty(String key) {
        // Goes through the overridden get, so refresh and debug logging apply here too.
        return (String) get(key);
    }

    public String getProperty(String key, String defaultValue) {
        String value = getProperty(key);
        // The default replaces only a null result, which includes values that are not Strings.
        if (value == null) // returns default value
            return defaultValue;
        else
            return value;
    }

    public void list(PrintStream out) {
        update();
        super.list(out);
    }

    public void list(PrintWriter out) {
        update();
        super.list(out);
    }

    public Enumeration propertyNames() {
        cat.debug(StringTable.get(-28537));
        update();
        return super.propertyNames();
    }

    public void store(OutputStream out, String header) throws IOException {
        update();
        super.store(out, header);
    }

    public Object clone() {
        update();
        return super.clone();
    }

    public boolean contains(Object value) {
        update();
        return super.contains(value);
    }

    public boolean containsKey(Object key) {
        update();
        return super.containsKey(key);
    }

    public boolean containsValue(Object value) {
        update();
        return super.containsValue(value);
    }

    public Enumeration elements() {
        cat.debug(StringTable.get(-28548));
        update();
        return super.elements();
    }

    public boolean equals(Object obj) {
        update();
        return super.equals(obj);
    }

    public Object get(Object key) {
        // A non-String key throws ClassCastException here; super.getProperty returns null for
        // non-String values and consults the defaults table.
        String k = (String) key;
        update();
        String v = super.getProperty(k);
        // The guard avoids building the concatenated message when debug logging is off.
        if (cat.isDebugEnabled()) cat.debug(StringTable.get(-28565) + k + StringTable.get(-28552) + v + StringTable.get(574));
        return v;
    }

    public int hashCode() {
        update();
        return super.hashCode();
    }

    public boolean isEmpty() {
        update();
        return super.isEmpty();
    }

    public Enumeration keys() {
        cat.debug(StringTable.get(-28572));
        update();
        return super.keys();
    }

    public int size() {
        update();
        return super.size();
    }
}
