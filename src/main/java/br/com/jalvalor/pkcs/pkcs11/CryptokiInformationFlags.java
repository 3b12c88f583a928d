package br.com.jalvalor.pkcs.pkcs11;

import I.I_2;

import java.io.Serializable;

public class CryptokiInformationFlags implements Serializable {

    /**
     * Holds no state, so every instance prints the same fixed text.
     */
    public String toString() {
        return I_2.I(-11684);
    }
}
