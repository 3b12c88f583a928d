/*
 * Runs a Cryptoki verify-with-recovery on each consumed buffer, using the functions, session,
 * mechanism and key held in the params, and passes the recovered data to the next consumer. Flush
 * only forwards downstream.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.CipherResult;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.ReturnValue;

/**
 * Each consume is a complete verify-with-recovery operation: verifyRecoverInit and verifyRecover
 * run per call.
 */
public class PKCS11VerifyRecoverConsumer extends FilterDataConsumer {

    private final PKCS11SignRecoverParams params;

    public PKCS11VerifyRecoverConsumer(DataConsumer nextConsumer,
            PKCS11SignRecoverParams params) {
        super(nextConsumer);
        this.params = params;
    }

    @Override
    public void consume(ByteBufferRef data) throws DataConsumerException {
        CryptokiFunctions f = params.getFunctions();

        ReturnValue result = f.verifyRecoverInit(params.getSession(), params
                .getMechanism(), params.getParams(), params.getKey());

        // A failed init throws before verifyRecover runs, so nothing reaches the next consumer.
        if (result.getValue() != 0L) {
            throw new DataConsumerException(StringTable.get(78474) + result);
        }

        // The recovered data of each call is sent downstream as its own buffer.
        CipherResult result2 = f.verifyRecover(params.getSession(), data
                .extractCompleteArray());
        // A non-zero verifyRecover result throws with the return value in the message, and nothing
        // is forwarded.
        if (result2.getResult().getValue() != 0L) {
            throw new DataConsumerException(StringTable.get(78517)
                    + result2.getResult());
        }

        ByteBufferRef data2 = new ByteBufferRef(result2.getData());

        nextConsumer.consume(data2);
    }

    @Override
    public void flush() throws DataConsumerException {
        // No Cryptoki call is needed here, because no operation stays open between consume calls.
        nextConsumer.flush();
    }

}
