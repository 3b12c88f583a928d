/*
 * A DataConsumerException subtype that carries only a description message.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

public class ShortDataBufferException extends DataConsumerException {

    public ShortDataBufferException(String desc) {
        super(desc);
    }

}
