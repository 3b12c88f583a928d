package br.com.jalvalor.license;

/**
 * Checked exception thrown by LicenseValidator when license data has bad length fields, cannot be
 * read, fails signature verification or cannot be loaded as properties.
 */
public class InvalidLicenseException extends Exception {

    /**
     * Creates a new instance of <code>InvalidLicenseException</code>
     * without detail message.
     */
    public InvalidLicenseException() {
    }


    /**
     * Creates a new instance of <code>InvalidLicenseException</code> with a detail message
     *
     * @param msg a detail message as <code>String</code>
     */
    public InvalidLicenseException(String msg) {
        super(msg);
    }

    /**
     * Creates a new instance of <code>InvalidLicenseException</code> with an embedded exception
     *
     * @param cause an embedded exception
     */
    public InvalidLicenseException(Throwable cause) {
        super(cause);
    }

    /**
     * Creates a new instance of <code>InvalidLicenseException</code> with a detail message and an embedded exception
     *
     * @param msg a detail message as <code>String</code>
     * @param cause an embedded exception
     */
    public InvalidLicenseException(String msg, Throwable cause) {
        super(msg, cause);
    }
}
