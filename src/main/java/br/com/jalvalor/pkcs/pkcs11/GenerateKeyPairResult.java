/*
 * Holds the private key handle, the public key handle and the ReturnValue from one key-pair
 * generation. The constructor takes the private handle first and the public one second. toString
 * prints them in that same order, each after its own StringTable label.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

public class GenerateKeyPairResult implements Serializable {

    private Handle privateKeyHandle;

    private Handle publicKeyHandle;

    private ReturnValue result;

    public GenerateKeyPairResult(Handle privateKeyHandle, Handle publicKeyHandle, ReturnValue result) {
        this.privateKeyHandle = privateKeyHandle;
        this.publicKeyHandle = publicKeyHandle;
        this.result = result;
    }

    public Handle getPrivateKeyHandle() {
        return privateKeyHandle;
    }

    public Handle getPublicKeyHandle() {
        return publicKeyHandle;
    }

    public ReturnValue getResult() {
        return result;
    }

    public String toString() {
        return StringTable.get(-14103) + privateKeyHandle + StringTable.get(-14062) + publicKeyHandle + StringTable.get(-17819) + result + StringTable.get(518);
    }
}
