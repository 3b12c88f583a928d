/*
 * Signs each buffer with one PKCS#11 sign call and passes the signature to the next consumer.
 * Every consume runs init first, so each slice is signed on its own and two consume calls give two
 * signatures. flush only forwards.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.SignResult;

public class PKCS11SinglePartSignConsumer extends PKCS11SignConsumer {

    public PKCS11SinglePartSignConsumer(DataConsumer nextConsumer,
            PKCS11SignParams params) {
        super(nextConsumer, params);
    }

    @Override
    public void consume(ByteBufferRef data) throws DataConsumerException {
        init();
        SignResult result = params.getFunctions().sign(params.getSession(),
                data.getBuffer(), data.getOffset(), data.getLen());
        if (result.getResult().getValue() != 0L) {
            throw new DataConsumerException(StringTable.get(73292) + result.getResult());
        }

        // The signature reaches the next consumer only after a zero return value.
        nextConsumer.consume(new ByteBufferRef(result.getData()));

    }

    @Override
    public void flush() throws DataConsumerException {
        nextConsumer.flush();
    }

}
