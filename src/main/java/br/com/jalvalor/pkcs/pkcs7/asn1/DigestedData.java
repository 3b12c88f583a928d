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

/**
    Class representing the data type pkcs7-digestedData.<p>

    <pre>
    DigestedData ::= SEQUENCE {
    version Version,
    digestAlgorithm DigestAlgorithmIdentifier,
    contentInfo ContentInfo,
    digest Digest }

    Digest ::= OCTET STRING
    </pre>

    <p>Instances of this class can change their size so you have to call
    {@link #recalculateSize(Encoder)} if you have changed anything and want a valid DER
    encoding.</p>
*/
public class DigestedData extends ASN1Sequence {

    /** The version field. */
    private ASN1Integer version;

    /** The digestAlgorithm field. */
    private DigestAlgorithmIdentifier digestAlgorithm;

    /** The contentInfo field. */
    private ContentInfo contentInfo;

    /** The digest field. */
    private Digest digest;

    /**
        Recalculates the ASN.1-length of this object.
        @param encoder  The encoder which is to be used for encoding.
    */
    protected void recalculateContentSize(Encoder encoder) {
        // All four fields are mandatory. The content size is their sum, e.g. 3 + 15 + 40 + 22 =
        // 80.
        int size = 0;
        if (version==null) throw new RuntimeException(StringTable.get(21651));
        // Each child recalculates before get_Size is read, or a stale length is added.
        version._recalculateSize(encoder);
        size+= version.get_Size();
        if (digestAlgorithm==null) throw new RuntimeException(StringTable.get(30969));
        digestAlgorithm._recalculateSize(encoder);
        size+= digestAlgorithm.get_Size();
        if (contentInfo==null) throw new RuntimeException(StringTable.get(-21630));
        // contentInfo counts its optional [0] content itself, so nothing extra is added here.
        contentInfo._recalculateSize(encoder);
        size+= contentInfo.get_Size();
        if (digest==null) throw new RuntimeException(StringTable.get(31009));
        digest._recalculateSize(encoder);
        size+= digest.get_Size();
        set_ContentSize(size);
    }

    /**
        Encodes the contents of this object.
        @param encoder  The encoder which is to be used for encoding. 
        @throws EncodingException  On encoding problems.
    */
    protected void encodeContent(Encoder encoder) throws EncodingException {
        // The order must match the SEQUENCE: version, digestAlgorithm, contentInfo, digest.
        // Reordering these calls breaks the structure.
        if (version==null) throw new EncodingException(StringTable.get(21651));
        version._encode(encoder);
        if (digestAlgorithm==null) throw new EncodingException(StringTable.get(30969));
        digestAlgorithm._encode(encoder);
        if (contentInfo==null) throw new EncodingException(StringTable.get(-21630));
        contentInfo._encode(encoder);
        if (digest==null) throw new EncodingException(StringTable.get(31009));
        digest._encode(encoder);
    }

    /**
        Decodes the contents of this object.
        @param decoder  The decoder to be used in decoding.
        @param size  The ASN.1 length of this object's contents.
        @throws DecodingException  On decoding problems.
    */
    protected void decodeContent(Decoder decoder, int size) throws DecodingException {
        /*
         * version -> ASN1Integer
         * digestAlgorithm -> DigestAlgorithmIdentifier
         * contentInfo -> ContentInfo
         * digest -> Digest
         */
        if (version==null) version = new ASN1Integer();
        // There are no optional fields, so size is unused and decoding runs strictly in order.
        // Existing instances are reused.
        version._decode(decoder);
        if (digestAlgorithm==null) digestAlgorithm = new DigestAlgorithmIdentifier();
        digestAlgorithm._decode(decoder);
        if (contentInfo==null) contentInfo = new ContentInfo();
        // ContentInfo stops at its own length to decide whether its content is present, so the
        // following digest is not mistaken for it.
        contentInfo._decode(decoder);
        if (digest==null) digest = new Digest();
        digest._decode(decoder);
    }

    /**
        Returns a string representation for this object.
        @param indentPrefix  prefix for each line.
        @param buf  buffer to append the representation to.
    */
    public void toString(String indentPrefix, StringBuffer buf) {
        final String pre = indentPrefix;
        // Fields print in encoding order; null ones get alternate text.
        buf.append(""+pre+""+StringTable.get(-21691)+"");
        if (version!=null) {
            buf.append(""+pre+""+StringTable.get(21265)+"");
            version.toString(pre+""+StringTable.get(5949)+"",buf);
            buf.append('\n');
        } else {
            buf.append(""+pre+""+StringTable.get(21277)+"");
        }
        if (digestAlgorithm!=null) {
            buf.append(""+pre+""+StringTable.get(30893)+"");
            digestAlgorithm.toString(pre+""+StringTable.get(5949)+"",buf);
            buf.append('\n');
        } else {
            buf.append(""+pre+""+StringTable.get(30913)+"");
        }
        if (contentInfo!=null) {
            buf.append(""+pre+""+StringTable.get(-21669)+"");
            contentInfo.toString(pre+""+StringTable.get(5949)+"",buf);
            buf.append('\n');
        } else {
            buf.append(""+pre+""+StringTable.get(-21653)+"");
        }
        if (digest!=null) {
            buf.append(""+pre+""+StringTable.get(30940)+"");
            digest.toString(pre+""+StringTable.get(5949)+"",buf);
            buf.append('\n');
        } else {
            buf.append(""+pre+""+StringTable.get(30951)+"");
        }
    }

    /**
        Sets the attribute identified by version.

        @param version
            The element to be set.

        @return The digested data object for chaining.

        @exception IllegalArgumentException
            if <I>version</I> is <I>null</I>.
    */
    public DigestedData setVersion(ASN1Integer version) {
        if (version==null) {
            throw new IllegalArgumentException(StringTable.get(21208));
        }
        // A new ASN1Integer is built from the argument's value instead of storing the argument.
        this.version = new ASN1Integer(version.getValue());
        return this;
    }

    /**
        Sets the attribute identified by version.

        @param version
            The numerical value of the version.

        @return The digested data object for chaining.

        @exception IllegalArgumentException
            if <I>version</I> is <I>null</I>.
    */
    public DigestedData setVersion(BigInteger version) {
        if (version==null) {
            throw new IllegalArgumentException(StringTable.get(21208));
        }
        this.version = new ASN1Integer(version);
        return this;
    }

    /**
        Sets the attribute identified by version.

        @param version
            The numerical value of the version.

        @return The digested data object for chaining.
    */
    public DigestedData setVersion(long version) {
        // A primitive cannot be null, so no check is needed.
        this.version = new ASN1Integer(version);
        return this;
    }

    /**
        Gets the attribute identified by version.

        @return The stored element or <I>null</I>.
    */
    public ASN1Integer getVersion() {
        return version;
    }

    /**
        Sets the attribute identified by digestAlgorithm.

        @param digestAlgorithm
            The element to be set.

        @return The digested data object for chaining.

        @exception IllegalArgumentException
            if <I>digestAlgorithm</I> is <I>null</I>.
    */
    public DigestedData setDigestAlgorithm(DigestAlgorithmIdentifier digestAlgorithm) {
        if (digestAlgorithm==null) {
            throw new IllegalArgumentException(StringTable.get(30832));
        }
        // The argument object is stored itself, not a copy.
        this.digestAlgorithm = digestAlgorithm;
        return this;
    }

    /**
        Gets the attribute identified by digestAlgorithm.

        @return The stored element or <I>null</I>.
    */
    public DigestAlgorithmIdentifier getDigestAlgorithm() {
        return digestAlgorithm;
    }

    /**
        Sets the attribute identified by contentInfo.

        @param contentInfo
            The element to be set.

        @return The digested data object for chaining.

        @exception IllegalArgumentException
            if <I>contentInfo</I> is <I>null</I>.
    */
    public DigestedData setContentInfo(ContentInfo contentInfo) {
        if (contentInfo==null) {
            throw new IllegalArgumentException(StringTable.get(-21728));
        }
        // The argument object is stored itself; later edits change this structure's size, so call
        // recalculateSize before encoding.
        this.contentInfo = contentInfo;
        return this;
    }

    /**
        Gets the attribute identified by contentInfo.

        @return The stored element or <I>null</I>.
    */
    public ContentInfo getContentInfo() {
        return contentInfo;
    }

    /**
        Sets the attribute identified by digest.

        @param digest
            The element to be set.

        @return The digested data object for chaining.

        @exception IllegalArgumentException
            if <I>digest</I> is <I>null</I>.
    */
    public DigestedData setDigest(Digest digest) {
        if (digest==null) {
            throw new IllegalArgumentException(StringTable.get(30800));
        }
        // The argument object is stored itself, not a copy.
        this.digest = digest;
        return this;
    }

    /**
        Sets the attribute identified by digest.

        @param digest
            The element to be set.

        @return The digested data object for chaining.

        @exception IllegalArgumentException
            if <I>digest</I> is <I>null</I>.
    */
    public DigestedData setDigest(byte[] digest) {
        if (digest==null) {
            throw new IllegalArgumentException(StringTable.get(30800));
        }
        this.digest = new Digest(digest);
        return this;
    }

    /**
        Sets the attribute identified by digest.

        @param digest
            The element to be set.

        @return The digested data object for chaining.

        @exception EncodingException
            on encoding problems.

        @exception IllegalArgumentException
            if <I>digest</I> is <I>null</I>.
    */
    public DigestedData setDigest(ASN1Object digest) throws EncodingException {
        if (digest==null) {
            throw new IllegalArgumentException(StringTable.get(30800));
        }
        // An EncodingException from the Digest constructor propagates.
        this.digest = new Digest(digest);
        return this;
    }

    /**
        Sets the attribute identified by digest.

        @param digest
            The element to be set.

        @return The digested data object for chaining.

        @exception IllegalArgumentException
            if <I>digest</I> is <I>null</I>.
    */
    public DigestedData setDigest(ByteSource digest) {
        if (digest==null) {
            throw new IllegalArgumentException(StringTable.get(30800));
        }
        this.digest = new Digest(digest);
        return this;
    }

    /**
        Gets the attribute identified by digest.

        @return The stored element or <I>null</I>.
    */
    public Digest getDigest() {
        return digest;
    }
    /**
     *  Visitor method.
     * @param visitor
     * @throws VisitorException
     */
    public void accept(PKCS7Visitor visitor)  throws VisitorException{
        // The call is resolved against DigestedData, so visitors pick the matching overload.
        visitor.visit(this);
    }
}
