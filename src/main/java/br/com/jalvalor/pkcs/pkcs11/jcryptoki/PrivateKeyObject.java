package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.Handle;

import java.security.Principal;

/**
 * Represents a PKCS11 private key object.
 * @see br.com.jalvalor.pkcs.pkcs11.ObjectClass#PRIVATE_KEY
 */
public class PrivateKeyObject
    extends KeyObject {


    private static final boolean SENSITIVE_DEFAULT = false;
    private static final boolean DECRYPT_DEFAULT = false;
    private static final boolean SIGN_DEFAULT = false;
    private static final boolean SIGN_RECOVER_DEFAULT = false;
    private static final boolean UNWRAP_DEFAULT = false;
    private static final boolean EXTRACTABLE_DEFAULT = false;
    private static final boolean ALWAYS_SENSITIVE_DEFAULT = false;
    private static final boolean NEVER_EXTRACTABLE_DEFAULT = false;
    private static final boolean SECONDARY_AUTH_DEFAULT = false;

    /**
     * Constructor.
     * @param session The related <CODE>Session</CODE>.
     * @param handle The associated <CODE>Handle</CODE> (it SHOULD have been obtained by using an
     * appropriate search template with appropriate attribute settings.)
     * @throws CryptokiException
     */
    public PrivateKeyObject(Session session, Handle handle) throws CryptokiException {
        // The session is passed to KeyObject, which reads and writes this key's attributes through
        // it.
        super(session, handle);

    }

    /**
     * Gets the (DER encoding of) subject principal of this private key.
     * @return The subject principal.
     * @throws CryptokiException In the improbable case of a pathological token
     * or implementation.
     */
    public Principal getSubject()
        throws CryptokiException {

        return getPrincipalAttribute (AttributeType.SUBJECT);

    }

    /**
     * Sets the subject principal of this private key.
     * @param subject The new subject of this private key.
     * @throws CryptokiException In the case of a non-write token.
     */
    public void setSubject (Principal subject)
        throws CryptokiException {
        // The Principal is handed to setAttribute unchanged; encoding it for the token is left to
        // setAttribute.
        setAttribute (AttributeType.SUBJECT, subject);


    }


    /**
     * Returns true if this private key may not be extracted from the token.
     * @return True if this private key is sensitive.
     * @throws CryptokiException In the improbable case of a pathological token
     * or implementation.
     */
    public Boolean isSensitive() throws CryptokiException {
        // Returns a Boolean, not a boolean: no default is passed, so the value is whatever the
        // one-argument getBooleanAttribute yields.
        return getBooleanAttribute (AttributeType.SENSITIVE);
    }

    /**
     * Sets  whether this private key is sensitive, that is, cannot be extracted
     * from the token.
     * @param sensitive Non-zero if this private key must be made sensitive,
     * else zero if it must not be.
     * @throws CryptokiException In the case of a non-write token.
     */
    public void setSensitive (boolean sensitive) throws CryptokiException {
      // Boxed with Boolean.valueOf because setAttribute takes an object value.
      setAttribute (AttributeType.SENSITIVE, Boolean.valueOf (sensitive));
    }

    /**
     * Reads SECONDARY_AUTH; there is no setter for it in this class.
     */
    public Boolean isSencodaryAuthenticationRequired ()
      throws CryptokiException
    {
      return getBooleanAttribute (AttributeType.SECONDARY_AUTH);
    }

    public  SecondaryPINFlags getSecondaryPINFlags ()
      throws CryptokiException
    {
      // TODO To implement
      return null;
    }

    /**
     * Returns non-zero if this private key may be used to decrypt ciphertext.
     * @return Non-zero if this private key may be used to decrypt ciphertext.
     * @throws CryptokiException In the improbable case of a pathological token
     * or implementation.
     */
    public Boolean isAbleToDecrypt() throws CryptokiException {

        // Like the other getters here, no fallback value is supplied.
        return getBooleanAttribute (AttributeType.DECRYPT);

    }

    /**
     * Sets whether this private key may be used to decrypt ciphertext.
     * @param decryptable Non-zero if this private key may decrypt ciphertext.
     * @throws CryptokiException In the case of a non-write token.
     */
    public void setAbleToDecrypt (boolean decryptable)
        throws CryptokiException {

            setAttribute (AttributeType.DECRYPT, Boolean.valueOf (decryptable));

    }

    /**
     * Returns non-zero if this private key may be used to produce a signature.
     * @return Non-zero if this private key may be used to produce a signature.
     * @throws CryptokiException In the improbable case of a pathological token
     * or implementation.
     */
    public Boolean isAbleToSign() throws CryptokiException {

        return getBooleanAttribute(AttributeType.SIGN);
    }

    /**
     * Sets whether this private key may be used to produce a signature.
     * @param signable Non-zero if this private key may produce a signature.
     * @throws CryptokiException In the case of a non-write token.
     */
    public void setAbleToSign (boolean signable)
        throws CryptokiException {

            setAttribute(AttributeType.SIGN, Boolean.valueOf (signable));

    }


    /**
     * Returns non-zero if this private key may be used to produce a signature
     * recovering its input data.
     * @return Non-zero if this private key may produce a signature
     * recovering its input data.
     * @throws CryptokiException In the improbable case of a pathological token
     * or implementation.
     */
    public Boolean isAbleToSignWithRecovery() throws CryptokiException {

      return getBooleanAttribute (AttributeType.SIGN_RECOVER);
    }

    /**
     * Sets whether this private key may be used to produce a signature
     * recovering its input data.
     * @param signableWithRecovery Non-zero if this private key may produce a
     * signature recovering its data.
     * @throws CryptokiException In the case of a non-write token.
     */
    public void setAbleToSignWithRecovery (boolean signableWithRecovery)
        throws CryptokiException {

          setAttribute(AttributeType.SIGN_RECOVER, Boolean.valueOf (signableWithRecovery));

    }

    /**
     * Returns non-zero if this private key may be used to unwrap a wrapped key.
     * @return Non-zero if this private key may unwrap a key.
     * @throws CryptokiException In the improbable case of a pathological token
     * or implementation.
     */
    public Boolean isAbleToUnwrap() throws CryptokiException {

        return getBooleanAttribute (AttributeType.UNWRAP);

    }

    /**
     * Sets whether this private key may be used to unwrap a wrapped key.
     * @param unwrappable Non-zero if this private key may unwrap a key.
     * @throws CryptokiException In the case of a non-write token.
     */
    public void setAbleToUnwrap (boolean unwrappable)
        throws CryptokiException {

          setAttribute(AttributeType.UNWRAP, Boolean.valueOf (unwrappable));

    }

    /**
     * Returns non-zero if this private key value may be extracted from the device.
     * @return Non-zero if this private key may be extracted from the device.
     * @throws CryptokiException In the improbable case of a pathological token or implementation.
     */
    public Boolean isExtractable() throws CryptokiException {
        // Only extraction in wrapped form is governed by the matching setter.
        return getBooleanAttribute(AttributeType.EXTRACTABLE);
    }

    /**
     * Sets whether this private key value may be extracted in wrapped form.
     * @param extractable Non-zero if this private key value may be extracted in wrapped form.
     * @throws CryptokiException In the case of a non-write token.
     */
    public void setExtractable (boolean extractable)
        throws CryptokiException {
         setAttribute(AttributeType.EXTRACTABLE, Boolean.valueOf (extractable));
    }

    /**
     * Returns non-zero if this private key, as far as is determinable, has
     * always been sensitive.
     * @return Non-zero if this private key has always been sensitive.
     * @throws CryptokiException In the improbable case of a pathological token
     * or implementation.
     */
    public Boolean hasAlwaysBeenSensitive()
        throws CryptokiException {

        // Read-only here: this class has no setter for ALWAYS_SENSITIVE.
        return getBooleanAttribute (AttributeType.ALWAYS_SENSITIVE);

    }

    /**
     * Returns non-zero if this private key may never be extracted from the
     * token.
     * @return Non-zero if this private key may never be extracted from the token.
     * @throws CryptokiException In the improbable case of a pathological token
     * or implementation.
     */
    public Boolean wasNeverExtractable() throws CryptokiException {

      // Read-only here: this class has no setter for NEVER_EXTRACTABLE.
      return getBooleanAttribute(AttributeType.NEVER_EXTRACTABLE);

    }

}
