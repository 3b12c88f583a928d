/*
 * Signs each buffer on its own with signature recovery on a PKCS#11 token and passes the result
 * down the chain. Every consume opens a fresh operation with signRecoverInit and completes it with
 * one signRecover call. No state lasts between calls, and each slice gives one output buffer.
 * flush only forwards to the next consumer.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.ReturnValue;
import br.com.jalvalor.pkcs.pkcs11.SignResult;

public class PKCS11SignRecoverConsumer extends FilterDataConsumer {

    private final PKCS11SignRecoverParams params;

    public PKCS11SignRecoverConsumer(DataConsumer nextConsumer,
            PKCS11SignRecoverParams params) {
        super(nextConsumer);
        this.params = params;
    }

    @Override
    public void consume(ByteBufferRef data) throws DataConsumerException {
        CryptokiFunctions f = params.getFunctions();

        // Init runs on every call, so a message split over two consume calls gives two separate
        // signatures.
        ReturnValue result = f.signRecoverInit(params.getSession(),
                params.getMechanism(), params.getParams(), params.getKey());
        if (result.getValue() != 0L) {
            throw new DataConsumerException(StringTable.get(78474) + result);
        }
        SignResult result2 = f.signRecover(params.getSession(), data
                .getBuffer(), data.getOffset(), data.getLen());
        if (result2.getResult().getValue() != 0L) {
            throw new DataConsumerException(StringTable.get(78517)
                    + result2.getResult());
        }
        // The returned bytes are wrapped as a new buffer and handed on only after both calls
        // return zero.
        ByteBufferRef encData = new ByteBufferRef(result2.getData());
        nextConsumer.consume(encData);
    }

    @Override
    public void flush() throws DataConsumerException {
        nextConsumer.flush();
    }

}
