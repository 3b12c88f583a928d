/*
 * Registers, in one provider, four engines built in its static initializer (three from the PBE SPI
 * factory methods and one keystore class loaded by name), followed by every group of
 * J128CryptoLib.engines. Reading that table initializes J128CryptoLib if needed, which runs its
 * own table build and license check.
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
 * J128 provider with all engines of J128CryptoLib, plus the keystore
 * and pbe engines.
 */
public class J128CryptoLibPlus extends StructuredProvider {

    /** provider name */
    public static final String NAME = "J128";

    /**
     * Passed as this provider's description; the text ends with J128CryptoLib's INFO.
     */
    private static final String INFO = "J128CryptoLibPlus (All J128CryptoLib implementations, plus keystore; pbe)"
            + J128CryptoLib.INFO;
    
    private final static EngineInformation[][] engines;
    
    static {
        Class storeClass;
        try {
            storeClass = Class.forName(StringTable.get(30661));
        } catch (ClassNotFoundException e) {
            // Same conversion as J128CryptoLib.engineClass: a checked exception cannot leave a
            // static initializer.
            throw new NoClassDefFoundError(e.getMessage());
        }
        engines = new EngineInformation[][] {
            new EngineInformation[] {
                PBECipherSpi.createEngineInformation(),
                PBMMacSpi.createEngineInformation(),
                PBEAlgorithmParameterSpi.createEngineInformation(),
                new DefaultEngineInformation(storeClass,
                    new EngineNameSpec(StringTable.get(30703),
                        new String[] {},
                        new String[] {}))                
            }
        };
        // Checks the base J128CryptoLib license at class initialization; each instance
        // additionally checks the Plus license.
        License.checkJ128CryptoLibLicense();
    }
    
    
    /**
     * Checks the license and registers the engines of this provider
     * together with those of J128CryptoLib.
     */
    public J128CryptoLibPlus() {
        super(new DefaultProviderInformation(StringTable.get(79358), 1.1, INFO));
        License.checkJ128CryptoLibPlusLicense();
        for (int i = 0; i < engines.length; i++) {
            addEngines(engines[i]);
        }
        // Added after this provider's own engines; reading the field initializes J128CryptoLib on
        // first use.
        EngineInformation[][] jcl = J128CryptoLib.engines;
        for (int i = 0; i < jcl.length; i++) {
            addEngines(jcl[i]);
        }
        // Called once, after both sets of groups are added.
        update();
    }
    
}
