/*
 * Checks a signature with one PKCS#11 verify call over data kept from consume. consume stores a
 * copy of the slice it receives and replaces any earlier one, so only the last consumed block is
 * checked. verify then runs init and verify in sequence.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.ReturnValue;

public class PKCS11SinglePartVerifyConsumer extends PKCS11VerifyConsumer {

    private ByteBufferRef lastBlock;

    public PKCS11SinglePartVerifyConsumer(PKCS11SignParams params) {
        super(params);
    }

    @Override
    public void consume(ByteBufferRef data) throws DataConsumerException {
        // Copied so that later changes to the caller's buffer do not change what verify checks.
        lastBlock = data.copy();
    }

    @Override
    public void flush() {
    }

    @Override
    public boolean verify(ByteBufferRef signature) throws DataConsumerException {
        // Init runs here rather than in consume, because the one-call verify needs the data and
        // the signature together.
        init();
        ReturnValue result = params.getFunctions().verify(
                params.getSession(), lastBlock.getBuffer(),
                lastBlock.getOffset(), lastBlock.getLen(),
                signature.extractContents());

        // SIGNATURE_INVALID means the signature does not match: returns false instead of throwing.
        if (result.getValue() == ReturnValue.SIGNATURE_INVALID) {
            return false;
        }

        if (result.getValue() != 0L) {
            throw new DataConsumerException(StringTable.get(72854) + result);
        } else {
            return true;
        }
    }

}
