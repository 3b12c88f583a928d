package br.com.jalvalor.license;

/**
 * Checked exception thrown when a license property does not match what is required: a value that
 * is missing or different, a version that is not accepted, or a date that is missing or past.
 */
public class InvalidPropertyException extends Exception {

    /**
     * Creates a new instance of <code>InvalidPropertyException</code>
     * without detail message.
     */
    public InvalidPropertyException() {
    }


    /**
     * Creates a new instance of <code>InvalidPropertyException</code> with a detail message
     *
     * @param msg a detail message as <code>String</code>
     */
    public InvalidPropertyException(String msg) {
        super(msg);
    }

    /**
     * Creates a new instance of <code>InvalidPropertyException</code> with an embedded exception
     *
     * @param cause an embedded exception
     */
    public InvalidPropertyException(Throwable cause) {
        super(cause);
    }

    /**
     * Creates a new instance of <code>InvalidPropertyException</code> with a detail message and an embedded exception
     *
     * @param msg a detail message as <code>String</code>
     * @param cause an embedded exception
     */
    public InvalidPropertyException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
