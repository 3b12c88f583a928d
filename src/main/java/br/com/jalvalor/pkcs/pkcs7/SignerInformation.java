/*
 * Represents one signer of a PKCS#7 signed message, built from an issuer and serial number, from
 * an X.509 certificate, or by decoding an ASN.1 SignerInfo whose attributes, algorithm names and
 * encrypted digest are copied into plain fields. getSignerInfo works the other way: it hashes the
 * content and the authenticated attributes, encrypts a DigestInfo with the private key through a
 * Cipher, and assembles a new SignerInfo. verifySignature decrypts the stored encrypted digest
 * with a public key and compares it with digests recomputed the same way. Both paths share the
 * attribute lists, the encrypted digest and an optional precomputed content digest. Both also take
 * a signed-data version that picks SET or SEQUENCE attribute encoding and which bytes of the
 * content are hashed.
 */
package br.com.jalvalor.pkcs.pkcs7;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Exception;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkcs.pkcs7.asn1.AaSequence;
import br.com.jalvalor.pkcs.pkcs7.asn1.AaSet;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo;
import br.com.jalvalor.pkcs.pkcs7.asn1.DigestAlgorithmIdentifier;
import br.com.jalvalor.pkcs.pkcs7.asn1.DigestEncryptionAlgorithmIdentifier;
import br.com.jalvalor.pkcs.pkcs7.asn1.DigestInfo;
import br.com.jalvalor.pkcs.pkcs7.asn1.EncryptedDigest;
import br.com.jalvalor.pkcs.pkcs7.asn1.IssuerAndSerialNumber;
import br.com.jalvalor.pkcs.pkcs7.asn1.PKCS7Constants;
import br.com.jalvalor.pkcs.pkcs7.asn1.SignerInfo;
import br.com.jalvalor.pkcs.pkcs7.asn1.SignerInfoAuthenticatedAttributes;
import br.com.jalvalor.pkcs.pkcs7.asn1.SignerInfoUnauthenticatedAttributes;
import br.com.jalvalor.pkcs.pkcs7.asn1.UaSequence;
import br.com.jalvalor.pkcs.pkcs7.asn1.UaSet;
import br.com.jalvalor.pkcs.pkcs9.ContentTypeAttribute;
import br.com.jalvalor.pkcs.pkcs9.MessageDigestAttribute;
import br.com.jalvalor.pkix.x509.AlgorithmMap;
import br.com.jalvalor.pkix.x509.AttributeList;
import br.com.jalvalor.pkix.x509.X509Attribute;
import br.com.jalvalor.pkix.x509.X509Principal;
import br.com.jalvalor.pkix.x509.exp.asn1.Attribute;
import br.com.jalvalor.pkix.x509.exp.asn1.Name;

import java.io.IOException;
import java.math.BigInteger;
import java.security.AlgorithmParameters;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.Principal;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.cert.Certificate;
import java.security.cert.X509Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Iterator;

import javax.crypto.Cipher;

import org.apache.log4j.Category;

/**
 * Mutable holder whose setters only store values; nothing is checked until getSignerInfo or
 * verifySignature reads the fields, so everything a path needs must be set before it is called.
 */
public class SignerInformation {

    /**
     * Logger for the debug traces of digests and ciphertexts; each trace is guarded by
     * isDebugEnabled, so the hex conversion and extra encoding are skipped otherwise.
     */
    private static final Category cat = Category.getInstance(SignerInformation.class);
    /**
     * Signed-data version codes passed in by callers. The decoding constructor maps an ASN.1
     * SignerInfo version of 0 to SD_VER_1 and any other value to SD_VER_2. getSignerInfo writes 2
     * for SD_VER_2 and 1 for anything else.
     */
    private static final int SD_VER_1 = 1;
    private static final int SD_VER_2 = 2;
    
    /**
     * Issuer of the signer's certificate; getSignerInfo converts it to an X.509 Name, first
     * wrapping it in an X509Principal when it is some other Principal type.
     */
    private Principal issuer;
    private BigInteger serialNumber;

    /**
     * Algorithm names rather than identifiers. AlgorithmMap translates them to and from the ASN.1
     * algorithm identifiers, and they are passed to the provider factories that create the
     * MessageDigest and Cipher.
     */
    private String messageDigestAlgorithm;
    private String encryptionAlgorithm;

    /**
     * Read only when getSignerInfo holds no encrypted digest and must sign; verification never
     * uses it.
     */
    private PrivateKey privateKey;
    /**
     * Optional cipher parameters. When non-null they are turned into a parameter spec of the class
     * AlgorithmMap names for the encryption algorithm and passed to Cipher.init, both when signing
     * and when verifying. When null, the cipher is initialised with the key alone.
     */
    private AlgorithmParameters algorithmParameters;
    /**
     * Set only by the decoding constructor and otherwise read only in one verification error
     * message; the signedDataVersion argument, not this field, drives encoding and hashing.
     */
    private int version = SD_VER_2;
    
    /**
     * Signature bytes. When non-null, getSignerInfo copies them into the new SignerInfo instead of
     * signing again, and verifySignature decrypts them.
     */
    private byte[] encryptedDigest;
    /**
     * Attribute lists of X509Attribute objects. A decoded signer always has both lists, possibly
     * empty. For other signers they stay null until set, or, for the authenticated list, until
     * getSignerInfo creates it.
     */
    private AttributeList authenticatedAttributes;
    private AttributeList unauthenticatedAttributes;

    /**
     * The authenticated-attributes structure exactly as decoded. It is null when the signer was
     * not decoded or carried none, and verifySignature hashes it in preference to the list.
     */
    private SignerInfoAuthenticatedAttributes signerInfoAuthentAttributes;
    
    /**
     * Digest supplied through setDigestContent. When non-null it replaces hashing of the content
     * in both getSignerInfo and verifySignature, so the content is then not hashed at all.
     */
    private byte[] digestContent;

    // Instantiates the PKCS#9 attribute types once when the class is loaded
    static {
        new ContentTypeAttribute();
        new MessageDigestAttribute();
    }

    /**
     * Leaves the algorithms, key and attributes unset; they must be supplied through the setters
     * before getSignerInfo can sign.
     */
    public SignerInformation(Principal issuer, BigInteger serialNumber) {
        this.issuer = issuer;
        this.serialNumber = serialNumber;
    }

    /**
     * Copies only the issuer name and serial number; for a certificate that is not an
     * X509Certificate, both stay null.
     */
    public SignerInformation(Certificate cert) {
        if (cert instanceof X509Certificate) {
            X509Certificate c = (X509Certificate) cert;
            this.issuer = c.getIssuerDN();
            this.serialNumber = c.getSerialNumber();
        }
    }

    /**
     * Decodes an incoming SignerInfo; any ASN1Exception raised while reading it is rethrown as a
     * PKCS7MessageException carrying the same message.
     */
    protected SignerInformation(SignerInfo signerInfo) throws GeneralSecurityException,
            PKCS7MessageException {
        try {
            // Example: a SignerInfo with version 0 gives SD_VER_1, while 1, 2 or any other value
            // gives SD_VER_2.
            if (signerInfo.getVersion().getValue().intValue() == 0) {
                version = SD_VER_1;
            } else {
                version = SD_VER_2;
            }
            
            // Created even when the SignerInfo carries no authenticated attributes, so a decoded
            // signer always has a list, empty in that case.
            authenticatedAttributes = new AttributeList();
            if (signerInfo.hasAuthenticatedAttributes()) {
                signerInfoAuthentAttributes = signerInfo.getAuthenticatedAttributes();
                // which() tells the choice apart: 0 is read through getAaSet and 1 through
                // getAaSequence, and any other value leaves the list empty. Each Attribute is
                // wrapped by X509Attribute.getInstance and added in its original order.
                switch (signerInfo.getAuthenticatedAttributes().which()) {
                case 0: {
                    AaSet set = signerInfo.getAuthenticatedAttributes().getAaSet();
                    for (int i = 0; i < set.size(); i++) {
                        Attribute oldattr = set.get(i);
                        X509Attribute newattr = X509Attribute.getInstance(oldattr);
                        authenticatedAttributes.addAttribute(newattr);
                    }
                    break;
                }
                case 1: {
                    AaSequence seq = signerInfo.getAuthenticatedAttributes().getAaSequence();
                    for (int i = 0; i < seq.size(); i++) {
                        X509Attribute attr = X509Attribute.getInstance(seq.get(i));
                        authenticatedAttributes.addAttribute(attr);
                    }
                    break;
                }
                }
            }
            // Same conversion for the unauthenticated attributes, whose raw structure is not kept
            // because it is never hashed.
            unauthenticatedAttributes = new AttributeList();
            if (signerInfo.hasUnauthenticatedAttributes()) {
                switch (signerInfo.getUnauthenticatedAttributes().which()) {
                case 0: {
                    UaSet set = signerInfo.getUnauthenticatedAttributes().getUaSet();
                    for (int i = 0; i < set.size(); i++) {
                        Attribute oldattr = set.get(i);
                        X509Attribute newattr = X509Attribute.getInstance(oldattr);
                        unauthenticatedAttributes.addAttribute(newattr);
                    }
                    break;
                }
                case 1: {
                    UaSequence seq = signerInfo.getUnauthenticatedAttributes().getUaSequence();
                    for (int i = 0; i < seq.size(); i++) {
                        Attribute oldattr = seq.get(i);
                        X509Attribute newattr = X509Attribute.getInstance(oldattr);
                        unauthenticatedAttributes.addAttribute(newattr);
                    }
                    break;
                }
                }
            }
            // Turns the digest and encryption algorithm identifiers into names, the same names
            // getSignerInfo later maps back into identifiers.
            AlgorithmMap map = AlgorithmMap.getInstance();
            DigestAlgorithmIdentifier digestAlgorithmIdentifier = signerInfo.getDigestAlgorithm();
            DigestEncryptionAlgorithmIdentifier encryptionAlgorithmIdentifier = signerInfo
                    .getDigestEncryptionAlgorithm();
            this.messageDigestAlgorithm = map.getAlgorithm(digestAlgorithmIdentifier);
            this.encryptionAlgorithm = map.getAlgorithm(encryptionAlgorithmIdentifier);
            // Parameters carried in the encryption algorithm identifier; encoding and I/O failures
            // while reading them are rethrown as PKCS7MessageException.
            try {
                this.algorithmParameters = map
                        .getAlgorithmParameters(encryptionAlgorithmIdentifier);
            } catch (EncodingException e) {
                throw new PKCS7MessageException(e.getMessage(), e);
            } catch (IOException e) {
                throw new PKCS7MessageException(e.getMessage(), e);
            }
            // Goes through the setter so the decoded signature is traced at debug level.
            setEncryptedDigest(signerInfo.getEncryptedDigest().getByteArray());
            // The issuer Name is wrapped in an X509Principal, which getSignerInfo recognises and
            // unwraps without a further conversion.
            Name name = signerInfo.getIssuerAndSerialNumber().getIssuer();
            this.serialNumber = signerInfo.getIssuerAndSerialNumber().getSerialNumber().getValue();
            this.issuer = new X509Principal(name);
        } catch (ASN1Exception e) {
            throw new PKCS7MessageException(e.getMessage(), e);
        }
    }

    /**
     * Returns the issuer.
     * 
     * @return Principal
     */
    public Principal getIssuer() {
        return issuer;
    }

    public BigInteger getSerialNumber() {
        return serialNumber;
    }

    public String getMessageDigestAlgorithm() {
        return messageDigestAlgorithm;
    }

    public void setMessageDigestAlgorithm(String mdAlgorithm) {
        messageDigestAlgorithm = mdAlgorithm;
    }

    public AttributeList getAuthenticatedAttributes() {
        return authenticatedAttributes;
    }

    public AttributeList getUnauthenticatedAttributes() {
        return unauthenticatedAttributes;
    }

    public void setAuthenticatedAttributes(AttributeList authenticatedAttributes) {
        this.authenticatedAttributes = authenticatedAttributes;
    }

    public void setUnauthenticatedAttributes(AttributeList unauthenticatedAttributes) {
        this.unauthenticatedAttributes = unauthenticatedAttributes;
    }

    public void setPrivateKey(PrivateKey privateKey) {
        this.privateKey = privateKey;
    }

    public void setAlgorithmParameters(AlgorithmParameters algorithmParameters) {
        this.algorithmParameters = algorithmParameters;
    }

    public void setEncryptionAlgorithm(String encryptionAlgorithm) {
        this.encryptionAlgorithm = encryptionAlgorithm;
    }

    public String getEncryptionAlgorithm() {
        return encryptionAlgorithm;
    }

    /**
     * Hashes what obj.encode writes, streamed straight into digest through an encoding target, so
     * the encoding is built as a byte array only for the debug trace. A null object raises
     * EncodingException before anything is hashed.
     */
    private static byte[] calcDigest(MessageDigest digest, ASN1Object obj) throws EncodingException {
    	MessageDigestEncodingTarget et = new MessageDigestEncodingTarget(digest);
        if (obj == null) {
            throw new EncodingException(StringTable.get(85847));
        }
        obj.encode(et);
        byte[] dig = et.getDigest();
        if( cat.isDebugEnabled() ) {
            cat.debug(StringTable.get(85926)+Tools.toHex(obj.getBytes())+StringTable.get(85916)+Tools.toHex(dig));
        }
        return dig;
    }

    /**
     * Same as calcDigest, but hashes only what encodeContent writes. Signer and verifier must pick
     * the same one of the two for a given version and content type, or the digest in the signature
     * cannot be reproduced.
     */
    private static byte[] calcContentDigest(MessageDigest digest, ASN1Object obj) throws EncodingException {
    	MessageDigestEncodingTarget et = new MessageDigestEncodingTarget(digest);
        if( obj == null ) {
            throw new EncodingException(StringTable.get(85847));
        }
        obj.encodeContent(et);
        byte[] dig = et.getDigest();
        if( cat.isDebugEnabled() ) {
            cat.debug(StringTable.get(85890)+Tools.toHex(obj.getContentBytes())+StringTable.get(85916)+Tools.toHex(dig));
        }
        return dig;
    }

    /**
     * Copies the content of an ASN1Any into a fresh octet string and hashes that octet string's
     * encodeContent output; this is the route used for plain data content under version-1 rules.
     * The null check comes before copyContent, so a null obj never reaches it.
     */
    private static byte[] calcOctetStringDigest(MessageDigest digest, ASN1Any obj) throws EncodingException, DecodingException {
        MessageDigestEncodingTarget et = new MessageDigestEncodingTarget(digest);
        ASN1OctetString ostrObj = new ASN1OctetString();
        if( obj == null ) {
            throw new EncodingException(StringTable.get(85847));
        }
        // copyContent may throw DecodingException, which this method passes on to its callers.
        obj.copyContent(ostrObj);
        ostrObj.encodeContent(et);
        byte[] dig = et.getDigest();
        if( cat.isDebugEnabled() ) {
            cat.debug(StringTable.get(85890)+Tools.toHex(ostrObj.getContentBytes())+StringTable.get(85916)+Tools.toHex(dig));
        }
        return dig;
    }

    /**
     * Builds the SignerInfo for this signer against contentInfo. Attributes are encoded as a
     * SEQUENCE when signedDataVersion is SD_VER_2 and as a SET otherwise. When encryptedDigest is
     * null the method signs and stores the result; otherwise it only copies the stored signature.
     * It may add content-type and message-digest attributes to authenticatedAttributes, so a call
     * changes this object.
     */
    protected SignerInfo getSignerInfo(ContentInfo contentInfo,
            PKCS7ProviderConfiguration providerConfiguration, int signedDataVersion) 
            throws GeneralSecurityException, PKCS7MessageException {
        try {
            Cipher cip;
            SignerInfo signerInfo = new SignerInfo();
            AlgorithmMap map = AlgorithmMap.getInstance();
            
            // Any value other than SD_VER_2, including SD_VER_1, puts the attributes into a SET.
            boolean authAttrAsSet = (signedDataVersion != SD_VER_2);
            boolean unauthAttrAsSet = (signedDataVersion != SD_VER_2);

            AaSequence aaSequence = new AaSequence();
            AaSet aaSet = new AaSet();
            
            // && binds tighter than ||, so the block runs when there are caller attributes, or
            // when the content is not plain data. In the second case, content-type and
            // message-digest attributes are added even though the caller gave none.
            if (authenticatedAttributes != null && authenticatedAttributes.size() > 0 || !contentInfo.getContentType().equals(PKCS7Constants.DATA)) {
                if (authenticatedAttributes == null) {
                    authenticatedAttributes = new AttributeList();
                }
                
                ContentTypeAttribute contentTypeAttribute = new ContentTypeAttribute(
                        new ASN1ObjectIdentifier(contentInfo.getContentType().toString()));
                MessageDigest digest = providerConfiguration.getSignerInfoSignMessageDigest().createMessageDigest(messageDigestAlgorithm);
                // Content digest for the message-digest attribute. Non-data content is hashed
                // whole with calcDigest under SD_VER_2 and by content octets under SD_VER_1; plain
                // data uses content octets under SD_VER_2 and the octet-string route under
                // SD_VER_1. A set digestContent wins in every case, and any other version leaves
                // dig null.
                byte[] dig = null;
                if( !contentInfo.getContentType().equals(PKCS7Constants.DATA) ) {
                    if( digestContent != null ) {
                        dig = digestContent;
                    }
                    else if( signedDataVersion == SD_VER_2 ) {
                        dig = calcDigest(digest, contentInfo.getContent());
                    }
                    else if( signedDataVersion == SD_VER_1 ) {
                        dig = calcContentDigest(digest, contentInfo.getContent());
                    }
                }
                else {
                    if( digestContent != null ) {
                        dig = digestContent;
                    }
                    else if( signedDataVersion == SD_VER_2 ) {
                        dig = calcContentDigest(digest, contentInfo.getContent());
                    }
                    else if( signedDataVersion == SD_VER_1 ) {
                        dig = calcOctetStringDigest(digest, contentInfo.getContent());
                    }
                }
                MessageDigestAttribute messageDigestAttribute = new MessageDigestAttribute(dig);
                // An attribute already present under the same OID is kept, so a caller-supplied or
                // earlier message digest is not replaced; clearEncryptedDigest removes both so the
                // next call recomputes them.
                if( authenticatedAttributes.getAttribute(MessageDigestAttribute.OID) == null ) {
                    authenticatedAttributes.addAttribute(messageDigestAttribute);
                }
                if( authenticatedAttributes.getAttribute(ContentTypeAttribute.OID) == null ) {
                    authenticatedAttributes.addAttribute(contentTypeAttribute);
                }
                if( signedDataVersion != SD_VER_2) {
                    signerInfo.setAuthenticatedAttributes(new SignerInfoAuthenticatedAttributes().setAaSet(aaSet));
                }
                else {
                    signerInfo.setAuthenticatedAttributes(new SignerInfoAuthenticatedAttributes().setAaSequence(aaSequence));
                }
                // The aaSet or aaSequence filled here is the same object hashed further down when
                // the signature is computed, in the list's iteration order.
                for (Iterator i = authenticatedAttributes.iterator(); i.hasNext();) {
                    X509Attribute attribute = (X509Attribute) i.next();
                    if( authAttrAsSet ) {
                        aaSet.add(attribute.getAttribute());
                    }
                    else {
                        aaSequence.add(attribute.getAttribute());
                    }
                }
            }
            // Unauthenticated attributes are encoded only when present and are never hashed. A
            // later call that reuses the stored signature therefore picks up changed
            // unauthenticated attributes without signing again.
            if (unauthenticatedAttributes != null && unauthenticatedAttributes.size() > 0) {
                UaSequence uaSequence = new UaSequence();
                UaSet uaSet = new UaSet();
                if( unauthAttrAsSet ) {
                    signerInfo.setUnauthenticatedAttributes(new SignerInfoUnauthenticatedAttributes().setUaSet(uaSet));
                }
                else {
                    signerInfo.setUnauthenticatedAttributes(new SignerInfoUnauthenticatedAttributes().setUaSequence(uaSequence));
                }
                for (Iterator i = unauthenticatedAttributes.iterator(); i.hasNext();) {
                    X509Attribute attribute = (X509Attribute) i.next();
                    if( unauthAttrAsSet ) {
                        uaSet.add(attribute.getAttribute());
                    }
                    else {
                        uaSequence.add(attribute.getAttribute());
                    }
                }
            }
            DigestAlgorithmIdentifier digestAlgorithmIdentifier = new DigestAlgorithmIdentifier();
            DigestEncryptionAlgorithmIdentifier digestEncryptionAlgorithmIdentifier = new DigestEncryptionAlgorithmIdentifier();
            if (signedDataVersion == SD_VER_2)
                signerInfo.setVersion(2L);
            else
                signerInfo.setVersion(1L);
            signerInfo.setDigestAlgorithm(digestAlgorithmIdentifier);
            signerInfo.setDigestEncryptionAlgorithm(digestEncryptionAlgorithmIdentifier);

            IssuerAndSerialNumber issuerAndSerialNumber = new IssuerAndSerialNumber();

            // Other Principal types, such as the one a certificate's getIssuerDN returns, are
            // converted through a new X509Principal to obtain the Name.
            Name x509Name;
            if (issuer instanceof X509Principal) {
                x509Name = ((X509Principal) issuer).getX509Name();
            } else {
                x509Name = new X509Principal(issuer).getX509Name();
            }
            issuerAndSerialNumber.setIssuer(x509Name);
            issuerAndSerialNumber.setSerialNumber(serialNumber);
            signerInfo.setIssuerAndSerialNumber(issuerAndSerialNumber);

            // Fills the two identifiers attached above from the algorithm names, the reverse of
            // the mapping done in the decoding constructor.
            map.getAlgorithmIdentifier(messageDigestAlgorithm, digestAlgorithmIdentifier);
            map.getAlgorithmIdentifier(encryptionAlgorithm, digestEncryptionAlgorithmIdentifier);

            // No stored signature, so sign now: a cipher for encryptionAlgorithm is created and
            // initialised in encrypt mode with privateKey, which must have been set.
            if (encryptedDigest == null) {
                DigestInfo digestInfo = new DigestInfo();
                digestInfo.setDigestAlgorithm(digestAlgorithmIdentifier);
                cip = providerConfiguration.getSignerInfoSignAssymCipherFactory().createCipher(encryptionAlgorithm);
                
                if (algorithmParameters != null)
                    try {
                        AlgorithmParameterSpec algorithmParameterSpec = algorithmParameters
                                .getParameterSpec(AlgorithmMap.getInstance().getSpecClass(
                                        encryptionAlgorithm));
                        cip.init(Cipher.ENCRYPT_MODE, privateKey, algorithmParameterSpec);
                    } catch (ClassNotFoundException e) {
                        throw new PKCS7MessageException(e.getMessage(), e);
                    }
                else
                    cip.init(Cipher.ENCRYPT_MODE, privateKey);
                // Signing over attributes: the digest of the encoded attribute SET (SD_VER_1) or
                // SEQUENCE goes into a DigestInfo, whose encoding is then encrypted. Whenever the
                // block above ran, the list holds at least a message-digest attribute, so this
                // branch is taken.
                if (authenticatedAttributes != null && authenticatedAttributes.size() > 0) {
                    MessageDigest md = providerConfiguration.getSignerInfoSignMessageDigest().createMessageDigest(messageDigestAlgorithm);
                    byte[] dig;
                    if( signedDataVersion == SD_VER_1 ) {
                        dig = calcDigest(md, aaSet);
                    }
                    else {
                        dig =calcDigest(md, aaSequence);
                    }
                    digestInfo.setDigest(dig);
                    byte[] digestInfoBytes = digestInfo.getBytes();
                    byte[] cipherBytes = cip.doFinal(digestInfoBytes);
                    if( cat.isDebugEnabled() ) {
                        cat.debug(StringTable.get(85813)+Tools.toHex(digestInfoBytes)+StringTable.get(85837)+Tools.toHex(cipherBytes));
                    }
                    EncryptedDigest encryptedDigest = new EncryptedDigest();
                    encryptedDigest.setByteArray(cipherBytes);
                    // Stored so a later call reuses this signature instead of signing again.
                    setEncryptedDigest(cipherBytes);
                    signerInfo.setEncryptedDigest(encryptedDigest);
                } else if (contentInfo.getContentType().toString().equals(PKCS7Constants.DATA.toString())) {
                    MessageDigest md = providerConfiguration.getSignerInfoSignMessageDigest().createMessageDigest(messageDigestAlgorithm);
                    byte[] dig;
                    if( digestContent != null ) {
                        dig = digestContent;
                    }
                    else if( signedDataVersion != SD_VER_2) {
                        dig = calcOctetStringDigest(md, contentInfo.getContent());
                    }
                    else {
                        dig = calcContentDigest(md, contentInfo.getContent());
                    }
                    digestInfo.setDigest(dig);
                    byte[] digestInfoBytes = digestInfo.getBytes();
                    byte[] cipherBytes = cip.doFinal(digestInfoBytes);
                    if( cat.isDebugEnabled() ) {
                        cat.debug(StringTable.get(85813)+Tools.toHex(digestInfoBytes)+StringTable.get(85837)+Tools.toHex(cipherBytes));
                    }
                    EncryptedDigest encryptedDigest = new EncryptedDigest();
                    encryptedDigest.setByteArray(cipherBytes);
                    setEncryptedDigest(cipherBytes);
                    signerInfo.setEncryptedDigest(encryptedDigest);
                } else {
                    X509Attribute contentType = new ContentTypeAttribute(new ASN1ObjectIdentifier(
                            contentInfo.getContentType().toString()));
                    MessageDigest md = providerConfiguration.getSignerInfoSignMessageDigest().createMessageDigest(messageDigestAlgorithm);
                    byte[] dig;
                    if( digestContent != null ) {
                        dig = digestContent;
                    }
                    else if( signedDataVersion != SD_VER_2) {
                        dig = calcContentDigest(md, contentInfo.getContent());
                    }
                    else {
                        dig = calcDigest(md, contentInfo.getContent());
                    }
                    X509Attribute messageDigestAttributeNew = new MessageDigestAttribute(dig);
    
                    authenticatedAttributes.addAttribute(contentType);
                    authenticatedAttributes.addAttribute(messageDigestAttributeNew);
    
                    SignerInfoAuthenticatedAttributes signerInfoAuthenticatedAttributes = new SignerInfoAuthenticatedAttributes();
                    byte[] digestOfAuthenticatedAttributes;
                    if( signedDataVersion != SD_VER_2) {
                        AaSet aaSet_1 = new AaSet();
                        signerInfoAuthenticatedAttributes.setAaSet(aaSet_1);
                        aaSet_1.add(contentType.getAttribute());
                        aaSet_1.add(messageDigestAttributeNew.getAttribute());
                        if( digestContent != null ) {
                            digestOfAuthenticatedAttributes = digestContent;
                        }
                        else {
                            digestOfAuthenticatedAttributes = calcContentDigest(md, aaSet_1);
                        }
                    }
                    else {
                        AaSequence aaSequence_1 = new AaSequence();
                        signerInfoAuthenticatedAttributes.setAaSequence(aaSequence_1);
                        aaSequence_1.add(contentType.getAttribute());
                        aaSequence_1.add(messageDigestAttributeNew.getAttribute());
                        if( digestContent != null ) {
                            digestOfAuthenticatedAttributes = digestContent;
                        }
                        else {
                            digestOfAuthenticatedAttributes = calcDigest(md, aaSequence_1);
                        }
                    }
    
                    signerInfo.setAuthenticatedAttributes(signerInfoAuthenticatedAttributes);
                    digestInfo.setDigest(digestOfAuthenticatedAttributes);
                    byte[] digestInfoEncoded2 = digestInfo.getBytes();
                    byte[] digestEncrypted2 = cip.doFinal(digestInfoEncoded2);
                    if( cat.isDebugEnabled() ) {
                        cat.debug(StringTable.get(85813)+Tools.toHex(digestInfoEncoded2)+StringTable.get(85837)+Tools.toHex(digestEncrypted2));
                    }
                    EncryptedDigest encryptedDigest = new EncryptedDigest();
                    encryptedDigest.setByteArray(digestEncrypted2);
                    signerInfo.setEncryptedDigest(encryptedDigest);
                }
            } else {
                // Reuse path: the stored bytes are wrapped as they are, and the private key is not
                // used.
                signerInfo.setEncryptedDigest(new EncryptedDigest(encryptedDigest));
            }
            return signerInfo;
        } catch (ASN1Exception e) {
            throw new PKCS7MessageException(e.getMessage(), e);
        }
    }

    /**
     * Checks the stored encrypted digest against contentInfo with a public key and returns
     * normally on success; every mismatch or missing piece ends in PKCS7MessageException.
     * signedDataVersion must match the value used at signing, since it selects which bytes are
     * hashed.
     */
    public void verifySignature(PublicKey pk, ContentInfo contentInfo,
            PKCS7ProviderConfiguration providerConfiguration, int signedDataVersion) 
            throws GeneralSecurityException, PKCS7MessageException {
        try {
            // Decrypting with the public key and the same optional parameters recovers the
            // DigestInfo encoding that getSignerInfo encrypted.
            Cipher cip = providerConfiguration.getSignerInfoVerAssymCipherFactory().createCipher(encryptionAlgorithm);
            
            if (algorithmParameters != null)
                try {
                    cip.init(Cipher.DECRYPT_MODE, pk, algorithmParameters
                            .getParameterSpec(AlgorithmMap.getInstance().getSpecClass(
                                    encryptionAlgorithm)));
                } catch (ClassNotFoundException e) {
                    throw new PKCS7MessageException(e.getMessage(), e);
                }
            else
                cip.init(Cipher.DECRYPT_MODE, pk);
            byte[] digest = cip.doFinal(encryptedDigest);
            if( cat.isDebugEnabled() ) {
	            cat.debug(StringTable.get(85039)+Tools.toHex(encryptedDigest)+StringTable.get(85057)+Tools.toHex(digest));
            }
            DigestInfo digestInfo = new DigestInfo();
            // The decoded DigestInfo holds the signed digest: of the attributes when there are
            // any, of the content otherwise.
            digestInfo.decode(digest);
            // One MessageDigest serves both digests computed below and is reset between them.
            MessageDigest md = providerConfiguration.getSignerInfoVerMessageDigest().createMessageDigest(messageDigestAlgorithm);
            if (authenticatedAttributes != null && authenticatedAttributes.size() > 0) {
                ContentTypeAttribute contentTypeAttribute = (ContentTypeAttribute) authenticatedAttributes
                        .getAttribute(ContentTypeAttribute.OID);
                MessageDigestAttribute messageDigestAttribute = (MessageDigestAttribute) authenticatedAttributes
                        .getAttribute(MessageDigestAttribute.OID);
                // Without both attributes the content cannot be tied to the signed attribute
                // digest, so a missing one fails verification at once.
                if (contentTypeAttribute == null || messageDigestAttribute == null) {
                    throw new PKCS7MessageException("ContentType or MessageDigest attribute missing from authenticated attributes");
                }
                // The content type named in the signed attributes must equal that of the content
                // being checked.
                if (contentTypeAttribute.getContentType().equals(contentInfo.getContentType())) {
                    byte[] dig = null;
                    // Same digest choice as getSignerInfo for versions 1 and 2. Any other version
                    // falls back to the octet-string route for both non-data and plain data
                    // content.
                    if( !contentTypeAttribute.getContentType().equals(PKCS7Constants.DATA) ) {
                        if( digestContent != null ) {
                            dig = digestContent;
                        }
                        else if( signedDataVersion == SD_VER_2) {
                            dig = calcDigest(md, contentInfo.getContent());
                        }
                        else if( signedDataVersion == SD_VER_1) {
                            dig = calcContentDigest(md, contentInfo.getContent());
                        }
                        else {
                            dig = calcOctetStringDigest(md, contentInfo.getContent());
                        }
                    }
                    else {
                        if( digestContent != null ) {
                            dig = digestContent;
                        }
                        else if( signedDataVersion == SD_VER_2) {
                            dig = calcContentDigest(md, contentInfo.getContent());
                        }
                        else if( signedDataVersion == SD_VER_1) {
                            dig = calcOctetStringDigest(md, contentInfo.getContent());
                        }
                        else {
                            dig = calcOctetStringDigest(md, contentInfo.getContent());
                        }
                    }
                    // Two checks in turn: the recomputed content digest must equal the
                    // message-digest attribute, then the digest of the attributes must equal the
                    // one inside the decrypted DigestInfo.
                    if (MessageDigest.isEqual(dig, messageDigestAttribute.getMessageDigest())) {
                        // Clears any state left from the content digest so it cannot leak into the
                        // attribute digest.
                        md.reset();
                        byte[] dig2;
                        // The attributes are hashed in the SET or SEQUENCE form recorded at
                        // decoding, so the bytes match the received structure rather than a
                        // re-encoding of authenticatedAttributes. A signer that was not decoded
                        // hashes them in the form getSignerInfo encodes and signs.
                        SignerInfoAuthenticatedAttributes signedAttributes = signerInfoAuthentAttributes != null ? signerInfoAuthentAttributes
                                : getSignerInfo(contentInfo, providerConfiguration, signedDataVersion).getAuthenticatedAttributes();
                        // The SET or SEQUENCE choice held by the structure decides the hashing,
                        // not signedDataVersion. In the fallback, encryptedDigest was non-null
                        // when decrypted above, so getSignerInfo reuses it rather than signing
                        // again.
                        if( signedAttributes.isAaSequence() ) {
                            dig2 = calcDigest(md, signedAttributes.getAaSequence());
                        }
                        else {
                            dig2 = calcDigest(md, signedAttributes.getAaSet());
                        }
                        if (MessageDigest.isEqual(dig2, digestInfo.getDigest().getByteArray())) {
                        	return;
                        } 
                        else {
                            throw new PKCS7MessageException(
                                    StringTable.get(85075));
                        }
                    } 
                    else {
                        throw new PKCS7MessageException(
                                StringTable.get(85173)
                                        + Tools.toHex(messageDigestAttribute.getMessageDigest())
                                        + StringTable.get(85256)
                                        + StringTable.get(85272)
                                        + StringTable.get(85294)
                                        + version);
                    }
                } 
                else {
                    throw new PKCS7MessageException(StringTable.get(85324)
                                    + contentTypeAttribute.getContentType()
                                    + StringTable.get(85346)
                                    + contentInfo.getContentType() + StringTable.get(1520));
                }
            } 
            else {
                // No attributes: only plain data can be checked, by comparing the content digest
                // directly with the DigestInfo digest, as signed in getSignerInfo's plain-data
                // branch. SD_VER_2 hashes content octets and any other version uses the
                // octet-string route.
                if (contentInfo.getContentType().toString().equals(PKCS7Constants.DATA.toString())) {
                    md.reset();
                    byte[] dig;
                    if( digestContent != null ) {
                        dig = digestContent;
                    }
                    else if( signedDataVersion == SD_VER_2) {
                        dig = calcContentDigest(md, contentInfo.getContent());
                    }
                    else {
                        dig = calcOctetStringDigest(md, contentInfo.getContent());
                    }
                    if( cat.isDebugEnabled() ) {
	                    cat.debug(StringTable.get(85365)+Tools.toHex(dig)+StringTable.get(85390)
	                            +StringTable.get(85419)+Tools.toHex(digestInfo.getDigest().getByteArray())+StringTable.get(85436)+digestInfo
	                            +StringTable.get(85449)+Tools.toHex(digest));
                    }
                    if (MessageDigest.isEqual(dig, digestInfo.getDigest().getByteArray()))
                        return;
                    else
                        throw new PKCS7MessageException(StringTable.get(85467));
                } 
                else {
                    // Non-data content without authenticated attributes cannot be verified and is
                    // rejected.
                    throw new PKCS7MessageException(StringTable.get(85548));
                }
            }
        } catch (ASN1Exception e) {
            throw new PKCS7MessageException(e.getMessage(), e);
        }
    }

    /**
     * Delegates to the indented form with an empty indent.
     */
    public String toString() {
        StringBuffer b = new StringBuffer();
        toString(b, "");
        return b.toString();
    }

    /**
     * Appends the fields one per line behind the given indent, using text fragments from
     * StringTable. Attribute lists are printed one level deeper and skipped when null, and the
     * encrypted digest is hex-dumped, or replaced by a fixed text when null.
     */
    public void toString(StringBuffer b, String indent) {
        b.append(StringTable.get(2569) + indent + StringTable.get(85609));
        b.append(indent + StringTable.get(85629) + issuer + StringTable.get(2569));
        b.append(indent + StringTable.get(85639) + serialNumber + StringTable.get(2569));
        b.append(indent + StringTable.get(85655)
                + messageDigestAlgorithm + StringTable.get(2569));
        if (authenticatedAttributes != null) {
            b.append(indent + StringTable.get(85673));
            authenticatedAttributes.toString(b, indent + StringTable.get(2597));
        }
        b.append(StringTable.get(2569) + indent + StringTable.get(85699) + encryptionAlgorithm + StringTable.get(2569));
        b.append(indent + StringTable.get(85728));
        if (encryptedDigest != null)
            Tools.toHex(b, indent + StringTable.get(2597), encryptedDigest);
        else
            b.append(StringTable.get(85748));
        if (unauthenticatedAttributes != null) {
            b.append(StringTable.get(2569)
                    + indent + StringTable.get(85765));
            unauthenticatedAttributes.toString(b, indent + StringTable.get(2597));
        }
        b.append(StringTable.get(2569) + indent + StringTable.get(518));
    }

    public byte[] getEncryptedDigest() {
        return encryptedDigest;
    }

    /**
     * Forgets the signature and removes the message-digest and content-type attributes. The next
     * getSignerInfo then computes fresh values and signs again instead of reusing the old ones.
     */
    public void clearEncryptedDigest() {
        setEncryptedDigest(null);
        if( authenticatedAttributes != null ) {
            authenticatedAttributes.removeAttributes(MessageDigestAttribute.OID);
            authenticatedAttributes.removeAttributes(ContentTypeAttribute.OID);
        }
    }

    /**
     * Every assignment of encryptedDigest goes through here so each change is traced at debug
     * level.
     */
    private void setEncryptedDigest(byte[] encryptedDigest) {
        this.encryptedDigest = encryptedDigest;
        if( cat.isDebugEnabled() ) {
            cat.debug(StringTable.get(85792)+Tools.toHex(encryptedDigest));
        }
    }

    /**
     * Lets a caller supply the content digest in advance. It replaces the computed value
     * unchanged, so it must come from messageDigestAlgorithm under the same per-version rules the
     * other side applies.
     */
    protected void setDigestContent(byte[] digestContent) {
        this.digestContent = digestContent;
    }
}
