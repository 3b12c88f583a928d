package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

/**
 * The to-be-signed part of an X.509 certificate. Members are sized, encoded and decoded in one
 * fixed order: version, serialNumber, signature, issuer, validity, subject, subjectPublicKeyInfo,
 * then the optional issuerUniqueID, subjectUniqueID and extensions. All three methods must keep
 * this order and the same presence tests.
 */
public class TBSCertificate extends ASN1Sequence {

   public static final Version VERSION_DEFAULT = Version.V1;
   /**
    * Decoding recognises the version and the optional members only by peeking these tags, so each
    * one must stay distinct.
    */
   public static final Tag VERSION_TAG = new Tag(2,0);
   public static final Tag ISSUER_UNIQUE_ID_TAG = new Tag(2,1);
   public static final Tag SUBJECT_UNIQUE_ID_TAG = new Tag(2,2);
   public static final Tag EXTENSIONS_TAG = new Tag(2,3);
   /**
    * Starts at the default, so an instance whose version was never set counts as V1 and leaves the
    * version out when encoding.
    */
   private Version version = (Version)VERSION_DEFAULT.clone();
   private Version _version; 
   private CertificateSerialNumber serialNumber;
   private AlgorithmIdentifier signature;
   private Name issuer;
   private Validity validity;
   private Name subject;
   private SubjectPublicKeyInfo subjectPublicKeyInfo;
   private UniqueIdentifier issuerUniqueID;
   private UniqueIdentifier subjectUniqueID;
   private Extensions extensions;

    /**
     * Sums the member sizes in encoding order. A null required member throws here, before any byte
     * is written. With the default version and no optional members, the content size is just the
     * six required sizes added up. A 40-byte extensions block would raise it by 40.
     */
    protected void recalculateContentSize(Encoder encoder) {
        int contentSize = 0;
        if(version == null) throw new RuntimeException(StringTable.get(21651));
        // The version is counted only when it differs from the default V1, or when _version is set
        // and equals the default. This test must match the one in encodeContent, or the stored
        // size will not match the bytes written.
        if(!version.equals(VERSION_DEFAULT) || (_version!=null && _version.equals(VERSION_DEFAULT))) {
            version.recalculateSize(encoder, true, VERSION_TAG);
            contentSize += version.get_Size();
        }
        if(serialNumber == null) throw new RuntimeException(StringTable.get(21683));
        serialNumber._recalculateSize(encoder);
        contentSize += serialNumber.get_Size();
        if(signature == null) throw new RuntimeException(StringTable.get(21720));
        signature._recalculateSize(encoder);
        contentSize += signature.get_Size();
        if(issuer == null) throw new RuntimeException(StringTable.get(21754));
        issuer._recalculateSize(encoder);
        contentSize += issuer.get_Size();
        if(validity == null) throw new RuntimeException(StringTable.get(21785));
        validity._recalculateSize(encoder);
        contentSize += validity.get_Size();
        if(subject == null) throw new RuntimeException(StringTable.get(21818));
        subject._recalculateSize(encoder);
        contentSize += subject.get_Size();
        if(subjectPublicKeyInfo == null) throw new RuntimeException(StringTable.get(21850));
        subjectPublicKeyInfo._recalculateSize(encoder);
        contentSize += subjectPublicKeyInfo.get_Size();
        // An optional member adds nothing when null. The flag is true for version and extensions
        // and false for the unique identifiers. encodeContent and decodeContent pass the same
        // flags, which keeps the size computed here equal to the bytes written.
        if(issuerUniqueID != null) {
            issuerUniqueID.recalculateSize(encoder, false, ISSUER_UNIQUE_ID_TAG);
            contentSize += issuerUniqueID.get_Size();
        }
        if(subjectUniqueID != null) {
            subjectUniqueID.recalculateSize(encoder, false, SUBJECT_UNIQUE_ID_TAG);
            contentSize += subjectUniqueID.get_Size();
        }
        if(extensions != null) {
            extensions.recalculateSize(encoder, true, EXTENSIONS_TAG);
            contentSize += extensions.get_Size();
        }
        set_ContentSize(contentSize);
    }

    /**
     * Writes the members in the order recalculateContentSize counted them. A null required member
     * raises EncodingException after the members before it have already been written to the
     * encoder.
     */
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if(version == null) throw new EncodingException(StringTable.get(21651));
        // Must stay identical to the version test in recalculateContentSize.
        if(!version.equals(VERSION_DEFAULT) || (_version!=null && _version.equals(VERSION_DEFAULT))) {
            version.encode(encoder, true, VERSION_TAG);
        }
        if(serialNumber == null) throw new EncodingException(StringTable.get(21683));
        serialNumber._encode(encoder);
        if(signature == null) throw new EncodingException(StringTable.get(21720));
        signature._encode(encoder);
        if(issuer == null) throw new EncodingException(StringTable.get(21754));
        issuer._encode(encoder);
        if(validity == null) throw new EncodingException(StringTable.get(21785));
        validity._encode(encoder);
        if(subject == null) throw new EncodingException(StringTable.get(21818));
        subject._encode(encoder);
        if(subjectPublicKeyInfo == null) throw new EncodingException(StringTable.get(21850));
        subjectPublicKeyInfo._encode(encoder);
        if(issuerUniqueID != null) {
            issuerUniqueID.encode(encoder, false, ISSUER_UNIQUE_ID_TAG);
        }
        if(subjectUniqueID != null) {
            subjectUniqueID.encode(encoder, false, SUBJECT_UNIQUE_ID_TAG);
        }
        if(extensions != null) {
            extensions.encode(encoder, true, EXTENSIONS_TAG);
        }
    }

    /**
     * Reads the members in order, reusing member objects that already exist. A member not found in
     * the input is reset: version to the default, optional members to null. This way a reused
     * instance keeps nothing from an earlier decode.
     */
    protected void decodeContent(Decoder decoder, int numberOfBytes) throws DecodingException {
        int startPosition = decoder.getPosition();
        // An absent version tag means the default was left out, so the version is reset to V1.
        if(decoder.peekTag().equals(VERSION_TAG)) {
            if(version == null) version = new Version();
            version.decode(decoder, true, VERSION_TAG);
        } else {
            version = (Version)VERSION_DEFAULT.clone();
        }
        if(serialNumber == null) serialNumber = new CertificateSerialNumber();
        serialNumber._decode(decoder);
        if(signature == null) signature = new AlgorithmIdentifier();
        signature._decode(decoder);
        if(issuer == null) issuer = new Name();
        issuer._decode(decoder);
        if(validity == null) validity = new Validity();
        validity._decode(decoder);
        if(subject == null) subject = new Name();
        subject._decode(decoder);
        if(subjectPublicKeyInfo == null) subjectPublicKeyInfo = new SubjectPublicKeyInfo();
        subjectPublicKeyInfo._decode(decoder);
        // optional members follow only while content remains and no end-of-content tag is next
        if(((numberOfBytes < 0) || (decoder.getPosition() < startPosition + numberOfBytes)) &&
            !decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) { 
            // Another tag leaves issuerUniqueID null and is not consumed. The next check peeks at
            // the same tag again.
            if(decoder.peekTag().equals(ISSUER_UNIQUE_ID_TAG)) {
                if(issuerUniqueID == null) issuerUniqueID = new UniqueIdentifier();
                issuerUniqueID.decode(decoder, false, ISSUER_UNIQUE_ID_TAG);
            } else {
                issuerUniqueID = null;
            }
        } else {
            // Content ended right after subjectPublicKeyInfo, so all three optional members are
            // cleared and the later checks are skipped.
            issuerUniqueID = null;
            subjectUniqueID = null;
            extensions = null;
            return;
        }
        // Same bound as before: with startPosition 10 and numberOfBytes 200, a member is read only
        // while the position is below 210. A negative numberOfBytes means the length is not known,
        // so only the end-of-content tag stops the reading.
        if(((numberOfBytes < 0) || (decoder.getPosition() < startPosition + numberOfBytes)) &&
            !decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) { 
            if(decoder.peekTag().equals(SUBJECT_UNIQUE_ID_TAG)) {
                if(subjectUniqueID == null) subjectUniqueID = new UniqueIdentifier();
                subjectUniqueID.decode(decoder, false, SUBJECT_UNIQUE_ID_TAG);
            } else {
                subjectUniqueID = null;
            }
        } else {
            subjectUniqueID = null;
            extensions = null;
            return;
        }
        if(((numberOfBytes < 0) || (decoder.getPosition() < startPosition + numberOfBytes)) &&
            !decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) { 
            if(decoder.peekTag().equals(EXTENSIONS_TAG)) {
                if(extensions == null) extensions = new Extensions();
                extensions.decode(decoder, true, EXTENSIONS_TAG);
            } else {
                extensions = null;
            }
        } else {
            // Clearing here matters when the instance is reused, since an earlier decode may have
            // filled extensions.
            extensions = null;
            return;
        }
    }

    /**
     * Prints every member as a nested entry with extra padding. A null member gets its own
     * placeholder text instead of being skipped.
     */
    public void toString(String padding, StringBuffer stringOut) {
        stringOut.append(padding + StringTable.get(21241));
        if(version != null) {
            stringOut.append(padding + StringTable.get(21265));
        version.toString(padding + StringTable.get(5949), stringOut);
            stringOut.append('\n');
        } else {
            stringOut.append(padding + StringTable.get(21277));
        }
        if(serialNumber != null) {
            stringOut.append(padding + StringTable.get(21296));
        serialNumber.toString(padding + StringTable.get(5949), stringOut);
            stringOut.append('\n');
        } else {
            stringOut.append(padding + StringTable.get(21313));
        }
        if(signature != null) {
            stringOut.append(padding + StringTable.get(21337));
        signature.toString(padding + StringTable.get(5949), stringOut);
            stringOut.append('\n');
        } else {
            stringOut.append(padding + StringTable.get(21351));
        }
        if(issuer != null) {
            stringOut.append(padding + StringTable.get(21372));
        issuer.toString(padding + StringTable.get(5949), stringOut);
            stringOut.append('\n');
        } else {
            stringOut.append(padding + StringTable.get(21383));
        }
        if(validity != null) {
            stringOut.append(padding + StringTable.get(21401));
        validity.toString(padding + StringTable.get(5949), stringOut);
            stringOut.append('\n');
        } else {
            stringOut.append(padding + StringTable.get(21414));
        }
        if(subject != null) {
            stringOut.append(padding + StringTable.get(21434));
        subject.toString(padding + StringTable.get(5949), stringOut);
            stringOut.append('\n');
        } else {
            stringOut.append(padding + StringTable.get(21446));
        }
        if(subjectPublicKeyInfo != null) {
            stringOut.append(padding + StringTable.get(21465));
        subjectPublicKeyInfo.toString(padding + StringTable.get(5949), stringOut);
            stringOut.append('\n');
        } else {
            stringOut.append(padding + StringTable.get(21490));
        }
        if(issuerUniqueID != null) {
            stringOut.append(padding + StringTable.get(21522));
        issuerUniqueID.toString(padding + StringTable.get(5949), stringOut);
            stringOut.append('\n');
        } else {
            stringOut.append(padding + StringTable.get(21541));
        }
        if(subjectUniqueID != null) {
            stringOut.append(padding + StringTable.get(21567));
        subjectUniqueID.toString(padding + StringTable.get(5949), stringOut);
            stringOut.append('\n');
        } else {
            stringOut.append(padding + StringTable.get(21587));
        }
        if(extensions != null) {
            stringOut.append(padding + StringTable.get(21614));
        extensions.toString(padding + StringTable.get(5949), stringOut);
            stringOut.append('\n');
        } else {
            stringOut.append(padding + StringTable.get(21629));
        }
    }
    
    /** 
     * Set the value of version.
     * @param value The new value of version.
     * @exception IllegalArgumentException If the value of version is null.
     */
    public TBSCertificate setVersion(ASN1Integer value) {
        // The field receives a new Version built from the integer's value, never the ASN1Integer
        // passed in.
        if(value == null) throw new IllegalArgumentException(StringTable.get(21208));
        version = new br.com.jalvalor.pkix.x509.exp.asn1.Version(value.getValue());
        return this;
    }
    
    /**
     * Set the value of version.
     * @param value New value of version.
     * @exception IllegalArgumentException If the value of version is null.
     */
    public TBSCertificate setVersion(BigInteger value) {
        if(value == null) throw new IllegalArgumentException(StringTable.get(21208));
        version = new br.com.jalvalor.pkix.x509.exp.asn1.Version(value);
        return this;
    }
    
    /**
     * Set the value of version.
     * @param value New value of version.
     */
    public TBSCertificate setVersion(long value) {
        // A primitive long cannot be null, so this overload needs no check.
        version = new br.com.jalvalor.pkix.x509.exp.asn1.Version(value);
        return this;
    }
    
    /**
     * Get the value of version.
     * @return Value of version.
     */
    public Version getVersion() {
        return version;
    }
    
    /** 
     * Set the value of serialNumber.
     * @param value The new value of serialNumber.
     * @exception IllegalArgumentException If the value of serialNumber is null.
     */
    public TBSCertificate setSerialNumber(ASN1Integer value) {
        if(value == null) throw new IllegalArgumentException(StringTable.get(21170));
        // As with version, a new CertificateSerialNumber is built from the value rather than
        // keeping the argument.
        serialNumber = new br.com.jalvalor.pkix.x509.exp.asn1.CertificateSerialNumber(value.getValue());
        return this;
    }
    
    /**
     * Set the value of serialNumber.
     * @param value New value of serialNumber.
     * @exception IllegalArgumentException If the value of serialNumber is null.
     */
    public TBSCertificate setSerialNumber(BigInteger value) {
        if(value == null) throw new IllegalArgumentException(StringTable.get(21170));
        serialNumber = new br.com.jalvalor.pkix.x509.exp.asn1.CertificateSerialNumber(value);
        return this;
    }
    
    /**
     * Set the value of serialNumber.
     * @param value New value of serialNumber.
     */
    public TBSCertificate setSerialNumber(long value) {
        serialNumber = new br.com.jalvalor.pkix.x509.exp.asn1.CertificateSerialNumber(value);
        return this;
    }
    
    /**
     * Get the value of serialNumber.
     * @return Value of serialNumber.
     */
    public CertificateSerialNumber getSerialNumber() {
        return serialNumber;
    }
    
    /** 
     * Set the value of signature.
     * @param value The new value of signature.
     * @exception IllegalArgumentException If the value of signature is null.
     */
    public TBSCertificate setSignature(AlgorithmIdentifier value) {
        if(value == null) throw new IllegalArgumentException(StringTable.get(20616));
        // The given object itself is kept, so changing it later changes what this certificate
        // encodes.
        signature = value;
        return this;
    }
    
    /**
     * Get the value of signature.
     * @return Value of signature.
     */
    public AlgorithmIdentifier getSignature() {
        return signature;
    }
    
    /** 
     * Set the value of issuer.
     * @param value The new value of issuer.
     * @exception IllegalArgumentException If the value of issuer is null.
     */
    public TBSCertificate setIssuer(Name value) {
        if(value == null) throw new IllegalArgumentException(StringTable.get(21138));
        issuer = value;
        return this;
    }
    
    /**
     * Get the value of issuer.
     * @return Value of issuer.
     */
    public Name getIssuer() {
        return issuer;
    }
    
    /** 
     * Set the value of validity.
     * @param value The new value of validity.
     * @exception IllegalArgumentException If the value of validity is null.
     */
    public TBSCertificate setValidity(Validity value) {
        if(value == null) throw new IllegalArgumentException(StringTable.get(21104));
        validity = value;
        return this;
    }
    
    /**
     * Get the value of validity.
     * @return Value of validity.
     */
    public Validity getValidity() {
        return validity;
    }
    
    /** 
     * Set the value of subject.
     * @param value The new value of subject.
     * @exception IllegalArgumentException If the value of subject is null.
     */
    public TBSCertificate setSubject(Name value) {
        if(value == null) throw new IllegalArgumentException(StringTable.get(20741));
        subject = value;
        return this;
    }
    
    /**
     * Get the value of subject.
     * @return Value of subject.
     */
    public Name getSubject() {
        return subject;
    }
    
    /** 
     * Set the value of subjectPublicKeyInfo.
     * @param value The new value of subjectPublicKeyInfo.
     * @exception IllegalArgumentException If the value of subjectPublicKeyInfo is null.
     */
    public TBSCertificate setSubjectPublicKeyInfo(SubjectPublicKeyInfo value) {
        if(value == null) throw new IllegalArgumentException(StringTable.get(20695));
        subjectPublicKeyInfo = value;
        return this;
    }
    
    /**
     * Get the value of subjectPublicKeyInfo.
     * @return Value of subjectPublicKeyInfo.
     */
    public SubjectPublicKeyInfo getSubjectPublicKeyInfo() {
        return subjectPublicKeyInfo;
    }
    
    /** 
     * Set the value of issuerUniqueID.
     * @param value The new value of issuerUniqueID.
     */
    public TBSCertificate setIssuerUniqueID(UniqueIdentifier value) {
        // Null is accepted and has the same effect as removeIssuerUniqueID.
        issuerUniqueID = value;
        return this;
    }
    
    /**
     * Get the value of issuerUniqueID.
     * @return Value of issuerUniqueID.
     */
    public UniqueIdentifier getIssuerUniqueID() {
        return issuerUniqueID;
    }
    
    /**
     * Test for existence of the value of issuerUniqueID. The data member is optional.
     * @return True if issuerUniqueID value is present.
     */
    public boolean hasIssuerUniqueID() {
        if(issuerUniqueID != null) return true;
        return false;
    }
    
    /**
     * Remove the value of issuerUniqueID. The data member is optional.
     */
    public TBSCertificate removeIssuerUniqueID() {
        issuerUniqueID = null;
        return this;
    }
    
    /** 
     * Set the value of subjectUniqueID.
     * @param value The new value of subjectUniqueID.
     */
    public TBSCertificate setSubjectUniqueID(UniqueIdentifier value) {
        // Null is accepted and has the same effect as removeSubjectUniqueID.
        subjectUniqueID = value;
        return this;
    }
    
    /**
     * Get the value of subjectUniqueID.
     * @return Value of subjectUniqueID.
     */
    public UniqueIdentifier getSubjectUniqueID() {
        return subjectUniqueID;
    }
    
    /**
     * Test for existence of the value of subjectUniqueID. The data member is optional.
     * @return True if subjectUniqueID value is present.
     */
    public boolean hasSubjectUniqueID() {
        if(subjectUniqueID != null) return true;
        return false;
    }
    
    /**
     * Remove the value of subjectUniqueID. The data member is optional.
     */
    public TBSCertificate removeSubjectUniqueID() {
        subjectUniqueID = null;
        return this;
    }
    
    /** 
     * Set the value of extensions.
     * @param value The new value of extensions.
     */
    public TBSCertificate setExtensions(Extensions value) {
        // Null is accepted and has the same effect as removeExtensions.
        extensions = value;
        return this;
    }
    
    /**
     * Get the value of extensions.
     * @return Value of extensions.
     */
    public Extensions getExtensions() {
        return extensions;
    }
    
    /**
     * Test for existence of the value of extensions. The data member is optional.
     * @return True if extensions value is present.
     */
    public boolean hasExtensions() {
        if(extensions != null) return true;
        return false;
    }
    
    /**
     * Remove the value of extensions. The data member is optional.
     */
    public TBSCertificate removeExtensions() {
        extensions = null;
        return this;
    }


    
        /**
         * Dispatches to the visitor overload for TBSCertificate. Members are not visited from
         * here.
         */
        public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException { visitor.visit(this); }


}
