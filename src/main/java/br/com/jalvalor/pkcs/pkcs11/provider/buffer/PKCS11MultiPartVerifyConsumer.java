/*
 * Checks a signature over data fed in several parts. The first consume of an operation calls the
 * inherited init, each consume passes its slice to verifyUpdate, and verify closes the operation
 * with verifyFinal against the given signature. No data is held here: the token keeps the running
 * state, and mustInit records whether an operation is open. verify must come after the consume
 * calls. It returns false for an invalid signature and throws for any other nonzero result.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.ReturnValue;

import org.apache.log4j.Category;

public class PKCS11MultiPartVerifyConsumer extends PKCS11VerifyConsumer {

    private static final Category cat = Category.getInstance(StringTable.get(72951));
    /**
     * True while no verify operation is open; consume clears it once init succeeds.
     */
    private boolean mustInit = true;

    public PKCS11MultiPartVerifyConsumer(PKCS11SignParams params) {
        super(params);
    }

    @Override
    public void consume(ByteBufferRef data) throws DataConsumerException {
        if (mustInit) {
            init();
            mustInit = false;
        }
        ReturnValue result = params.getFunctions().verifyUpdate(
                params.getSession(), data.getBuffer(), data.getOffset(),
                data.getLen());
        if (result.getValue() != 0L) {
            // A failed update re-arms init, so the next consume opens a new operation.
            mustInit = true;
            throw new DataConsumerException(StringTable.get(72854) + result);
        }
    }

    /**
     * Nothing is buffered in this class, so flush has nothing to pass on.
     */
    @Override
    public void flush() {
    }

    @Override
    public boolean verify(ByteBufferRef signature) throws DataConsumerException {
        ReturnValue result = params.getFunctions().verifyFinal(
                params.getSession(), signature.extractContents());
        // verifyFinal ends the operation whatever its result, so init is re-armed here.
        mustInit = true;
        // SIGNATURE_INVALID is reported as a mismatch: it is logged and returns false instead of
        // throwing.
        if (result.getValue() == ReturnValue.SIGNATURE_INVALID) {
            cat.warn(StringTable.get(72885));
            return false;
        }

        if (result.getValue() != 0L) {
            // Every nonzero result other than SIGNATURE_INVALID is logged and then thrown with the
            // return value appended.
            cat.warn(StringTable.get(72903));
            throw new DataConsumerException(StringTable.get(72919) + result);
        } else {
            // Init is re-armed for the next operation.
            mustInit = true;
            return true;
        }
    }

}
