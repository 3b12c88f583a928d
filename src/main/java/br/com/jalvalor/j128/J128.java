/*
 * Builds a security provider whose engine descriptions are set up once, at class load, in the
 * static engines table. Each description pairs an implementation class, loaded through
 * classForName, with an EngineNameSpec made of a primary name and two string lists. PBECipherSpi,
 * PBMMacSpi, PBEAlgorithmParameterSpi and RSASignatureSpi supply further descriptions of their
 * own. Each constructor call passes provider information to StructuredProvider, runs nine License
 * checks, hands every row of the shared table to addEngines and then calls update. The table is
 * not written again in this class, so every instance registers the same descriptions in the same
 * order.
 */
package br.com.jalvalor.j128;

import I.StringTable;

import br.com.jalvalor.j128.pbe.PBEAlgorithmParameterSpi;
import br.com.jalvalor.j128.pbe.PBECipherSpi;
import br.com.jalvalor.j128.pbe.PBMMacSpi;
import br.com.jalvalor.j128.provider.DefaultEngineInformation;
import br.com.jalvalor.j128.provider.DefaultProviderInformation;
import br.com.jalvalor.j128.provider.EngineInformation;
import br.com.jalvalor.j128.provider.EngineNameSpec;
import br.com.jalvalor.j128.provider.StructuredProvider;
import br.com.jalvalor.license.License;

/**
 * J128 Security Provider. This class is responsible for defining all engines
 * supported by this library.
 */
@SuppressWarnings("unchecked")
public class J128 extends StructuredProvider {

    /**
     * Provider's name.
     */
    public static final String NAME = "J128";

    /**
     * Informative string about the provider.
     */
    private static final String INFO =
            "J128 (RSA, RC4, IDEA, DES and 3DES implementations for encipherment, key factory conversion, key and keypair generation, encipherment, secret key factory conversion; keystore; key-exchange; signature)";

    /**
     * Information about engines supported by this library.
     */
    private static final EngineInformation[][] engines;

    /**
     * Creates an instance of the provider.
     */
    public J128() {
        // Hands StructuredProvider a DefaultProviderInformation built from two StringTable lookups
        // and the version number 1.1. The strings are looked up by index at this point, not read
        // from the NAME and INFO constants declared above. Java requires the super call to come
        // first, so provider information is in place before any license check or engine
        // registration in the rest of the constructor runs.
        super(new DefaultProviderInformation(StringTable.get(28840), 1.1, StringTable.get(28845)));
        // The nine license checks run in a fixed order before any engine is registered. If one of
        // them throws, the constructor ends with no engines added and update never runs. The same
        // nine checks already ran once in the static initializer, so an instance that gets this
        // far has gone through them twice: once per class load and once per instance.
        License.checkJ128ASN1License();
        License.checkJ128CryptoLibLicense();
        License.checkJ128CryptoLibPlusLicense();
        License.checkJ128SSLLicense();
        License.checkJ128DigitalEnvelopeLicense();
        License.checkJ128PKIXLicense();
        License.checkJ128X509License();
        License.checkJ128SmartCardLicense();
        License.checkJ128HSMLicense();

        // Row 0 is registered before row 1, and each row goes to addEngines whole. The loop does
        // no filtering, so every entry built in the static block is passed on, including entries
        // that share a class or a primary name. With the table as built below, this loop makes
        // exactly two addEngines calls.
        for (int i = 0; i < engines.length; i++) {
            // For i = 1, engines[i] is the array RSASignatureSpi.getEngineInformations returned
            // while the class was initializing. That array is held in the static field and reused
            // by every instance; it is not requested again on each constructor call.
            addEngines(engines[i]);
        }

        // Runs once, after every row has been handed to addEngines, rather than once per row.
        // Moving it inside the loop would make its first call happen before the RSASignatureSpi
        // row has been added.
        update();
    }

    static {
        // This runs once per class load, before any constructor. Every classForName call resolves
        // its engine class eagerly, so one missing class stops J128 from initializing at all. That
        // failure is a NoClassDefFoundError, which is an Error, so the JVM rethrows it as-is
        // rather than wrapping it. Later uses of J128 in the same class loader then fail with
        // NoClassDefFoundError too. The table has two rows: the inline row and the row returned by
        // RSASignatureSpi. Empty String arrays are passed instead of null wherever an
        // EngineNameSpec has nothing to list. One implementation class may back several entries;
        // the StringTable.get(30200) class appears three times, each with a different name spec.
        engines =
                new EngineInformation[][] {
                        {
                                new DefaultEngineInformation(classForName(StringTable.get(29098)),
                                        new EngineNameSpec(StringTable.get(23281), new String[0],
                                                new String[] { StringTable.get(23285) })
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(29135)),
                                        new EngineNameSpec(StringTable.get(2406), new String[0],
                                                new String[] { StringTable.get(22324) })
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(29165)),
                                        new EngineNameSpec(StringTable.get(22439),
                                                new String[] { StringTable.get(29195), StringTable.get(29202) },
                                                new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(29210)),
                                        new EngineNameSpec(StringTable.get(22594), new String[0],
                                                new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(29241)),
                                        new EngineNameSpec(StringTable.get(22507), new String[0],
                                                new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(29271)),
                                        new EngineNameSpec(StringTable.get(29307),
                                                new String[] { StringTable.get(29314), StringTable.get(22589),
                                                        StringTable.get(22541) }, new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(29324)),
                                        new EngineNameSpec(StringTable.get(22391),
                                                new String[] { StringTable.get(29354), StringTable.get(29361),
                                                        StringTable.get(22431) }, new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(29368)),
                                        new EngineNameSpec(StringTable.get(29401), new String[0],
                                                new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(29406)),
                                        new EngineNameSpec(StringTable.get(22651), new String[0],
                                                new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(29441)),
                                        new EngineNameSpec(StringTable.get(29486), new String[0],
                                                new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(29499)),
                                        new EngineNameSpec(StringTable.get(2406),
                                                new String[] { StringTable.get(29539), StringTable.get(29550),
                                                        StringTable.get(23444) },
                                                new String[] { StringTable.get(23533), StringTable.get(23652),
                                                        StringTable.get(22324), StringTable.get(23362), StringTable.get(29561) })
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(29575)),
                                        new EngineNameSpec(StringTable.get(22651), new String[0],
                                                new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(29614)),
                                        new EngineNameSpec(StringTable.get(22439), new String[0],
                                                new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(29650)),
                                        new EngineNameSpec(StringTable.get(22594), new String[0],
                                                new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(29687)),
                                        new EngineNameSpec(StringTable.get(22507), new String[0],
                                                new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(29723)),
                                        new EngineNameSpec(StringTable.get(29307),
                                                new String[] { StringTable.get(29314), StringTable.get(22589),
                                                        StringTable.get(22541) }, new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(29765)),
                                        new EngineNameSpec(StringTable.get(29486), new String[0],
                                                new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(29810)),
                                        new EngineNameSpec(StringTable.get(2406),
                                                new String[] { StringTable.get(29539), StringTable.get(29550),
                                                        StringTable.get(23444) },
                                                new String[] { StringTable.get(23533), StringTable.get(22324),
                                                        StringTable.get(23652), StringTable.get(23362), StringTable.get(29561) })
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(29844)),
                                        new EngineNameSpec(StringTable.get(22651), new String[0],
                                                new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(29877)),
                                        new EngineNameSpec(StringTable.get(29486), new String[0],
                                                new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(29920)),
                                        new EngineNameSpec(StringTable.get(22439),
                                                new String[] { StringTable.get(29361), StringTable.get(29354),
                                                        StringTable.get(22431) }, new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(29960)),
                                        new EngineNameSpec(StringTable.get(22594), new String[0],
                                                new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(30001)),
                                        new EngineNameSpec(StringTable.get(22507), new String[0],
                                                new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(30041)),
                                        new EngineNameSpec(StringTable.get(29307),
                                                new String[] { StringTable.get(29314), StringTable.get(22541),
                                                        StringTable.get(22589) }, new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(30087)),
                                        new EngineNameSpec(StringTable.get(30128),
                                                new String[] { StringTable.get(30133), StringTable.get(30146) },
                                                new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(30158)),
                                        new EngineNameSpec(StringTable.get(22651), new String[0],
                                                new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(30200)),
                                        new EngineNameSpec(StringTable.get(22594), new String[0],
                                                new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(30200)),
                                        new EngineNameSpec(StringTable.get(22507), new String[0],
                                                new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(30200)),
                                        new EngineNameSpec(StringTable.get(29307),
                                                new String[] { StringTable.get(29314), StringTable.get(22541),
                                                        StringTable.get(22589) }, new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(30233)),
                                        new EngineNameSpec(StringTable.get(30278), new String[0],
                                                new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(30284)),
                                        new EngineNameSpec(StringTable.get(22391),
                                                new String[] { StringTable.get(29361), StringTable.get(29354),
                                                        StringTable.get(22431) }, new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(30318)),
                                        new EngineNameSpec(StringTable.get(22651), new String[0],
                                                new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(30359)),
                                        new EngineNameSpec(StringTable.get(22594), new String[0],
                                                new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(30402)),
                                        new EngineNameSpec(StringTable.get(22507), new String[0],
                                                new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(30444)),
                                        new EngineNameSpec(StringTable.get(29307),
                                                new String[] { StringTable.get(29314), StringTable.get(22589),
                                                        StringTable.get(22541) }, new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(30492)),
                                        new EngineNameSpec(StringTable.get(30133),
                                                new String[] { StringTable.get(23883) }, new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(30522)),
                                        new EngineNameSpec(StringTable.get(30146),
                                                new String[] { StringTable.get(30551) }, new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(30559)),
                                        new EngineNameSpec(StringTable.get(30278),
                                                new String[] { StringTable.get(30585) }, new String[0])
                                ),
                                new DefaultEngineInformation(classForName(StringTable.get(30615)),
                                        new EngineNameSpec(StringTable.get(27242),
                                                new String[] { StringTable.get(30655) }, new String[0])
                                ),
                                PBECipherSpi.createEngineInformation(),
                                PBMMacSpi.createEngineInformation(),
                                PBEAlgorithmParameterSpi.createEngineInformation(),
                                new DefaultEngineInformation(classForName(StringTable.get(30661)),
                                        new EngineNameSpec(StringTable.get(30703), new String[0],
                                                new String[0])
                                )
                        },
                        RSASignatureSpi.getEngineInformations()
                };

        // These checks follow the table construction, so a missing engine class fails class
        // initialization before any of them runs. A static initializer runs once per class loader,
        // so these calls happen once however many instances are created, on top of the
        // per-instance calls in the constructor. If one of them throws an unchecked exception, the
        // JVM wraps it in ExceptionInInitializerError, and later attempts to use J128 in the same
        // loader fail with NoClassDefFoundError.
        License.checkJ128ASN1License();
        License.checkJ128CryptoLibLicense();
        License.checkJ128CryptoLibPlusLicense();
        License.checkJ128SSLLicense();
        License.checkJ128DigitalEnvelopeLicense();
        License.checkJ128PKIXLicense();
        License.checkJ128X509License();
        License.checkJ128SmartCardLicense();
        // Class initialization completes only after this last check returns. Until then no J128
        // instance can be created, because construction waits for the class to finish
        // initializing. The constructor can therefore rely on engines being fully assigned when
        // its loop reads it.
        License.checkJ128HSMLicense();
    }

    /**
     * Loads an engine class by name; a missing class is reported as
     * NoClassDefFoundError.
     */
    private static Class classForName(String name) {
        // The try block covers only the lookup, so the one failure handled here is a class that
        // cannot be found. Any other exception or error raised while loading or initializing the
        // named class passes through unchanged.
        try {
            // The one-argument Class.forName resolves the name with the class loader that defined
            // J128 and also initializes the named class. The loaded class's own static
            // initializers therefore run at this point, inside J128's class initialization. An
            // engine class whose static setup needs J128 to be fully initialized would see engines
            // still unassigned, because the array initializer has not finished.
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            // ClassNotFoundException is checked, and a checked exception cannot escape a static
            // initializer, so this turns it into an Error that the array initializer can let
            // through without a try block of its own. Only the message is carried over. The
            // original exception is not attached as a cause, so its stack trace does not appear in
            // the resulting error.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
