/*
 * Signs a stream of data in several parts on a PKCS#11 token. The first consume of an operation
 * calls init to start signing, and every consume feeds its slice through signUpdate. flush calls
 * signFinal, passes the signature on as one buffer, and then flushes the next consumer. The
 * mustInit flag is the only state kept between calls, and it ties consume and flush into that
 * order.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.ReturnValue;
import br.com.jalvalor.pkcs.pkcs11.SignResult;

public class PKCS11MultiPartSignConsumer extends PKCS11SignConsumer {

    /**
     * True while no signing operation is open, so the next consume must call init first.
     */
    private boolean mustInit = true;

    public PKCS11MultiPartSignConsumer(DataConsumer nextConsumer,
            PKCS11SignParams params) {
        super(nextConsumer, params);
    }

    @Override
    public void consume(ByteBufferRef data) throws DataConsumerException {
        if (mustInit) {
            init();
            // Cleared only after init returns, so if init throws the flag stays true and the next
            // consume tries init again.
            mustInit = false;
        }
        ReturnValue result = params.getFunctions().signUpdate(
                params.getSession(), data.getBuffer(), data.getOffset(),
                data.getLen());
        if (result.getValue() != 0L) {
            // A failed update re-arms init, so the next consume starts a new operation.
            mustInit = true;
            throw new DataConsumerException(StringTable.get(73324) + result);
        }
    }

    @Override
    public void flush() throws DataConsumerException {
        SignResult result = params.getFunctions().signFinal(
                params.getSession());
        // Set before the result check, so a failed signFinal also leaves the consumer ready to
        // start over.
        mustInit = true;
        if (result.getResult().getValue() != 0L) {
            throw new DataConsumerException(StringTable.get(73292)
                    + result.getResult());
        }
        nextConsumer.consume(new ByteBufferRef(result.getData()));
        nextConsumer.flush();
        // Re-armed once signFinal has run, so the next consume starts a new operation.
        mustInit = true;
    }

}
