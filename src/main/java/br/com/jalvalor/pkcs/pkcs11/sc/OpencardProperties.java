/*
 * Provides OpenCard configuration by setting three fixed system properties whenever an instance is
 * created; getInstance creates the shared instance lazily on first call.
 */
package br.com.jalvalor.pkcs.pkcs11.sc;

import I.StringTable;

import opencard.core.util.OpenCardConfigurationProvider;

public final class OpencardProperties implements OpenCardConfigurationProvider
{
    private static OpencardProperties instance;

    public OpencardProperties() {
        // The values go into global system properties, so they affect the whole JVM, and every new
        // instance writes them again.
        java.lang.System.setProperty( StringTable.get( 83493), StringTable.get( 87697));

        System.setProperty(StringTable.get( 80132), StringTable.get( 87756));

        System.setProperty(StringTable.get( 81433), StringTable.get( 87777));
    }


    public static OpencardProperties getInstance() {
        if( instance == null) {
            instance = new OpencardProperties();
        }
        return instance;
    }


    public void loadProperties() {
    }
}
