/*
 * A checked security exception that can carry another exception, and whose printStackTrace prints
 * that exception's trace before its own.
 */
package br.com.jalvalor.pkcs.pkcs9;

import java.security.GeneralSecurityException;

public class PKCS9Exception extends GeneralSecurityException {
    
    private Exception nestedException;
    
    public PKCS9Exception() {
        super();
    }
    
    /**
     * The wrapped exception is kept only in this field and is not passed to the superclass as its
     * cause.
     */
    public PKCS9Exception(Exception e) {
        super();
        this.nestedException = e;
    }
    
    /**
     * PKCS9Exception
     *
     * @param message
     */
    public PKCS9Exception(String message) {
        super(message);
    }
    
    public void printStackTrace() {
        if (this.nestedException != null) {
            this.nestedException.printStackTrace();
            super.printStackTrace();
        } else {
            super.printStackTrace();
        }
    }
}
