/*
 * Encrypts or decrypts each buffer in a single PKCS#11 call and passes the output to the next
 * consumer. Every consume calls the inherited init, then chooses encrypt or decrypt from the
 * cipher mode in params. Each slice is therefore a complete, independent operation and nothing is
 * held between calls. flush only forwards.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.CipherResult;
import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;

import javax.crypto.Cipher;

import org.apache.log4j.Category;

public class PKCS11SinglePartCipherConsumer extends PKCS11CipherConsumer {

    private static final Category cat = Category.getInstance(StringTable.get(78728));

    public PKCS11SinglePartCipherConsumer(DataConsumer nextConsumer,
            PKCS11CipherParams params) {
        super(nextConsumer, params);
    }

    @Override
    public void consume(ByteBufferRef data) throws DataConsumerException {
        init();
        CipherResult result;
        CryptokiFunctions f = params.getFunctions();
        // Only ENCRYPT_MODE encrypts; every other mode value takes the decrypt branch.
        if (params.getMode() == Cipher.ENCRYPT_MODE) {
            result = f.encrypt(params.getSession(), data.getBuffer(), data
                    .getOffset(), data.getLen());
        } else {
            result = f.decrypt(params.getSession(), data.getBuffer(), data
                    .getOffset(), data.getLen());
        }

        if (result.getResult().getValue() != 0L) {
            throw new DataConsumerException(StringTable.get(73292)
                    + result.getResult());
        }

        ByteBufferRef encData = new ByteBufferRef(result.getData());

        // The guard keeps the buffer's string form from being built when debug logging is off.
        if (cat.isDebugEnabled()) {
            cat.debug(StringTable.get(76032) + encData);
        }

        nextConsumer.consume(encData);
    }

    @Override
    public void flush() throws DataConsumerException {
        nextConsumer.flush();
    }

}
