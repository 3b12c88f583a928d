/*
 * Models the four-field RecipientInfo SEQUENCE: a version integer, an IssuerAndSerialNumber, a
 * key-encryption algorithm and an encrypted key, in that fixed order. Sizing, encoding and
 * decoding each walk the fields in this order and delegate to the child objects, so the three
 * methods must stay in step. Sizing and encoding require all four fields, while toString accepts
 * missing ones. Setters reject null, return this for chaining, and in several overloads build the
 * child from raw values.
 */
package br.com.jalvalor.pkcs.pkcs7.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class RecipientInfo extends ASN1Sequence {

    private ASN1Integer version;
    private IssuerAndSerialNumber issuerAndSerialNumber;
    private KeyEncryptionAlgorithmIdentifier keyEncryptionAlgorithm;
    private EncryptedKey encryptedKey;

    @Override
    protected void recalculateContentSize(Encoder encoder) {
        int size = 0;

        if (version == null)
            throw new RuntimeException(StringTable.get(21651)); //$NON-NLS-1$
        version._recalculateSize(encoder);
        size += version.get_Size();

        if (issuerAndSerialNumber == null)
            throw new RuntimeException(StringTable.get(-24203)); //$NON-NLS-1$
        issuerAndSerialNumber._recalculateSize(encoder);
        size += issuerAndSerialNumber.get_Size();

        if (keyEncryptionAlgorithm == null)
            throw new RuntimeException(StringTable.get(-19847)); //$NON-NLS-1$
        keyEncryptionAlgorithm._recalculateSize(encoder);
        size += keyEncryptionAlgorithm.get_Size();

        if (encryptedKey == null)
            throw new RuntimeException(StringTable.get(-19800)); //$NON-NLS-1$
        encryptedKey._recalculateSize(encoder);
        size += encryptedKey.get_Size();

        set_ContentSize(size);
    }

    @Override
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (version == null)
            throw new EncodingException(StringTable.get(21651)); //$NON-NLS-1$
        version._encode(encoder);

        if (issuerAndSerialNumber == null)
            throw new EncodingException(StringTable.get(-24203)); //$NON-NLS-1$
        issuerAndSerialNumber._encode(encoder);

        if (keyEncryptionAlgorithm == null)
            throw new EncodingException(StringTable.get(-19847)); //$NON-NLS-1$
        keyEncryptionAlgorithm._encode(encoder);

        if (encryptedKey == null)
            throw new EncodingException(StringTable.get(-19800)); //$NON-NLS-1$
        encryptedKey._encode(encoder);

    }

    @Override
    protected void decodeContent(Decoder decoder, int size) throws DecodingException {
        if (version == null)
            version = new ASN1Integer();
        version._decode(decoder);

        if (issuerAndSerialNumber == null)
            issuerAndSerialNumber = new IssuerAndSerialNumber();
        issuerAndSerialNumber._decode(decoder);

        if (keyEncryptionAlgorithm == null)
            keyEncryptionAlgorithm = new KeyEncryptionAlgorithmIdentifier();
        keyEncryptionAlgorithm._decode(decoder);

        if (encryptedKey == null)
            encryptedKey = new EncryptedKey();
        encryptedKey._decode(decoder);
    }

    @Override
    public void toString(String firstIndent, StringBuffer sb) {
        sb.append(firstIndent + StringTable.get(-19972)); //$NON-NLS-1$
        if (version != null) {
            sb.append(firstIndent + StringTable.get(21265)); //$NON-NLS-1$
            version.toString(firstIndent + StringTable.get(5949), sb); //$NON-NLS-1$
            sb.append('\n');
        } else {
            sb.append(firstIndent + StringTable.get(21277)); //$NON-NLS-1$
        }

        if (issuerAndSerialNumber != null) {
            sb.append(firstIndent + StringTable.get(-24506)); //$NON-NLS-1$
            issuerAndSerialNumber.toString(firstIndent + StringTable.get(5949), sb); //$NON-NLS-1$
            sb.append('\n');
        } else {
            sb.append(firstIndent + StringTable.get(-24480)); //$NON-NLS-1$
        }

        if (keyEncryptionAlgorithm != null) {
            sb.append(firstIndent + StringTable.get(-19949)); //$NON-NLS-1$
            keyEncryptionAlgorithm.toString(firstIndent + StringTable.get(5949), sb); //$NON-NLS-1$
            sb.append('\n');
        } else {
            sb.append(firstIndent + StringTable.get(-19922)); //$NON-NLS-1$
        }

        if (encryptedKey != null) {
            sb.append(firstIndent + StringTable.get(-19888)); //$NON-NLS-1$
            encryptedKey.toString(firstIndent + StringTable.get(5949), sb); //$NON-NLS-1$
            sb.append('\n');
        } else {
            sb.append(firstIndent + StringTable.get(-19871)); //$NON-NLS-1$
        }

    }

    /**
     * Copies the value into a fresh ASN1Integer, so the caller's instance is not shared with this
     * object.
     */
    public RecipientInfo setVersion(ASN1Integer version) {
        if (version == null)
            throw new IllegalArgumentException(StringTable.get(21208)); //$NON-NLS-1$
        this.version = new ASN1Integer(version.getValue());
        return this;
    }

    public RecipientInfo setVersion(BigInteger version) {
        if (version == null)
            throw new IllegalArgumentException(StringTable.get(21208)); //$NON-NLS-1$
        this.version = new ASN1Integer(version);
        return this;
    }

    public RecipientInfo setVersion(long version) {
        this.version = new ASN1Integer(version);
        return this;
    }

    public ASN1Integer getVersion() {
        return version;
    }

    /**
     * Stores the given instance by reference, so later changes to it alter what this object
     * encodes.
     */
    public RecipientInfo setIssuerAndSerialNumber(IssuerAndSerialNumber issuerAndSerialNumber) {
        if (issuerAndSerialNumber == null)
            throw new IllegalArgumentException(StringTable.get(-24573)); //$NON-NLS-1$
        this.issuerAndSerialNumber = issuerAndSerialNumber;
        return this;
    }

    public IssuerAndSerialNumber getIssuerAndSerialNumber() {
        return issuerAndSerialNumber;
    }

    public RecipientInfo setKeyEncryptionAlgorithm(KeyEncryptionAlgorithmIdentifier keyEncryptionAlgorithm) {
        if (keyEncryptionAlgorithm == null)
            throw new IllegalArgumentException(StringTable.get(-20020)); //$NON-NLS-1$
        this.keyEncryptionAlgorithm = keyEncryptionAlgorithm;
        return this;
    }

    public KeyEncryptionAlgorithmIdentifier getKeyEncryptionAlgorithm() {
        return keyEncryptionAlgorithm;
    }

    public RecipientInfo setEncryptedKey(EncryptedKey encryptedKey) {
        if (encryptedKey == null)
            throw new IllegalArgumentException(StringTable.get(-20058)); //$NON-NLS-1$
        this.encryptedKey = encryptedKey;
        return this;
    }

    /**
     * Wraps the bytes in a new EncryptedKey after rejecting null.
     */
    public RecipientInfo setEncryptedKey(byte[] bytes) {
        if (bytes == null)
            throw new IllegalArgumentException(StringTable.get(-20058)); //$NON-NLS-1$
        this.encryptedKey = new EncryptedKey(bytes);
        return this;
    }

    public RecipientInfo setEncryptedKey(ASN1Object object) throws EncodingException {
        if (object == null)
            throw new IllegalArgumentException(StringTable.get(-20058)); //$NON-NLS-1$
        this.encryptedKey = new EncryptedKey(object);
        return this;
    }

    /**
     * Builds the EncryptedKey from a ByteSource. On null it uses the same message id as the other
     * encrypted-key setters.
     */
    public RecipientInfo setEncryptedKey(ByteSource source) {
        if (source == null)
            throw new IllegalArgumentException(StringTable.get(-20058)); //$NON-NLS-1$
        this.encryptedKey = new EncryptedKey(source);
        return this;
    }

    public EncryptedKey getEncryptedKey() {
        return encryptedKey;
    }

    public void accept(PKCS7Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }

}
