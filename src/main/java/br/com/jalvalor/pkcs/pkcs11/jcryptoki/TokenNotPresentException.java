package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

/**
 * Thrown when an operation is requested on a token that is no longer present
 * in its slot.
 */
public class TokenNotPresentException extends Exception {

    /**
     * Carries only a message, with no cause.
     */
    public TokenNotPresentException(String message) {
        super(message);
    }
}
