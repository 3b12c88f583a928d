package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.Handle;

import java.security.Principal;

/**
 * Represents a PKCS11 public key object.
 * @see br.com.jalvalor.pkcs.pkcs11.ObjectClass#PUBLIC_KEY
 */
public class PublicKeyObject extends KeyObject {


    private static final boolean ENCRYPT_DEFAULT = false;

    private static final boolean VERIFY_DEFAULT = false;
    private static final boolean VERIFY_RECOVER_DEFAULT = false;
    private static final boolean WRAP_DEFAULT = false;
    private static final boolean TRUSTED_DEFAULT = true;


    /**
     * Constructor.
     * @param session The related <CODE>Session</CODE>.
     * @param handle The associated <CODE>Handle</CODE> (it SHOULD have been
     * obtained by using an
     * appropriate search template with appropriate attribute settings.)
     * @throws CryptokiException
     */
    public PublicKeyObject (Session session, Handle handle)
        throws CryptokiException {
        // The session is passed to KeyObject, which uses it for all attribute reads and writes on
        // this key.
        super (session, handle);

    }

    /**
     * Gets the (DER representation of) subject principal of this public key.
     * @return The subject principal.
     * @throws CryptokiException In the improbable case of a pathological token
     * or implementation.
     */
    public Principal getSubject()
        throws CryptokiException {

        return getPrincipalAttribute(AttributeType.SUBJECT);

    }

    /**
     * Sets the (DER representation of) subject principal of this public key.
     * @param subject The new subject of this public key.
     * @throws CryptokiException In the case of a non-write token.
     */
    public void setSubject(Principal subject)
    throws CryptokiException {
      // The Principal goes to setAttribute unchanged; encoding it is left to setAttribute.
      setAttribute(AttributeType.SUBJECT, subject);


    }


    /**
     * Sets whether this public key may be used to encrypt data.
     * @param encryptable Non-zero if this public key may be used to encrypt data.
     * @throws CryptokiException In the case of a non-write token.
     */
    public void setAbleToEncrypt (boolean encryptable)
        throws CryptokiException {

        // Boxed with Boolean.valueOf because setAttribute takes an object value.
        setAttribute(AttributeType.ENCRYPT,
                     Boolean.valueOf (encryptable));

    }

    /**
     * Returns non-zero if this public key may be used to encrypt data.
     * @return Non-zero if this public key may be used to encrypt data.
     * @throws CryptokiException In the improbable case of a pathological token
     * or implementation.
     */
    public Boolean isAbleToEncrypt() throws CryptokiException {

        // Returns a Boolean with no default passed, so the value is whatever the one-argument
        // getBooleanAttribute yields.
        return getBooleanAttribute(AttributeType.ENCRYPT);

    }

    /**
     * Returns non-zero if this public key may be used to verify a signature.
     * @return Non-zero if this public key may be used to verify a signature.
     * @throws CryptokiException In the improbable case of a pathological token
     * or implementation.
     */
    public Boolean isAbleToVerify() throws CryptokiException {

        return getBooleanAttribute(AttributeType.VERIFY);

    }

    /**
     * Sets whether this public key may be used to verify a signature.
     * @param verifiable Non-zero if this public key may verify a signature.
     * @throws CryptokiException In the case of a non-write token.
     */
    public void setAbleToVerify (boolean verifiable)
        throws CryptokiException {

        setAttribute(AttributeType.VERIFY,
                     Boolean.valueOf (verifiable));

    }

    /**
     * Returns non-zero if this public key may be used to verify a signature
     * recovering its input data.
     * @return Non-zero if this public key may be used to verify a signature
     * recovering its input data.
     * @throws CryptokiException In the improbable case of a pathological token
     * or implementation.
     */
    public Boolean isAbleToVerifyRecover() throws CryptokiException {

        return getBooleanAttribute(AttributeType.VERIFY_RECOVER);

    }

    /**
     * Sets whether this public key may be used to verify a signature recovering
     * its input data.
     * @param verifyRecoverable Non-zero if this public key may verify a
     * signature recovering its data.
     * @throws CryptokiException In the case of a non-write token.
     */
    public void setAbleToVerifyRecover (boolean verifyRecoverable)
        throws CryptokiException {

        setAttribute(AttributeType.VERIFY_RECOVER,
                     Boolean.valueOf (verifyRecoverable));

    }

    /**
     * Returns non-zero if this public key may be used to wrap a key.
     * @return Non-zero if this public key may be used to wrap a key.
     * @throws CryptokiException In the improbable case of a pathological token
     * or implementation.
     */
    public Boolean isAbleToWrap() throws CryptokiException {

        return getBooleanAttribute(AttributeType.WRAP);

    }

    /**
     * Sets whether this public key may be used to wrap a key.
     * @param wrappable Non-zero if this public key may wrap a key.
     * @throws CryptokiException In the case of a non-write token.
     */
    public void setAbleToWrap (boolean wrappable)
        throws CryptokiException {

        setAttribute(AttributeType.WRAP,
                     Boolean.valueOf (wrappable));

    }

    /**
     * Returns non-zero if this public key is considered trusted.
     * @return Non-zero if this public key is considered trusted.
     * @throws CryptokiException In the improbable case of a pathological token
     * or implementation.
     */
    public Boolean isTrusted() throws CryptokiException {

        // Read without a fallback, like the other getters in this class.
        return getBooleanAttribute(AttributeType.TRUSTED);

    }

    /**
     * Sets whether this public key is considered a trusted source of attributes
     * for a new key.
     * @param trusted Non-zero if this key is considered a trusted source of
     * attributes for a new key.
     * @throws CryptokiException In the case of a non-write token.
     */
    public void setTrusted (boolean trusted)
        throws CryptokiException {

        // Writes TRUSTED on the token, so it fails when the token or session cannot write.
        setAttribute(AttributeType.TRUSTED,
                     Boolean.valueOf (trusted));

    }


}
