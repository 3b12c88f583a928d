package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.Handle;

/**
 * Represents a PKCS11 secret key object.
 * @see br.com.jalvalor.pkcs.pkcs11.ObjectClass#SECRET_KEY
 */
public class SecretKeyObject
    extends KeyObject {




    /**
     * These are the fallbacks the getters below pass to getBooleanAttribute. All are false, so a
     * key with no value for a flag reads as lacking that capability.
     */
    private static final boolean SENSITIVE_DEFAULT = false;
    private static final boolean ENCRYPT_DEFAULT = false;
    private static final boolean DECRYPT_DEFAULT = false;
    private static final boolean SIGN_DEFAULT = false;
    private static final boolean VERIFY_DEFAULT = false;
    private static final boolean WRAP_DEFAULT = false;
    private static final boolean UNWRAP_DEFAULT = false;
    private static final boolean EXTRACTABLE_DEFAULT = false;
    private static final boolean ALWAYS_SENSITIVE_DEFAULT = false;
    private static final boolean NEVER_EXTRACTABLE_DEFAULT = false;

    /**
     * Constructor.
     * @param session The related session.
     * @param handle The associated <CODE>Handle</CODE> (it SHOULD have been obtained by using an
     * appropriate search template with appropriate attribute settings.)
     * @throws CryptokiException
     */
    public SecretKeyObject (Session session, Handle handle)
        throws CryptokiException {
        // The session is passed to KeyObject, which reads and writes this key's attributes through
        // it.
        super (session, handle);

    }

    /**
     * Gets the sensitive value for this secret key.
     * @return The sensitive value for this secret key.
     * @throws CryptokiException In the improbable case of a pathological
     * token or implementation.
     */
    public boolean isSensitive()
        throws CryptokiException {

        // Unlike the private and public key classes, this returns a primitive boolean backed by a
        // default, never a Boolean.
        return getBooleanAttribute (AttributeType.SENSITIVE, SENSITIVE_DEFAULT);

    }

    /**
     * Sets whether this secret key is sensitive, that is, cannot be extracted from the token.
     * @param sensitive Non-zero if this secret key must be made sensitive, else zero if it must not be.
     * @throws CryptokiException In the case of a non-write token.
     */
    public void setSensitive (boolean sensitive)
        throws CryptokiException {

            // Boxed with Boolean.valueOf because setAttribute takes an object value; it fails on a
            // token that cannot write.
            setAttribute (AttributeType.SENSITIVE, Boolean.valueOf(sensitive));

    }

    /**
     * Gets the encrypting value for this secret key.
     * @return The encrypting value for this secret key.
     * @throws CryptokiException In the improbable case of a pathological
     * token or implementation.
     */
    public boolean isAbleToEncrypt()
        throws CryptokiException {

        // Falls back to ENCRYPT_DEFAULT, which is false.
        return getBooleanAttribute (AttributeType.ENCRYPT, ENCRYPT_DEFAULT);

    }

    /**
     * Sets the encrypting capability of this secret key.
     * @param encryptable Non-zero if this secret key can be used for encrypting.
     * @throws CryptokiException In the case of a non-write token.
     */
    public void setAbleToEncrypt (boolean encryptable)
        throws CryptokiException {

            setAttribute (AttributeType.ENCRYPT, Boolean.valueOf (encryptable));

    }



    /**
     * Gets the decrypting value for this secret key.
     * @return The decrypting value for this secret key.
     * @throws CryptokiException In the improbable case of a pathological
     * token or implementation.
     */
    public boolean isAbleToDecrypt()
        throws CryptokiException {

            // Falls back to DECRYPT_DEFAULT, which is false.
            return getBooleanAttribute (AttributeType.DECRYPT, DECRYPT_DEFAULT);


    }

    /**
     * Sets the decrypting capability of this secret key.
     * @param decryptable Non-zero if this secret key can be used for decrypting.
     * @throws CryptokiException In the case of a non-write token.
     */
    public void setAbleToDecrypt (boolean decryptable)
        throws CryptokiException {

            setAttribute (AttributeType.DECRYPT, Boolean.valueOf (decryptable));

    }

    /**
     * Gets the signing capability for this secret key.
     * @return The signing capability for this secret key.
     * @throws CryptokiException In the improbable case of a pathological
     * token or implementation.
     */
    public boolean isAbleToSign()
        throws CryptokiException {

            // Falls back to SIGN_DEFAULT, which is false.
            return getBooleanAttribute (AttributeType.SIGN, SIGN_DEFAULT);

    }



    /**
     * Sets the signing capability of this secret key.
     * @param signable Non-zero if this secret key can be used for signing.
     * @throws CryptokiException In the case of a non-write token.
     */
    public void setAbleToSign (boolean signable)
        throws CryptokiException {

            setAttribute (AttributeType.SIGN, Boolean.valueOf (signable));

    }



    /**
     * Gets the verification value for this secret key.
     * @return The verification value for this secret key.
     * @throws CryptokiException In the improbable case of a pathological
     * token or implementation.
     */
    public boolean isAbleToVerify()
        throws CryptokiException {

            // Falls back to VERIFY_DEFAULT, which is false.
            return getBooleanAttribute (AttributeType.VERIFY, VERIFY_DEFAULT);

    }

    /**
     * Sets the verification capability of this secret key.
     * @param verifiable Non-zero if this secret key can be used for verification.
     * @throws CryptokiException In the case of a non-write token.
     */
    public void setAbleToVerify (boolean verifiable)
        throws CryptokiException {

            setAttribute (AttributeType.VERIFY, Boolean.valueOf (verifiable));

    }



    /**
     * Gets the wrapping value for this secret key.
     * @return The wrapping value for this secret key.
     * @throws CryptokiException In the improbable case of a pathological
     * token or implementation.
     */
    public boolean isAbleToWrap()
        throws CryptokiException {

            // Falls back to WRAP_DEFAULT, which is false.
            return getBooleanAttribute (AttributeType.WRAP, WRAP_DEFAULT);

    }

    /**
     * Sets the wrapping capability of this secret key.
     * @param wrappable Non-zero if this secret key can be used for wrapping.
     * @throws CryptokiException In the case of a non-write token.
     */
    public void setAbleToWrap (boolean wrappable)
        throws CryptokiException {

            setAttribute (AttributeType.WRAP, Boolean.valueOf (wrappable));

    }



    /**
     * Gets the unwrapping value for this secret key.
     * @return The unwrapping value for this secret key.
     * @throws CryptokiException In the improbable case of a pathological
     * token or implementation.
     */
    public boolean isAbleToUnwrap()
        throws CryptokiException {

        // Falls back to UNWRAP_DEFAULT, which is false.
        return getBooleanAttribute(AttributeType.UNWRAP, UNWRAP_DEFAULT);

    }

    /**
     * Sets the unwrapping capability of this secret key.
     * @param unwrappable Non-zero if this secret key can be used for unwrapping.
     * @throws CryptokiException In the case of a non-write token.
     */
    public void setAbleToUnwrap (boolean unwrappable)
        throws CryptokiException {

            setAttribute(AttributeType.UNWRAP, Boolean.valueOf (unwrappable));

    }



    /**
     * Gets the extractable value for this secret key.
     * @return The extractable value for this secret key.
     * @throws CryptokiException In the improbable case of a pathological
     * token or implementation.
     */
    public boolean isExtractable()
        throws CryptokiException {

        // Falls back to EXTRACTABLE_DEFAULT, so a missing value reads as not extractable.
        return getBooleanAttribute (AttributeType.EXTRACTABLE, EXTRACTABLE_DEFAULT);

    }

    /**
     * Sets whether this secret key value may be extracted in wrapped form.
     * @param extractable Non-zero if this secret key value may be extracted in wrapped form.
     * @throws CryptokiException In the case of a non-write token.
     */
    public void setExtractable (boolean extractable)
        throws CryptokiException {

            // Governs only extraction in wrapped form, as the method comment states.
            setAttribute(AttributeType.EXTRACTABLE, Boolean.valueOf (extractable));

    }




    /**
     * Returns non-zero if this secret key, as far as is determinable, has always been sensitive.
     * @return Non-zero if this secret key has always been sensitive.
     * @throws CryptokiException In the improbable case of a pathological
     * token or implementation.
     */
    public boolean hasAlwaysBeenSensitive()
        throws CryptokiException {

            // Read-only here, with no setter in this class; falls back to false.
            return getBooleanAttribute (AttributeType.ALWAYS_SENSITIVE, ALWAYS_SENSITIVE_DEFAULT);

    }



    /**
     * Returns non-zero if this secret key may never be extracted from the token.
     * @return Non-zero if this secret key may never be extracted from the token.
     * @throws CryptokiException In the improbable case of a pathological
     * token or implementation.
     */
    public boolean wasNeverExtractable()
        throws CryptokiException {

        // Read-only here, with no setter in this class; falls back to false.
        return getBooleanAttribute (AttributeType.NEVER_EXTRACTABLE, NEVER_EXTRACTABLE_DEFAULT);

    }



}
