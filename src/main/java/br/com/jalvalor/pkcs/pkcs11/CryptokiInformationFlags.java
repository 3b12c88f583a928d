/*
 * Carries no state; toString always returns the same StringTable text.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

public class CryptokiInformationFlags implements Serializable {

    public String toString() {
        return StringTable.get(-11684);
    }
}
