package br.com.jalvalor.pkcs.pkcs7.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

/** 
    Class representing the data type pkcs7-contentInfo.<p>

    <pre>
    ContentInfo ::= SEQUENCE {
    contentType ContentType,
    content
        [0] EXPLICIT ANY DEFINED BY contentType OPTIONAL }
    </pre>

    <p>Instances of this class can change their size so you have to call
    {@link #recalculateSize(Encoder)} if you have changed anything and want a valid DER
    encoding.</p>
*/
public class ContentInfo extends ASN1Sequence {

    /** Tag used for the content field. */
    public static final Tag CONTENT_TAG = new Tag(2, 0);

    /** The contentType field. */
    private ContentType contentType;

    /** The content field. */
    private ASN1Any content;

    /**
        Recalculates the ASN.1-length of this object.
        @param encoder  The encoder which is to be used for encoding.
    */
    protected void recalculateContentSize(Encoder encoder) {
        // contentType is mandatory, so a missing one fails here. It is an unchecked exception
        // because this method declares no checked one. The content size is the sum of the
        // children's encoded sizes.
        int size = 0;
        if (contentType==null) throw new RuntimeException(StringTable.get(-21764));
        // The child must recalculate before get_Size is read, or a stale length is added.
        contentType._recalculateSize(encoder);
        size+= contentType.get_Size();
        if (content!=null) {
            // Sized with the explicit [0] wrapper, so the figure includes the outer tag and length
            // octets. An absent content adds 0.
            content.recalculateSize(encoder,true,CONTENT_TAG);
            size+= content.get_Size();
        }
        // Only the contents length is stored; the sequence's own tag and length are not part of
        // it.
        set_ContentSize(size);
    }

    /**
        Encodes the contents of this object.
        @param encoder  The encoder which is to be used for encoding. 
        @throws EncodingException  On encoding problems.
    */
    protected void encodeContent(Encoder encoder) throws EncodingException {
        // The order must follow the SEQUENCE: contentType first, then the optional [0] content. A
        // missing contentType becomes an EncodingException here.
        if (contentType==null) throw new EncodingException(StringTable.get(-21764));
        contentType._encode(encoder);
        if (content!=null) {
            // Uses the same tag as recalculateContentSize, so the precomputed length matches the
            // bytes written.
            content.encode(encoder,true,CONTENT_TAG);
        }
    }

    /**
        Decodes the contents of this object.
        @param decoder  The decoder to be used in decoding.
        @param size  The ASN.1 length of this object's contents.
        @throws DecodingException  On decoding problems.
    */
    protected void decodeContent(Decoder decoder, int size) throws DecodingException {
        // End offset of these contents, e.g. position 10 with size 20 gives 30. It is only
        // meaningful when size is non-negative, hence the size>=0 guard below.
        int pos = decoder.getPosition()+size;
        // An existing contentType instance is reused and decoded in place; one is created only
        // when none is set.
        if (contentType==null) contentType = new ContentType();
        contentType._decode(decoder);
        // Content is absent when a definite length is used up, or when the next tag is
        // end-of-contents. Both tests only peek, so nothing is consumed.
        if ((size>=0 && decoder.getPosition()>=pos) ||
                decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
            content = null;
        } else if (decoder.peekTag().equals(CONTENT_TAG)) {
            // An existing content object is reused and overwritten by the decode.
            if (content==null) content = new ASN1Any();
            content.decode(decoder,true,CONTENT_TAG);
        } else {
            // Any other next tag is left unread here and content is treated as absent.
            content = null;
        }
    }

    /**
        Returns a string representation for this object.
        @param indentPrefix  prefix for each line.
        @param buf  buffer to append the representation to.
    */
    public void toString(String indentPrefix, StringBuffer buf) {
        final String pre = indentPrefix;
        // The header line is written first, then one entry per field, with alternate text for a
        // null field.
        buf.append(""+pre+StringTable.get(-21855)+"");
        if (contentType!=null) {
            buf.append(""+pre+StringTable.get(-21834));
            // Nested fields get a longer prefix so they indent under their label.
            contentType.toString(pre+StringTable.get(5949),buf);
            buf.append('\n');
        } else {
            buf.append(pre+StringTable.get(-21818));
        }
        if (content!=null) {
            buf.append(""+pre+StringTable.get(-21795));
            content.toString(pre+StringTable.get(5949),buf);
            buf.append('\n');
        } else {
            buf.append(pre+StringTable.get(-21783));
        }
    }

    /**
        Sets the attribute identified by contentType.

        @param contentType
            The element to be set.

        @return The content info object for chaining.

        @exception IllegalArgumentException
            if <I>contentType</I> is <I>null</I>.
    */
    public ContentInfo setContentType(ASN1ObjectIdentifier contentType) {
        if (contentType==null) {
            throw new IllegalArgumentException(StringTable.get(-21892));
        }
        // Stores a new ContentType built from the argument's ID, not the argument object itself.
        this.contentType = new ContentType(contentType.getID());
        return this;
    }

    /**
        Sets the attribute identified by contentType.

        @param nid
            The element's numerical identifier.

        @return The content info object for chaining.

        @exception IllegalArgumentException
            if <I>nid</I> is <I>null</I>.
    */
    public ContentInfo setContentType(int[] nid) {
        if (nid==null) {
            throw new IllegalArgumentException(StringTable.get(-21892));
        }
        this.contentType = new ContentType(nid);
        return this;
    }

    /**
        Sets the attribute identified by contentType.

        @param superID
            The superordinate element's objectIdentifier.

        @param nid
            The element's numerical identifier.

        @return The content info object for chaining.

        @exception IllegalArgumentException
            if <I>superID</I> or <I>nid</I> is <I>null</I>.
    */
    public ContentInfo setContentType(ASN1ObjectIdentifier superID, int[] nid) {
        if (superID==null || nid==null) {
            throw new IllegalArgumentException(StringTable.get(-21892));
        }
        this.contentType = new ContentType(superID,nid);
        return this;
    }

    /**
        Sets the attribute identified by contentType.

        @param oid
            The element's objectIdentifier.

        @return The content info object for chaining.

        @exception IllegalArgumentException
            if <I>oid</I> is <I>null</I>.
        @exception NumberFormatException
            if <I>oid</I> is malformed.
    */
    public ContentInfo setContentType(String oid) throws NumberFormatException {
        if (oid==null) {
            throw new IllegalArgumentException(StringTable.get(-21892));
        }
        this.contentType = new ContentType(oid);
        return this;
    }

    /**
        Sets the attribute identified by contentType.

        @param superID
            The superordinate element's objectIdentifier.

        @param oid
            The element's objectIdentifier.

        @return The content info object for chaining.

        @exception IllegalArgumentException
            if <I>superID</I> or <I>oid</I> is <I>null</I>.
        @exception NumberFormatException
            if <I>oid</I> is malformed.
    */
    public ContentInfo setContentType(ASN1ObjectIdentifier superID, String oid) 
            throws NumberFormatException {
        if (superID==null || oid==null) {
            throw new IllegalArgumentException(StringTable.get(-21892));
        }
        this.contentType = new ContentType(superID,oid);
        return this;
    }

    /**
        Gets the attribute identified by contentType.

        @return The stored element or <I>null</I>.
    */
    public ContentType getContentType() {
        return contentType;
    }

    /**
        Sets the attribute identified by content.

        @param content
            The element to be set.

        @return The content info object for chaining.
    */
    public ContentInfo setContent(ASN1Any content) {
        // The argument is wrapped in a new ASN1Any. There is no null check here, unlike the
        // setContentType overloads.
        this.content = new ASN1Any(content);
        return this;
    }

    /**
        Sets the attribute identified by content.

        @param content
            The element to be set.

        @return The content info object for chaining.

        @exception EncodingException
            on encoding problems.
    */
    public ContentInfo setContent(ASN1Object content) throws EncodingException {
        // The ASN1Any constructor declares EncodingException, which propagates from this setter.
        this.content = new ASN1Any(content);
        return this;
    }

    /**
        Gets the attribute identified by content.

        @return The stored element or <I>null</I>.
    */
    public ASN1Any getContent() {
        return content;
    }

    /**
        Tests if the attribute identified by content has been set.

        @return <I>true</I> if the attribute has been set, otherwise <I>false</I>.
    */
    public boolean hasContent() {
        if (this.content!=null) return true;
        return false;
    }

    /**
        Removes the attribute identified by content.

        @return The content info object for chaining.
    */
    public ContentInfo removeContent() {
        // After removal, encoding writes only contentType.
        this.content = null;
        return this;
    }

    /** 
        Visitor method.
        @param pkcs7Visitor The visitor.
        @throws VisitorException Thrown by the visitor.
    */
    public void accept(PKCS7Visitor pkcs7Visitor) throws VisitorException{
        pkcs7Visitor.visit(this);
    }
}
