/*
 * MSCAPIKeyStore subclass that passes a looked-up name to its parent, then loads the native
 * library.
 */
package br.com.jalvalor.j128.mscapi;

import I.StringTable;

public class RootCAKeyStore extends MSCAPIKeyStore {

    public RootCAKeyStore() {
        super(StringTable.get(-9721));
        JMSCAPILib.loadLib();
    }
}
