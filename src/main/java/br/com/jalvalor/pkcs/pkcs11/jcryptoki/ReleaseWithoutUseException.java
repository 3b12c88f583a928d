/*
 * CryptokiException subtype that carries only a message and adds nothing.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

public class ReleaseWithoutUseException extends CryptokiException {
    
    public ReleaseWithoutUseException (String msg) {
        super (msg);
    }
}
