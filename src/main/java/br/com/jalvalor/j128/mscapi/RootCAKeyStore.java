package br.com.jalvalor.j128.mscapi;

import I.I_2;

public class RootCAKeyStore extends MSCAPIKeyStore {

    public RootCAKeyStore() {
        super(I_2.I(-9721));
        JMSCAPILib.loadLib();
    }
}
