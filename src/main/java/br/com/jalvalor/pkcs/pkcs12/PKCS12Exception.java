/*
 * Checked PKCS#12 error; because it extends PKCS7MessageException it can be thrown from PKCS#7
 * overrides that declare only that type.
 */
package br.com.jalvalor.pkcs.pkcs12;

import br.com.jalvalor.pkcs.pkcs7.PKCS7MessageException;

/**
 * Generic PKCS#12 Exception
 */
public class PKCS12Exception extends PKCS7MessageException {

    public PKCS12Exception(String message, Exception e) {
        super(message, e);
    }

    public PKCS12Exception(String message) {
        super(message);
    }
}
