package br.com.jalvalor.pkcs.pkcs7;

import java.io.PrintStream;
import java.io.PrintWriter;
import java.security.GeneralSecurityException;

/**
 * Exception thrown on PKCS7 RFC2315 implementation.
 * 
 */
public class PKCS7MessageException extends GeneralSecurityException {

    private static final long serialVersionUID = 1L; 
    
    /**
     * Kept in its own field instead of being passed as the Throwable cause, so getCause does not
     * return it. That is why printStackTrace is overridden below.
     */
    private Exception nestedException;

    public PKCS7MessageException() {
        super();
    }

    /**
     * No message is set, so getMessage returns null.
     */
    public PKCS7MessageException(Exception nestedException) {
        super();
        this.nestedException = nestedException;
    }

    public PKCS7MessageException(String s, Exception nestedException) {
        super(s);
        this.nestedException = nestedException;
    }

    public PKCS7MessageException(String s) {
        super(s);
    }

    /**
     * Prints the nested exception's stack trace first, then this one's.
     * 
     * @see java.lang.Throwable#printStackTrace()
     */
    public void printStackTrace() {
        // The nested trace is printed first, then this exception's own trace.
        if (nestedException != null)
            nestedException.printStackTrace();
        super.printStackTrace(System.err);
    }

    /**
     * Prints the nested exception's stack trace first, then this one's.
     * 
     * @param s
     * @see java.lang.Throwable#printStackTrace(PrintStream)
     */
    public void printStackTrace(PrintStream s) {
        if (nestedException != null)
            nestedException.printStackTrace(s);
        super.printStackTrace(s);
    }

    /**
     * Prints the nested exception's stack trace first, then this one's.
     * 
     * @param s
     * @see java.lang.Throwable#printStackTrace(PrintWriter)
     */
    public void printStackTrace(PrintWriter s) {
        if (nestedException != null)
            nestedException.printStackTrace(s);
        super.printStackTrace(s);
    }

}
