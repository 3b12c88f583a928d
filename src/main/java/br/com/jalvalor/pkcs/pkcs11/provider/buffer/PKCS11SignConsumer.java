/*
 * Base for consumers that sign on a PKCS#11 token. params holds the function table, session,
 * mechanism, mechanism parameters and key, and init opens a sign operation with them. Subclasses
 * decide when init runs and how data reaches the token.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.ReturnValue;

/**
 * Consomem dados assinados pelo token
 */
public abstract class PKCS11SignConsumer extends FilterDataConsumer {

    protected final PKCS11SignParams params;

    public PKCS11SignConsumer(DataConsumer nextConsumer,
            PKCS11SignParams params) {
        super(nextConsumer);
        this.params = params;
    }

    protected void init() throws DataConsumerException {
        ReturnValue result = params.getFunctions().signInit(
                params.getSession(), params.getMechanism(), params.getParams(),
                params.getKey());
        // Any nonzero return from signInit is thrown with the return value appended.
        if (result.getValue() != 0L) {
            throw new DataConsumerException(StringTable.get(73354)
                    + result.toString());
        }
    }
}
