/*
 * Base for consumers that check a signature on a PKCS#11 token. It holds the same params type as
 * the sign side, and init opens a verify operation with the session, mechanism, parameters and
 * key. Subclasses take data through consume and report the outcome through verify.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.ReturnValue;

public abstract class PKCS11VerifyConsumer implements DataConsumer, 
        SignatureVerifier {

    protected final PKCS11SignParams params;

    public PKCS11VerifyConsumer(PKCS11SignParams params) {
        this.params = params;
    }

    protected void init() throws DataConsumerException {
        ReturnValue result = params.getFunctions().verifyInit(
                params.getSession(), params.getMechanism(), params.getParams(),
                params.getKey());
        // Any nonzero return from verifyInit is thrown with the return value appended.
        if (result.getValue() != 0L) {
            throw new DataConsumerException(StringTable.get(73021)
                    + result.toString());
        }
    }

    public abstract void consume(ByteBufferRef data)
            throws DataConsumerException;

    public abstract void flush() throws DataConsumerException;

    public abstract boolean verify(ByteBufferRef signature)
            throws DataConsumerException;

}
