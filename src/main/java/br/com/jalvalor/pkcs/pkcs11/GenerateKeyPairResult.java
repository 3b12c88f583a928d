package br.com.jalvalor.pkcs.pkcs11;

import I.I_2;

import java.io.Serializable;

/**
 * Private key handle comes first in both the constructor and the printed form. Swapping the two
 * Handle arguments would still compile.
 */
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
        return I_2.I(-14103) + privateKeyHandle + I_2.I(-14062) + publicKeyHandle + I_2.I(-17819) + result + I_2.I(518);
    }
}
