package br.com.jalvalor.pkcs.pkcs11.sc;

import I.I_2;

import opencard.core.util.OpenCardConfigurationProvider;

public final class OpencardProperties implements OpenCardConfigurationProvider
{
    private static OpencardProperties instance;

    /**
     * Constructing an instance sets three JVM-wide system properties, which stay in effect for
     * every later reader.
     */
    public OpencardProperties() {
        java.lang.System.setProperty( I_2.I( 83493), I_2.I( 87697));

        System.setProperty(I_2.I( 80132), I_2.I( 87756));

        System.setProperty(I_2.I( 81433), I_2.I( 87777));
    }


    public static OpencardProperties getInstance() {
        if( instance == null) {
            instance = new OpencardProperties();
        }
        return instance;
    }


    /**
     * Intentionally empty; configuration comes only from the properties set in the constructor.
     */
    public void loadProperties() {
    }
}
