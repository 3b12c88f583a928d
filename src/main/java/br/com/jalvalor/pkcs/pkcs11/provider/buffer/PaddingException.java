/*
 * Thrown by PKCSPadStrategy when padding bytes fail its checks; carries a message only.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

public class PaddingException extends DataConsumerException {

    public PaddingException(String msg) {
        super(msg);
    }

}
