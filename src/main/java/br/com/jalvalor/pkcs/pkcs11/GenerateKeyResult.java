/*
 * Pairs the handle of one generated key with the call's return status, both fixed at construction
 * and read back through getters or printed as a single line.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

public class GenerateKeyResult implements Serializable {

    private Handle keyHandle;

    private ReturnValue result;

    /**
     * Private and with no factory here, so callers cannot create instances.
     */
    private GenerateKeyResult(Handle keyHandle, ReturnValue result) {
        this.keyHandle = keyHandle;
        this.result = result;
    }

    public Handle getKeyHandle() {
        return keyHandle;
    }

    public ReturnValue getResult() {
        return result;
    }

    public String toString() {
        // String concatenation prints a null handle or result as "null" rather than throwing.
        return StringTable.get(-17849) + keyHandle + StringTable.get(-17819) + result + StringTable.get(518);
    }
}
