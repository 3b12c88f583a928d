/*
 * Builds a static table of engine descriptions once, when the class is initialized, and registers
 * it with each new provider instance. Each entry pairs an implementation class, loaded by name
 * through engineClass, with an EngineNameSpec made of a name and two string arrays. The hand-built
 * entries form group 0, and RSASignatureSpi supplies group 1. The constructor passes both groups
 * in order to addEngines and then calls update. A missing class surfaces as NoClassDefFoundError
 * while the class is initialized, and a license check runs both in the static initializer and in
 * every constructor.
 */
package br.com.jalvalor.j128;

import java.util.ArrayList;

import I.StringTable;

import br.com.jalvalor.j128.provider.DefaultEngineInformation;
import br.com.jalvalor.j128.provider.DefaultProviderInformation;
import br.com.jalvalor.j128.provider.EngineInformation;
import br.com.jalvalor.j128.provider.EngineNameSpec;
import br.com.jalvalor.j128.provider.StructuredProvider;
import br.com.jalvalor.license.License;

/**
 * The main J128 provider: registers the RSA, RC4, IDEA, DES and 3DES engines
 * for encipherment, key factory conversion, key and keypair generation,
 * secret key factory conversion, key exchange and signature.
 */
public class J128CryptoLib extends StructuredProvider {

    /** provider name */
    public static final String NAME = "J128";

    /**
     * Package-private so J128CryptoLibPlus can append it to its own description; this class's
     * constructor passes a StringTable value as its description instead.
     */
    static final String INFO = "J128CryptoLib (RSA, RC4, IDEA, DES and 3DES implementations for encipherment, key factory conversion, key and keypair generation, encipherment, secret key factory conversion; key-exchange; signature)";
    
    /**
     * Outer index 0 holds the entries built below and index 1 holds RSASignatureSpi's entries;
     * package-private so J128CryptoLibPlus registers these same arrays in its own provider.
     */
    final static EngineInformation[][] engines;
    
    static {
        // Entries keep insertion order, and that order becomes the order inside group 0 after
        // toArray.
        ArrayList enl = new ArrayList();
        // Pattern for every entry: the class key picks the implementation, then the spec takes a
        // name key and two arrays, either of which may be empty.
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(29098)),
                new EngineNameSpec(StringTable.get(23281),
                    new String[] {},
                    new String[] {StringTable.get(23285)})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(29135)),
                new EngineNameSpec(StringTable.get(31071),
                    new String[] {StringTable.get(31280), StringTable.get(31298), StringTable.get(31319)},
                    new String [] {StringTable.get(22324)})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(29165)),
                new EngineNameSpec(StringTable.get(22439),
                new String[] {StringTable.get(29195), StringTable.get(29202)},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(29210)),
                new EngineNameSpec(StringTable.get(22594),
                new String[] {},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(29241)),
                new EngineNameSpec(StringTable.get(22507),
                new String[] {},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(29271)),
                new EngineNameSpec(StringTable.get(29307),
                new String[] {StringTable.get(29314), StringTable.get(22589), StringTable.get(22541)},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(29324)),
                new EngineNameSpec(StringTable.get(22391),
                new String[] {StringTable.get(29354), StringTable.get(29361), StringTable.get(22431)},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(29368)),
                new EngineNameSpec(StringTable.get(29401),
                new String[] {},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(29406)),
                new EngineNameSpec(StringTable.get(22651),
                new String[] {},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(29441)),
                new EngineNameSpec(StringTable.get(29486),
                new String[] {},
                new String[] {})));
        // Shares its name key with an earlier entry and a later one, each with a different class,
        // so several classes are registered under one name with different array contents.
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(29499)),
                new EngineNameSpec(StringTable.get(31071),
                new String[] {StringTable.get(29539), StringTable.get(29550), StringTable.get(23444)},
                new String[] {StringTable.get(23533), StringTable.get(23652), StringTable.get(22324), StringTable.get(23362), StringTable.get(29561)})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(29575)),
                new EngineNameSpec(StringTable.get(22651),
                new String[] {},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(29614)),
                new EngineNameSpec(StringTable.get(22439),
                new String[] {},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(29650)),
                new EngineNameSpec(StringTable.get(22594),
                new String[] {},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(29687)),
                new EngineNameSpec(StringTable.get(22507),
                new String[] {},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(29723)),
                new EngineNameSpec(StringTable.get(29307),
                new String[] {StringTable.get(29314), StringTable.get(22589), StringTable.get(22541)},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(29765)),
                new EngineNameSpec(StringTable.get(29486),
                new String[] {},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(29810)),
                new EngineNameSpec(StringTable.get(31071),
                new String[] {StringTable.get(29539), StringTable.get(29550), StringTable.get(23444)},
                new String[] {StringTable.get(23533), StringTable.get(22324), StringTable.get(23652), StringTable.get(23362), StringTable.get(29561)})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(29844)),
                new EngineNameSpec(StringTable.get(22651),
                new String[] {},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(29877)),
                new EngineNameSpec(StringTable.get(29486),
                new String[] {},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(29920)),
                new EngineNameSpec(StringTable.get(22439),
                new String[] {},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(29960)),
                new EngineNameSpec(StringTable.get(22594),
                new String[] {},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(30001)),
                new EngineNameSpec(StringTable.get(22507),
                new String[] {},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(30041)),
                new EngineNameSpec(StringTable.get(29307),
                new String[] {StringTable.get(29314), StringTable.get(22541), StringTable.get(22589)},
                new String[] {})));
        // Its two array keys reappear below as the name keys of separate entries with their own
        // classes.
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(30087)),
                new EngineNameSpec(StringTable.get(30128),
                    new String[] {StringTable.get(30133), StringTable.get(30146)},
                    new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(30158)),
                new EngineNameSpec(StringTable.get(22651),
                    new String[] {},
                    new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(30200)),
                new EngineNameSpec(StringTable.get(22594),
                new String[] {},
                new String[] {})));
        // Same class key as the entry above and the one below, so one implementation class is
        // registered under three different name specs.
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(30200)),
                new EngineNameSpec(StringTable.get(22507),
                new String[] {},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(30200)),
                new EngineNameSpec(StringTable.get(29307),
                new String[] {StringTable.get(29314), StringTable.get(22541), StringTable.get(22589)},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(30233)),
                new EngineNameSpec(StringTable.get(30278),
                new String[] {},
                new String[] {})));
        // Same name and array keys as an earlier entry but in a different array order, with its
        // own class.
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(30284)),
                new EngineNameSpec(StringTable.get(22391),
                new String[] {StringTable.get(29361), StringTable.get(29354), StringTable.get(22431)},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(30318)),
                new EngineNameSpec(StringTable.get(22651),
                new String[] {},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(30359)),
                new EngineNameSpec(StringTable.get(22594),
                new String[] {},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(30402)),
                new EngineNameSpec(StringTable.get(22507),
                new String[] {},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(30444)),
                new EngineNameSpec(StringTable.get(29307),
                new String[] {StringTable.get(29314), StringTable.get(22589), StringTable.get(22541)},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(30492)),
                new EngineNameSpec(StringTable.get(30133),
                new String[] {StringTable.get(23883)},
                new String[] {})));
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(30522)),
                new EngineNameSpec(StringTable.get(30146),
                new String[] {StringTable.get(30551)},
                new String[] {})));
        // Name key matches an earlier entry that has empty arrays; this one adds a single array
        // value and uses another class.
        enl.add (new DefaultEngineInformation(engineClass(StringTable.get(30559)),
                new EngineNameSpec(StringTable.get(30278),
                new String[] {StringTable.get(30585)},
                new String[] {})));
        
        // The typed array passed to toArray lets the cast succeed; the raw list alone would give
        // Object[].
        engines = new EngineInformation[][] {
            (EngineInformation[])enl.toArray(new EngineInformation[enl.size()]),
            RSASignatureSpi.getEngineInformations()
        };
        // Runs after the table is built; if it throws, class initialization fails and later uses
        // of this class, including the table J128CryptoLibPlus reads, fail as well.
        License.checkJ128CryptoLibLicense();
    }
    
    /** Loads an engine implementation class by name. */
    private static Class engineClass(String name) {
        // Class.forName also initializes the named class, so its own static code runs here.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // A static initializer cannot throw a checked exception, so the failure becomes an
            // Error carrying only the original message.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    
    /** 
     * Checks the license and registers all engines of this provider.
     */
    public J128CryptoLib() {
        // Name and description come from StringTable, not from the NAME and INFO constants;
        // version is 1.1.
        super(new DefaultProviderInformation(StringTable.get(31075), 1.1, StringTable.get(31080)));
        // Runs for each instance, after the superclass is constructed and before any engine is
        // added.
        License.checkJ128CryptoLibLicense();
        // Groups go in table order: the hand-built entries first, then RSASignatureSpi's.
        for (int i = 0; i < engines.length; i++) {
            addEngines(engines[i]);
        }
        // Called once, after every group has been added.
        update();
    }
    
}
