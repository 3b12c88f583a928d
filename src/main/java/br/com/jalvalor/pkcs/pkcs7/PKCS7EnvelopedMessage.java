package br.com.jalvalor.pkcs.pkcs7;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Exception;
import br.com.jalvalor.asn1.ASN1Null;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.ByteSourceException;
import br.com.jalvalor.asn1.CipherByteSource;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentEncryptionAlgorithmIdentifier;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentType;
import br.com.jalvalor.pkcs.pkcs7.asn1.EncryptedContent;
import br.com.jalvalor.pkcs.pkcs7.asn1.EncryptedContentInfo;
import br.com.jalvalor.pkcs.pkcs7.asn1.EnvelopedData;
import br.com.jalvalor.pkcs.pkcs7.asn1.PKCS7Constants;
import br.com.jalvalor.pkcs.pkcs7.asn1.RecipientInfo;
import br.com.jalvalor.pkcs.pkcs7.asn1.RecipientInfos;
import br.com.jalvalor.pkcs.pkcs7.asn1.RiSequence;
import br.com.jalvalor.pkcs.pkcs7.asn1.RiSet;
import br.com.jalvalor.pkix.x509.AlgorithmMap;

import java.io.IOException;
import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

/**
 * Implements an EnvelopedData message.
 */
public class PKCS7EnvelopedMessage extends PKCS7ContainerMessage {
    /** The message OID. */
    public static final String OID = PKCS7Constants.ENVELOPEDDATA.toString();

    private static final int ED_VER_0 = 0;
    private static final int ED_VER_1 = 1;
    private List recipients = new ArrayList();
    private ByteSource encryptedContent;
    private ContentType contentType;
    private String contentEncryptionAlgorithm;
    private String algorithm;
    private SecretKey secretKey;
    private AlgorithmParameters algorithmParameters;
    private String keyEncryptionProvider;

    /**
     * Creates an empty PKCS7EnvelopedMessage.
     */
    public PKCS7EnvelopedMessage() {
    }

    /**
     * Creates an PKCS7EnvelopedMessage that encapsulates another PKCS7Message to be encrypted.
     * 
     * @param subMessage
     *            PKCS7Message to be encrypted
     */
    public PKCS7EnvelopedMessage(PKCS7Message subMessage) {
        super(subMessage);
    }

    /**
     * Builds the EnvelopedData structure, encrypting the content and the key for each recipient.
     */
    protected br.com.jalvalor.asn1.ASN1Object getASN1Content(PKCS7ProviderConfiguration config)
            throws PKCS7MessageException, GeneralSecurityException {
        EnvelopedData envData = new EnvelopedData();
        envData.setVersion(getEnvelopedDataVersion());

        //
        // Create the recipient list
        //
        RecipientInfo recipInfo = new RecipientInfo();
        RecipientInfos recipInfos = new RecipientInfos();
        RiSequence recipList = new RiSequence();
        RiSet recipSet = new RiSet();

        // The getVersion() value chooses how the recipients are encoded. Version 1 puts them in an
        // RiSet and any other version in an RiSequence. The decode method reads the form back from
        // recipInfos.which() and does not use getVersion().
        if (getVersion() == 1) {
            recipInfos.setRiSet(recipSet);
        } else {
            recipInfos.setRiSequence(recipList);
        }

        for (Iterator iter = recipients.iterator(); iter.hasNext();) {
            RecipientInformation recInfo = (RecipientInformation) iter.next();
            // Every recipient wraps the same secretKey, so a key must first be set through one of
            // the setContentEncryption methods. Recipients are encoded in the order they were
            // added.
            recipInfo = recInfo.getRecipientInfo(secretKey, config);
            if (getVersion() == 1) {
                recipSet.add(recipInfo);
            } else {
                recipList.add(recipInfo);
            }
        }
        envData.setRecipientInfos(recipInfos);

        // Encrypt Content
        EncryptedContentInfo encInfo = encrypt(config);
        envData.setEncryptedContentInfo(encInfo);
        return envData;
    }

    /**
     * Returns the EnvelopedData content type.
     */
    protected ContentType getASN1ContentType() {
        return new ContentType(PKCS7Constants.ENVELOPEDDATA.toString());
    }

    /**
     * Decodes the EnvelopedData structure held in the given ASN1Any.
     */
    protected void decode(ASN1Any any, PKCS7ProviderConfiguration config) throws PKCS7MessageException {
        EnvelopedData envData = new EnvelopedData();
        try {
            any.copyContent(envData);
        } catch (DecodingException e) {
            throw new PKCS7MessageException(e);
        }
        AlgorithmMap algorithmMap = AlgorithmMap.getInstance();
        contentType = envData.getEncryptedContentInfo().getContentType();
        contentEncryptionAlgorithm = algorithmMap.getAlgorithm(envData.getEncryptedContentInfo()
                .getContentEncryptionAlgorithm());

        // TODO: Decidir se é necessário manter o campo algorithmParameters
        try {
            // Reset first so that parameters from an earlier decode or setContentEncryption call
            // do not carry over into this message.
            algorithmParameters = null;
            ASN1Any parameters = envData.getEncryptedContentInfo().getContentEncryptionAlgorithm().getParameters();
            if (parameters != null) {
                ASN1Null nullParam = new ASN1Null();
                try {
                    // An ASN.1 NULL parameter decodes cleanly and leaves algorithmParameters null,
                    // meaning "no parameters". Any other encoding fails this decode and falls into
                    // the catch.
                    parameters.copyContent(nullParam);
                } catch (DecodingException e) {
                    // Parameters are not NULL: decode them as algorithm parameters
                    algorithmParameters = AlgorithmParameters.getInstance(contentEncryptionAlgorithm);
                    algorithmParameters.init(parameters.getBytes());
                }
            }
        } catch (Exception e) {
            throw new PKCS7MessageException(e);
        }

        // When the encrypted content is absent, the encryptedContent field is left as it was: null
        // on a new object.
        if (envData.getEncryptedContentInfo().hasEncryptedContent()) {
            encryptedContent = envData.getEncryptedContentInfo().getEncryptedContent().getByteSourceContent();
        }

        RecipientInfos recipInfos = envData.getRecipientInfos();
        RecipientInfo recipInfo = null;
        if (recipInfos.which() == 1) {
            RiSequence list = recipInfos.getRiSequence();
            for (int i = 0; i < list.size(); i++) {
                recipInfo = (RecipientInfo) list.get(i);
                RecipientInformation recinfo = new RecipientInformation(recipInfo);
                // Decoded recipients are appended to the existing list, which is not cleared
                // first.
                recipients.add(recinfo);
            }
        } else {
            // default behavior
            RiSet set = recipInfos.getRiSet();
            for (int i = 0; i < set.size(); i++) {
                recipInfo = (RecipientInfo) set.get(i);
                RecipientInformation recinfo = new RecipientInformation(recipInfo);
                recipients.add(recinfo);
            }
        }
    }

    /**
     * Sets the symmetric key information for the content encryption process.
     * 
     * @param algorithm
     *            symmetric cipher algorithm
     * @param key
     *            a key to be used in symmetric encryption process
     * @param encAlgParams
     *            algorithm parameters for the cipher algorithm
     */
    public void setContentEncryption(String algorithm, SecretKey key, AlgorithmParameters encAlgParams) {
        this.algorithm = algorithm;
        this.secretKey = key;
        this.algorithmParameters = encAlgParams;
    }

    /**
     * Generate the encryption key according to parameters passed.
     * 
     * @param algorithm
     *            symmetric algorithm name used for encryption
     * @param keySize
     *            size of the cipher key
     * @param algParams
     *            algorithm parameters specification
     * @param encAlgParams
     *            algorithm parameters to be set in the EncryptedMessage
     * @param config
     *            key generator factory
     * @throws GeneralSecurityException
     */
    public void setContentEncryption(String algorithm, int keySize, AlgorithmParameterSpec algParams,
            AlgorithmParameters encAlgParams, final PKCS7ProviderConfiguration config) throws GeneralSecurityException {
        // A null config falls back to a default PKCS7ProviderConfiguration.
        final PKCS7ProviderConfiguration _config = config == null ? new PKCS7ProviderConfiguration() : config;
        KeyGenerator kg = _config.getEnvelopedMsgKeyGenFactory().createKeyGenerator(algorithm);

        // encAlgParams is stored as given. It is not derived from algParams or from the generated
        // key, so the two must agree for encryption to succeed.
        this.algorithmParameters = encAlgParams;
        if (algParams != null) {
            kg.init(algParams);
        }

        // KeyGenerator.init replaces any earlier init. When both algParams and a non-zero keySize
        // are given, the key size wins. When keySize is 0 and algParams is null, the generator
        // uses its provider default.
        if (keySize != 0) {
            kg.init(keySize);
        }

        SecretKey key = kg.generateKey();
        this.algorithm = algorithm;
        this.secretKey = key;
    }

    /**
     * Decrypts the EnvelopedMessage using a given recipient's information. Upon decrypt, the encapsulated PKCS7Message
     * is decoded and its type is set.
     * 
     * @param issuer
     *            recipient's X.509 certificate issuer
     * @param serialNumber
     *            recipient's X.509 certificate serial number
     * @param key
     *            recipient's private key
     * @throws PKCS7MessageException
     * @throws GeneralSecurityException
     */
    public void decrypt(Principal issuer, BigInteger serialNumber, PrivateKey key) throws PKCS7MessageException,
            GeneralSecurityException {
        decrypt(issuer, serialNumber, key, new PKCS7ProviderConfiguration());
    }

    /**
     * Decrypts the EnvelopedMessage using a given recipient's information and a custom provider configuration. Upon
     * decrypt, the encapsulated PKCS7Message is decoded and its type is set.
     * 
     * @param issuer
     *            recipient's X.509 certificate issuer
     * @param serialNumber
     *            recipient's X.509 certificate serial number
     * @param key
     *            recipient's private key
     * @param config
     *            to create providers and provider instances.
     * @throws PKCS7MessageException
     * @throws GeneralSecurityException
     */
    public void decrypt(Principal issuer, BigInteger serialNumber, PrivateKey key,
            final PKCS7ProviderConfiguration config) throws PKCS7MessageException, GeneralSecurityException {
        try {
            PKCS7EnvelopeDecryptParameters params = new PKCS7EnvelopeDecryptParameters();
            params.issuer = issuer;
            params.serialNumber = serialNumber;
            params.key = key;
            // The state is copied into a parameter holder so that decryptStatic can run without
            // this instance.
            params.algorithmParameters = algorithmParameters;
            params.recipients = recipients;
            params.encryptedContent = encryptedContent;
            params.contentEncryptionAlgorithm = contentEncryptionAlgorithm;
            params.contentType = contentType;

            // messageDecrypted is only reached once a recipient matched and the sub message was
            // built and set. Any exception skips it.
            setSubMessage(decryptStatic(params, config));
            messageDecrypted();
        } catch (ClassNotFoundException e) {
            throw new PKCS7MessageException(e);
        }
    }

    /**
     * Decrypts the EnvelopedMessage with a given secret key.
     * 
     * @param decryptedKey
     *            SecretKey used to decrypt the content.
     * @param config
     *            to create providers and provider instances.
     * @throws PKCS7MessageException
     * @throws GeneralSecurityException
     */
    public void decrypt(SecretKey decryptedKey, final PKCS7ProviderConfiguration config) throws PKCS7MessageException,
            GeneralSecurityException {
        AlgorithmParameterSpec algParamsSpec = null;
        if (algorithmParameters != null) {
            // TODO: Decidir se vai manter o campo algorithmParameters
            try {
                // The spec class is looked up by the parameters' own algorithm name. Any failure,
                // including an unknown name, is wrapped in a PKCS7MessageException.
                algParamsSpec = algorithmParameters.getParameterSpec(AlgorithmMap.getInstance().getSpecClass(
                        algorithmParameters.getAlgorithm()));
            } catch (Exception e) {
                throw new PKCS7MessageException(StringTable.get(-20125), e);
            }
        }

        CipherByteSource content = null;
        try {
            // Decryption uses the recipient-info cipher factory from config, so config must not be
            // null here.
            content = new CipherByteSource(contentEncryptionAlgorithm, Cipher.DECRYPT_MODE, decryptedKey,
                    algParamsSpec, config.getRecipeintInfoDecCipherFactory(), encryptedContent);
        } catch (ByteSourceException e) {
            throw new PKCS7MessageException(StringTable.get(-20083), e);
        }

        ASN1Any anyContent = new ASN1Any(content);

        ContentInfo contentInfo = new ContentInfo();
        contentInfo.setContentType(contentType);
        contentInfo.setContent(anyContent);

        // The result is assigned directly to the field. Unlike the private-key path,
        // messageDecrypted is not called.
        subMessage = PKCS7Message.getInstance(config, contentInfo);
    }

    /**
     * Called after a successful decrypt with a recipient's private key. Can be overridden.
     * 
     * @throws PKCS7MessageException
     */
    protected void messageDecrypted() throws PKCS7MessageException {
    }

    /**
     * Decrypts the content for the recipient matching the given issuer and serial number. The result is not stored
     * in the current object.
     * 
     * @return the decrypted content.
     * @throws PKCS7MessageException
     * @throws GeneralSecurityException
     * @throws ClassNotFoundException
     * @param config
     *            to create providers and provider instances.
     */
    static PKCS7Message decryptStatic(PKCS7EnvelopeDecryptParameters params, PKCS7ProviderConfiguration config)
            throws PKCS7MessageException, GeneralSecurityException, ClassNotFoundException {
        Principal issuer = params.issuer;
        BigInteger serialNumber = params.serialNumber;
        PrivateKey key = params.key;
        AlgorithmParameters _algorithmParameters = params.algorithmParameters;
        List _recipients = params.recipients;
        ByteSource _encryptedContent = params.encryptedContent;
        String _contentEncryptionAlgorithm = params.contentEncryptionAlgorithm;
        ContentType _contentType = params.contentType;

        // Only the first recipient whose issuer and serial number both match is used. When none
        // matches, the exception below is thrown.
        RecipientInformation info = getRecipientInformation(issuer, serialNumber, _recipients);
        if (info != null) {
            ASN1Any anyContent = null;
            AlgorithmParameterSpec algParamsSpec = null;
            if (_algorithmParameters != null) {
                // The spec is derived the same way as in decrypt(SecretKey, ...). Here a missing
                // spec class propagates as ClassNotFoundException and is not wrapped.
                algParamsSpec = (AlgorithmParameterSpec) _algorithmParameters.getParameterSpec(AlgorithmMap
                        .getInstance().getSpecClass(_algorithmParameters.getAlgorithm()));
                anyContent = info.decrypt(_encryptedContent, key, _contentEncryptionAlgorithm, algParamsSpec, config);
            } else {
                anyContent = info.decrypt(_encryptedContent, key, _contentEncryptionAlgorithm, null, config);
            }

            ContentInfo contentInfo = new ContentInfo();
            contentInfo.setContentType(_contentType);
            contentInfo.setContent(anyContent);
            return PKCS7Message.getInstance(config, contentInfo);
        }

        throw new PKCS7MessageException(new StringBuffer(StringTable.get(-20207)).append(issuer).append(StringTable.get(-20172)).append(
                serialNumber).append(StringTable.get(-20153)).toString());
    }

    /**
     * Helper.
     * 
     * @param cert
     *            recipient's X.509 certificate
     * @param key
     *            recipient's private key
     * @throws PKCS7MessageException
     * @throws GeneralSecurityException
     */
    public void decrypt(Certificate cert, PrivateKey key) throws PKCS7MessageException, GeneralSecurityException {
        decrypt(cert, key, new PKCS7ProviderConfiguration());
    }

    /**
     * Helper.
     * 
     * @param cert
     *            recipient's X.509 certificate
     * @param key
     *            recipient's private key
     * @param config
     *            to create providers and provider instances.
     * @throws PKCS7MessageException
     * @throws GeneralSecurityException
     */
    public void decrypt(Certificate cert, PrivateKey key, final PKCS7ProviderConfiguration config)
            throws PKCS7MessageException, GeneralSecurityException {
        // A certificate that is not an X509Certificate is ignored without an error, and no sub
        // message is set.
        if (cert instanceof X509Certificate) {
            // The certificate's issuer DN and serial number must equal the values stored in a
            // RecipientInformation for decryptStatic to find it.
            decrypt(((X509Certificate) cert).getIssuerDN(), ((X509Certificate) cert).getSerialNumber(), key, config);
        }
    }

    /**
     * Adds a new recipient using a RecipientInformation object to hold its public information.
     * 
     * @see br.com.jalvalor.pkcs.pkcs7.RecipientInformation
     * @param recip
     *            the RecipientInformation
     */
    public void addRecipient(RecipientInformation recip) {
        // Null is accepted here, but the encode loop and the recipient search then cast it and
        // call methods on it.
        recipients.add(recip);
    }

    /**
     * List of RecipientInformations.
     * 
     * @return a List of RecipientInformation
     */
    public List getRecipientInformations() {
        // This is the live list, so changes made through it affect the next encode and decrypt.
        return recipients;
    }

    /**
     * The RecipientInformation located at position index.
     * 
     * @return the RecipientInformaion object stored at position index or null if the list is empty or the index exceeds
     *         the list's sie.
     */
    public RecipientInformation getRecipientInformation(int index) {
        // An index equal to or past the end returns null. For example, with 2 recipients, index 2
        // gives null. A negative index reaches List.get and throws IndexOutOfBoundsException.
        if (recipients.size() <= index) {
            return null;
        }

        return (RecipientInformation) recipients.get(index);
    }

    /**
     * Search for a given RecipientInfo in the List.
     */
    private static RecipientInformation getRecipientInformation(Principal issuer, BigInteger serialNumber, List recips) {
        RecipientInformation info = null;
        for (Iterator iter = recips.iterator(); iter.hasNext();) {
            info = (RecipientInformation) iter.next();
            // Both the issuer and the serial number must match. The Principal comparison relies on
            // the stored issuer's equals implementation.
            if (info.getIssuer().equals(issuer) && info.getSerialNumber().equals(serialNumber)) {
                return info;
            }
        }
        return null;
    }

    /**
     * Performs the encryption process.
     * 
     * @param config
     *            to create providers and provider instances.
     * @return the EncryptedContentInfo
     * @throws PKCS7MessageException
     * @throws GeneralSecurityException
     */
    private EncryptedContentInfo encrypt(PKCS7ProviderConfiguration config) throws PKCS7MessageException,
            GeneralSecurityException {
        try {
            AlgorithmMap algorithmMap = AlgorithmMap.getInstance();

            // A sub message must be set before encoding; its ContentInfo supplies the clear bytes.
            ByteSource clearContent = getContentByteSource(getSubMessage().getContentInfo());
            // TODO: Decidir se vai manter o campo algorithmParameters
            AlgorithmParameterSpec algParamsSpec = null;
            if (algorithmParameters != null) {
                try {
                    // Here the spec class is looked up by the algorithm name given to
                    // setContentEncryption. The decrypt paths use the parameters' own algorithm
                    // name instead.
                    algParamsSpec = (AlgorithmParameterSpec) algorithmParameters.getParameterSpec(algorithmMap
                            .getSpecClass(algorithm));
                } catch (ClassNotFoundException e) {
                    throw new PKCS7MessageException(e);
                }
            }
            // The cipher comes from the enveloped-message encryption factory in config. The
            // algorithm, key and spec must all agree, or the cipher factory or CipherByteSource
            // will reject them.
            CipherByteSource encryptedContent = new CipherByteSource(algorithm, Cipher.ENCRYPT_MODE, secretKey,
                    algParamsSpec, config.getEnvelopedMsgEncCipherFactory(), clearContent);

            EncryptedContentInfo encInfo = new EncryptedContentInfo();
            // The inner message's content type is recorded so that the decrypt side can rebuild a
            // ContentInfo of the same type.
            encInfo.setContentType(getSubMessage().getASN1ContentType());

            ContentEncryptionAlgorithmIdentifier cryptAlgId = new ContentEncryptionAlgorithmIdentifier();
            // When parameters are present they are encoded into the algorithm identifier, so a
            // decoder can recover them. Otherwise the identifier is built from the algorithm name
            // alone.
            if (algorithmParameters != null) {
                algorithmMap.getAlgorithmIdentifier(algorithmParameters, cryptAlgId);
            } else {
                algorithmMap.getAlgorithmIdentifier(algorithm, cryptAlgId);
            }

            encInfo.setContentEncryptionAlgorithm(cryptAlgId);
            EncryptedContent encryptedContentContainer = new EncryptedContent();
            encryptedContentContainer.setByteSource(encryptedContent);
            encInfo.setEncryptedContent(encryptedContentContainer);
            return encInfo;
        } catch (ASN1Exception e) {
            throw new PKCS7MessageException(e);
        } catch (PKCS7MessageException e) {
            throw new PKCS7MessageException(e);
        } catch (IOException e) {
            throw new PKCS7MessageException(e);
        }
    }

    /**
     * Internal helper.
     */
    protected void toStringValue(StringBuffer buffer, String indentation) {
        //
        // Version attribute
        //
        buffer.append(new StringBuffer(String.valueOf(indentation)).append(StringTable.get(-22020)).append(
                getEnvelopedDataVersion()).append(StringTable.get(2569)).toString());

        //
        // Recipients
        //
        buffer.append(new StringBuffer(String.valueOf(indentation)).append(StringTable.get(-20299)).toString());
        if (recipients != null) {
            for (Iterator iter = recipients.iterator(); iter.hasNext();) {
                RecipientInformation recInfo = (RecipientInformation) iter.next();
                recInfo.toString(buffer, new StringBuffer(String.valueOf(indentation)).append(StringTable.get(8039)).toString());
            }
        } else {
            buffer.append(StringTable.get(-26132));
        }

        //
        // The sub message, if set.
        //
        if (getSubMessage() != null) {
            buffer.append(new StringBuffer(StringTable.get(2569)).append(indentation).append(StringTable.get(-20283)).toString());
            getSubMessage().toString(buffer,
                    new StringBuffer(String.valueOf(indentation)).append(StringTable.get(8039)).toString());
        }

        //
        // The encrypted content
        //
        buffer.append(new StringBuffer(StringTable.get(2569)).append(indentation).append(StringTable.get(-20270)).toString());
        if (encryptedContent != null) {
            encryptedContent.toString(buffer,
                    new StringBuffer(String.valueOf(indentation)).append(StringTable.get(8039)).toString());
        }
    }

    /**
     * Sets the key encryption provider. If null is passed, the provider will be set to the dafault one.
     * 
     * @param provider
     *            the provider's name, or null.
     */
    public void setKeyEncryptionProvider(String provider) {
        keyEncryptionProvider = provider;
    }

    /**
     * Gets the key encryption provider. If null is returned, the default provider is being used.
     * 
     * @return the provider name, or null for default
     */
    public String getKeyEncryptionProvider() {
        return keyEncryptionProvider;
    }

    /**
     * The message version is mapped to the EnvelopedData version. Version 1 gives 0, version 2
     * gives 1, and any other value gives 0.
     */
    private int getEnvelopedDataVersion() {
        int out = ED_VER_0;
        switch (getVersion()) {
        case 1:
            out = ED_VER_0;
            break;
        case 2:
            out = ED_VER_1;
        }
        return out;
    }

    /**
     * This is a plain holder filled by decrypt() for decryptStatic. decryptStatic reads every
     * field except algorithmParameterSpec.
     */
    public static class PKCS7EnvelopeDecryptParameters {
        public Principal issuer;
        public BigInteger serialNumber;
        public PrivateKey key;
        public AlgorithmParameters algorithmParameters;
        public AlgorithmParameterSpec algorithmParameterSpec;
        public List recipients;
        public ByteSource encryptedContent;
        public String contentEncryptionAlgorithm;
        public ContentType contentType;
    }
}
