package br.com.jalvalor.pkcs.pkcs7;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.ByteSourceException;
import br.com.jalvalor.asn1.ByteSourceStream;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.ObjectIdentifierClassTable;
import br.com.jalvalor.misc.Base64;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentType;
import br.com.jalvalor.pkcs.pkcs7.asn1.PKCS7Constants;

import java.security.GeneralSecurityException;
import java.util.Arrays;

/**
 * Abstract class which represents a PKCS#7 message. The concrete subclass is
 * chosen from the content type of the decoded {@link ContentInfo}.
 */
public abstract class PKCS7Message {

    protected String provider;

    /**
     * internal configuration to be used for coding/encoding
     */
    protected PKCS7ProviderConfiguration providerConf;

    /**
     * Starts at 1, the same value as VERSION_1_5. setVersion stores any int without checking it
     * against the constants below.
     */
    private int version = 1;

    /**
     * Version constant for RFC 2315
     */
    public static final int VERSION_1_5 = 1;

    public static final int VERSION_1_6 = 2;

    public static final int VERSION_CMS_3 = 3;

    public static final int VERSION_CMS_4 = 4;

    /**
     * Shared by every subclass. It maps each registered class to its content-type OID, and
     * getInstance looks it up by the content type of a decoded ContentInfo.
     */
    private static ObjectIdentifierClassTable oidClassTable = ObjectIdentifierClassTable.getInstance();

    private static int fileId = 0;

    // Register the OID classes
    static {
        // Runs when the class is first initialised, so the six standard types are registered
        // before any getInstance call. If one class cannot be loaded, initialisation fails with
        // NoClassDefFoundError and the whole class becomes unusable.
        registerPKCS7MessageType(classForName(StringTable.get(-21500)), PKCS7Constants.DATA);
        registerPKCS7MessageType(classForName(StringTable.get(-21461)), PKCS7Constants.SIGNEDDATA);
        registerPKCS7MessageType(classForName(StringTable.get(-21419)), PKCS7Constants.ENVELOPEDDATA);
        registerPKCS7MessageType(classForName(StringTable.get(-21374)), PKCS7Constants.SIGNEDANDENVELOPEDDATA);
        registerPKCS7MessageType(classForName(StringTable.get(-21320)), PKCS7Constants.DIGESTEDDATA);
        registerPKCS7MessageType(classForName(StringTable.get(-21276)), PKCS7Constants.ENCRYPTEDDATA);
    }

    /**
     * A static initialiser cannot throw the checked ClassNotFoundException, so it is rethrown as
     * an Error.
     */
    private static Class classForName(String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Subclasses may call this to add further types. Lookup in getInstance only finds types
     * registered here.
     */
    protected static void registerPKCS7MessageType(Class theClass, ASN1ObjectIdentifier oid) {
        oidClassTable.put(theClass, oid);
    }

    /**
     * This method will return an ASN1Object containing the encoded content.
     * 
     * @return the ASN1Object to be enclosed, or null if content shall be detached
     * @throws java.security.GeneralSecurityException
     */
    protected ASN1Object getASN1Content() throws GeneralSecurityException {
        return getASN1Content(new PKCS7ProviderConfiguration());
    }

    /**
     * Helper method to the {@link #getContentInfo} methods. Returns an {@link ASN1Object}
     * representing the encoded content.
     * 
     * @param defaultFactories
     *            which objects to use while generating content
     * 
     * @return the ASN1Object to be enclosed, or null if content shall be detached
     * @throws java.security.GeneralSecurityException
     */
    protected abstract ASN1Object getASN1Content(PKCS7ProviderConfiguration defaultFactories) throws GeneralSecurityException;

    /**
     * Written as the contentType of every ContentInfo built here. On decoding, the same type
     * selects the subclass through oidClassTable.
     */
    protected abstract ContentType getASN1ContentType();

    /**
     * After the object is constructed, this method can be called to get the
     * {@link ContentInfo} object, which then can be coded via the ASN.1.
     * 
     * @return the constructed ASN.1 Structure
     * @throws java.security.GeneralSecurityException
     * @see ContentInfo#getBytes()
     */
    final public ContentInfo getContentInfo() throws GeneralSecurityException {
        return getContentInfo(new PKCS7ProviderConfiguration());
    }

    /**
     * After the object is constructed, this method can be called to get the
     * {@link ContentInfo} object, which then can be coded via the ASN.1.
     * 
     * @param defaultFactories
     *            which objects to use while generating content
     * 
     * @return the constructed ASN.1 Structure
     * @throws java.security.GeneralSecurityException
     * @see ContentInfo#getBytes()
     */
    final public ContentInfo getContentInfo(PKCS7ProviderConfiguration defaultFactories) throws GeneralSecurityException {
        // The content type is set before the content is built. When getASN1Content returns null
        // (detached content), the ContentInfo carries a type but no content. An EncodingException
        // is rewrapped so callers see only GeneralSecurityException subtypes.
        try {
            ContentInfo ci = new ContentInfo();

            ci.setContentType(getASN1ContentType());

            ASN1Object asn1Obj = getASN1Content(defaultFactories);

            if (asn1Obj != null) {
                ASN1Any asn1Any = new ASN1Any();
                asn1Any.copyContentFrom(asn1Obj);
                ci.setContent(asn1Any);
            }

            return ci;

        } catch (EncodingException ee) {
            throw new PKCS7MessageException(StringTable.get(87465), ee);
        }
    }

    /**
     * After the object is constructed, this method can be called to get the
     * {@link ContentInfo} object, which then can be coded via the ASN.1.
     * 
     * @return the constructed ASN.1 Structure
     * @throws java.security.GeneralSecurityException
     * @see ContentInfo#getBytes()
     */
    final public ContentInfo getEncapsulatedContentInfo() throws GeneralSecurityException {
        return getEncapsulatedContentInfo(new PKCS7ProviderConfiguration());
    }

    /**
     * After the object is constructed, this method can be called to get the
     * {@link ContentInfo} object, which then can be coded via the ASN.1.
     * 
     * @param defaultFactories
     *            which objects to use while generating content
     * 
     * @return the constructed ASN.1 Structure
     * @throws java.security.GeneralSecurityException
     * @see ContentInfo#getBytes()
     */
    final public ContentInfo getEncapsulatedContentInfo(PKCS7ProviderConfiguration defaultFactories) throws GeneralSecurityException {
        // Differs from getContentInfo only in wrapping the content in an OCTET STRING.
        // getInstanceEncapsulated is the matching decoder that unwraps it.
        try {
            ContentInfo ci = new ContentInfo();

            ci.setContentType(getASN1ContentType());

            ASN1Object asn1Obj = getASN1Content(defaultFactories);

            if (asn1Obj != null) {
                ASN1OctetString asn1OS = new ASN1OctetString(asn1Obj);

                ASN1Any asn1Any = new ASN1Any();
                asn1Any.copyContentFrom(asn1OS);

                ci.setContent(asn1Any);
            }

            return ci;

        } catch (EncodingException ee) {
            throw new PKCS7MessageException(StringTable.get(87465), ee);
        }
    }

    /**
     * After the object is constructed, this method can be called to get the octet string
     * of the message... a sort of swiss-army-knife approach :o)
     * 
     * @return the encoded object, in a byte array
     */
    public byte[] getEncoded() throws PKCS7MessageException, GeneralSecurityException {
        return getEncoded(new PKCS7ProviderConfiguration());
    }

    /**
     * After the object is constructed, this method can be called to get the octet string
     * of the message... a sort of swiss-army-knife approach :o)
     * 
     * @param defaultFactories
     *            which objects to use while generating content
     * 
     * @return the encoded object, in a byte array
     */
    public byte[] getEncoded(PKCS7ProviderConfiguration defaultFactories) throws PKCS7MessageException, GeneralSecurityException {
        try {
            // Always uses the plain, non-encapsulated ContentInfo form.
            return getContentInfo(defaultFactories).getBytes();
        } catch (EncodingException ee) {
            throw new PKCS7MessageException(StringTable.get(87571), ee);
        }
    }

    public ByteSource getEncodedByteSource() throws PKCS7MessageException, GeneralSecurityException {
        return getEncodedByteSource(new PKCS7ProviderConfiguration());
    }

    public ByteSource getEncodedByteSource(PKCS7ProviderConfiguration defaultFactories) throws PKCS7MessageException, GeneralSecurityException {
        // Called outside the try, so its own PKCS7MessageException passes through unchanged. Only
        // an EncodingException from getByteSource is rewrapped here.
        ContentInfo ci = getContentInfo(defaultFactories);

        try {
            return ci.getByteSource();
        } catch (EncodingException ee) {
            throw new PKCS7MessageException(StringTable.get(87571), ee);
        }
    }

    /**
     * A method which will automatically generate a PKCS#7 Message out of the received
     * ByteSource.
     * 
     * @param bs
     *            the ByteSource from which the message is decoded
     * @return the correct subclass of the PKCS#7 message
     */
    public static PKCS7Message getInstance(ByteSource bs) throws GeneralSecurityException {
        return getInstance(bs, new PKCS7ProviderConfiguration());
    }

    /**
     * A method which will automatically generate a PKCS#7 Message out of the received ByteSource.
     * 
     * @param bs
     *            the ByteSource of The PKCS#7 Message
     * 
     * @return the correct subclass of the PKCS#7 message
     */
    public static PKCS7Message getInstance(ByteSource bs, PKCS7ProviderConfiguration defaultFactories) throws GeneralSecurityException {
        try {
            // Only failure to open the stream is wrapped here. Decoding errors are wrapped by the
            // stream overload.
            ByteSourceStream bss = bs.getReadStream();
            PKCS7Message pkcsMsg = getInstance(bss, defaultFactories);
            return pkcsMsg;
        } catch (ByteSourceException bse) {
            throw new PKCS7MessageException(StringTable.get(6014), bse);
        }

    }

    /**
     * A method which will automatically generate a PKCS#7 Message out of the received
     * ByteSourceStream.
     * 
     * @param bss
     *            the ByteSourceStream from which the message is decoded
     * @return the correct subclass of the PKCS#7 message
     */
    public static PKCS7Message getInstance(ByteSourceStream bss) throws GeneralSecurityException {
        return getInstance(bss, new PKCS7ProviderConfiguration());
    }

    /**
     * A method which will automatically generate a PKCS#7 Message out of the received
     * ByteSourceStream. The stream is closed after decoding.
     * 
     * @param bss
     *            the ByteSourceStream from which the message is decoded
     * @return the correct subclass of the PKCS#7 message
     */
    public static PKCS7Message getInstance(ByteSourceStream bss, PKCS7ProviderConfiguration defaultFactories) throws GeneralSecurityException {
        try {
            ContentInfo ci = new ContentInfo();
            // The stream is closed once the ContentInfo has been read, before the subclass decodes
            // its content.
            try {
                ci.decode(bss);
            } finally {
                bss.close();
            }
            return getInstance(defaultFactories, ci);
        } catch (DecodingException de) {
            throw new PKCS7MessageException(StringTable.get(87492), de);
        }
    }

    /**
     * A method which will automatically generate a PKCS#7 Message out of the received byte
     * array. The default providers will be used for cryptographic operations.
     * 
     * @param b64
     *            encoded PKCS#7 message
     * 
     * @return the correct subclass of the PKCS#7 message
     */
    public static PKCS7Message getInstance(byte[] b64) throws GeneralSecurityException {
        return getInstance(b64, new PKCS7ProviderConfiguration());
    }

    /**
     * A method which will automatically generate a PKCS#7 Message out of the received byte
     * array.
     * 
     * @param b64
     *            encoded PKCS#7 message
     * 
     * @param provider
     *            provider to be used in generating content
     * 
     * @return the correct subclass of the PKCS#7 message
     */
    public static PKCS7Message getInstance(byte[] b64, String provider) throws GeneralSecurityException {
        return getInstance(b64, new PKCS7ProviderConfiguration(provider));
    }

    /**
     * A method which will automatically generate a PKCS#7 Message out of the received byte
     * array.
     * 
     * @param b64
     *            encoded PKCS#7 message
     * 
     * @return the correct subclass of the PKCS#7 message
     */
    public static PKCS7Message getInstance(byte[] b64, PKCS7ProviderConfiguration defaultFactories) throws GeneralSecurityException {
        // Null or empty input is rejected with an unchecked IllegalArgumentException, not
        // PKCS7MessageException.
        if ((b64 == null) || (b64.length == 0)) {
            throw new IllegalArgumentException(StringTable.get(87532));
        }

        byte[] temp = (byte[]) null;

        // The marker is turned into bytes with the platform default charset.
        byte[] begin_pkcs7_id = StringTable.get(87560).getBytes();

        // Base64 input starting with the marker is decoded first
        if (b64.length > begin_pkcs7_id.length) {
            temp = new byte[begin_pkcs7_id.length];
            System.arraycopy(b64, 0, temp, 0, temp.length);
            if (Arrays.equals(begin_pkcs7_id, temp)) {
                b64 = Base64.base64DecodeWithDelimiters(b64);
            }
        }

        try {
            ContentInfo ci = new ContentInfo();
            ci.decode(b64);
            return getInstance(defaultFactories, ci);
        } catch (DecodingException de) {
            // Wrapped without a message of its own.
            throw new PKCS7MessageException(de);
        }
    }

    /**
     * A method which will automatically generate a {@link PKCS7Message} out of the {@link ContentInfo}
     * object received.
     * 
     * @param defaultFactories
     *            which objects to use while decoding content
     * 
     * @param ci
     *            the ASN1 definitions which contain the PKCS#7 Message
     * 
     * @return the correct subclass of the PKCS#7 message
     */
    public static PKCS7Message getInstance(PKCS7ProviderConfiguration defaultFactories, ContentInfo ci) throws GeneralSecurityException {
        // An unregistered content type ends in PKCS7MessageException, never in a null return.
        PKCS7Message pkcsMsg = (PKCS7Message) oidClassTable.getObject(ci.getContentType());
        if (pkcsMsg != null) {

            // The configuration and provider are set before decode, so the subclass decode can
            // already use them. The message keeps its own copy of the provider string, so later
            // setProvider calls on either object do not affect the other.
            pkcsMsg.providerConf = defaultFactories;
            pkcsMsg.provider = defaultFactories.getProvider();

            pkcsMsg.decode(ci.getContent(), defaultFactories);
        } else {
            throw new PKCS7MessageException(StringTable.get(87515));
        }

        return pkcsMsg;
    }

    public static PKCS7Message getInstanceEncapsulated(PKCS7ProviderConfiguration defaultFactories, ContentInfo ci) throws GeneralSecurityException {
        PKCS7Message pkcsMsg = (PKCS7Message) oidClassTable.getObject(ci.getContentType());
        if (pkcsMsg != null) {
            pkcsMsg.providerConf = defaultFactories;
            pkcsMsg.provider = defaultFactories.getProvider();

            // Inverse of getEncapsulatedContentInfo. The content must be an OCTET STRING, and its
            // bytes are parsed again as the real content.
            ASN1OctetString encapsulatedContent = new ASN1OctetString();

            try {
                ci.getContent().copyContent(encapsulatedContent);
            } catch (DecodingException de) {
                throw new PKCS7MessageException(StringTable.get(87492), de);
            }

            // this will call the inheriting classes' decode method which should
            // instantiate the content of this message and fill all the other
            // fields.
            pkcsMsg.decode(new ASN1Any(encapsulatedContent.getByteArray()), defaultFactories);

        } else {
            throw new PKCS7MessageException(StringTable.get(87515));
        }

        return pkcsMsg;
    }

    /**
     * A method which will automatically generate a PKCS#7 Message out of the {@link ContentInfo}
     * object received.
     * 
     * @param ci
     *            the ASN1 definitions which contain the PKCS#7 Message
     * @return the correct subclass of the PKCS#7 message
     */
    public static PKCS7Message getInstance(ContentInfo ci) throws GeneralSecurityException {

        return getInstance(new PKCS7ProviderConfiguration(), ci);
    }

    /**
     * A method which will automatically generate a PKCS#7 Message out of the {@link ContentInfo}
     * object received.
     * 
     * @param ci
     *            the ASN1 definitions which contain the PKCS#7 Message
     * @return the correct subclass of the PKCS#7 message
     */
    public static PKCS7Message getInstance(ContentInfo ci, String provider) throws GeneralSecurityException {
        return getInstance(new PKCS7ProviderConfiguration(provider), ci);
    }

    /**
     * decodes this message from an ASN1 object, with default providers.
     * 
     * @param asn1Any
     *            the ASN1 object containing the data to be decoded.
     */
    protected void decode(ASN1Any asn1Any) throws GeneralSecurityException {
        // Uses a fresh default configuration, whose provider is null.
        decode(asn1Any, new PKCS7ProviderConfiguration());
    }

    /**
     * decodes this message from an ASN1 object.
     * 
     * @param asn1Any
     *            the ASN1 object containing the data to be decoded.
     * @param defaultFactories
     *            which objects to use while generating content
     */
    protected abstract void decode(ASN1Any asn1Any, PKCS7ProviderConfiguration defaultFactories) throws GeneralSecurityException;

    /**
     * Sets the version of this message.
     * 
     * @param v
     *            the PKCS#7 RFC2315 version of that should be used to create this
     *            message
     */
    public void setVersion(int v) {
        version = v;
    }

    /**
     * Returns the version of this message
     */
    public int getVersion() {
        return version;
    }

    /**
     * Verifies the content of this message. Does nothing by default.
     * 
     * @throws PKCS7MessageException
     *             if content is not verified
     */
    public void verify() throws PKCS7MessageException {
    }

    /**
     * Sets the provider name to be used
     * 
     * @param provider
     */
    public void setProvider(String provider) {
        this.provider = provider;
    }

    /**
     * Returns the provider name being used
     * 
     * @return the provider name
     */
    public String getProvider() {
        return provider;
    }

    protected abstract void toStringValue(StringBuffer sbuf, String prefix);

    public void toString(StringBuffer sbuf, String prefix) {
        // Uses the simple class name; for example "a.b.C" becomes "C". A name without a package is
        // used as is.
        String baseClassName = this.getClass().getName();
        int posBaseClassName = baseClassName.lastIndexOf('.');
        if (posBaseClassName >= 0) {
            baseClassName = baseClassName.substring(posBaseClassName + 1);
        }

        sbuf.append(StringTable.get(2569) + prefix + StringTable.get(4756) + baseClassName
                + StringTable.get(2569));
        // Nested output gets a longer prefix, so each level is indented further.
        toStringValue(sbuf, prefix + StringTable.get(8039));
        sbuf.append(StringTable.get(2569) + prefix + StringTable.get(518));
    }

    /**
     * Final, so subclasses change the text only through toStringValue. Output starts with an empty
     * prefix.
     */
    public final String toString() {
        StringBuffer sbuf = new StringBuffer();
        toString(sbuf, "");
        return sbuf.toString();
    }

}
