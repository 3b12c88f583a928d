/*
 * Pairs the number of handles a findObjects call produced with that call's ReturnValue; toString
 * joins both into one line of StringTable pieces.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

public class FindObjectsResult implements Serializable {

    private int numObjects;

    private ReturnValue result;

    public FindObjectsResult(int numObjects, ReturnValue result) {
        this.numObjects = numObjects;
        this.result = result;
    }

    public int getNumObjects() {
        return numObjects;
    }

    public ReturnValue getResult() {
        return result;
    }

    public String toString() {
        return StringTable.get(-13984) + numObjects + StringTable.get(1608) + result + StringTable.get(518);
    }
}
