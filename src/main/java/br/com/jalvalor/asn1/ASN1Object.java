/*
 * Base for every ASN.1 value: it keeps a list of tags, outermost first, with each header wrapping
 * the next, while subclasses supply content size, content encoding and content decoding. Encoding
 * takes two passes: recalculateSize walks the tags from the inside out and stores in lengths and
 * extraTagLength the length each header must carry, then encodeTags writes the headers from the
 * outside in. Sizing must therefore run with the same implicit and explicitTag arguments just
 * before encoding. Decoding reads each header and checks it against the tags, counts
 * indefinite-length headers, decodes the content, and then consumes that many end-of-contents
 * headers. Equality and hash code are both derived from the full encoding.
 */
package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.util.List;
import java.util.Vector;

import org.apache.log4j.Category;

/**
 * Represents any ASN.1 object.
 */

abstract public class ASN1Object implements Cloneable {

    /**
     * The logger category is named after the class loaded by name below; a failed lookup surfaces
     * as NoClassDefFoundError during class initialization.
     */
    private static final Category logger;
    static Class cachedClass;
    static {
        Class clazz = cachedClass;
        if (clazz == null) {
            try {
                clazz =  Class.forName( StringTable.get(5874) );
            } catch (ClassNotFoundException e) {
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedClass = clazz;
        }
        logger = Category.getInstance(clazz.getName());
    }

    /**
     * Starts untagged and primitive; lengths stays null until recalculateSize runs.
     */
    protected ASN1Object() {
        License.checkJ128ASN1License();
        constructed = false;
        tags = new Vector();
        lengths = null;
        size = 0;
        contentSize = 0;
    }

    /**
     * Creates an object with the specified tag.
     * @param t Tag of the object.
     */
    protected ASN1Object(Tag t, boolean constructed) {
        this();
        License.checkJ128ASN1License();
        tags.addElement(t);
        this.constructed = constructed;
    }

    /**
     * Pushes a wrapping tag in front of the current outermost one; an object that had no tags
     * becomes constructed.
     */
    public void insertExplicitTag(Tag t) {
        if (tags.size() == 0)
            constructed = true;
        tags.insertElementAt(t, 0);
    }

    /**
     * Replaces the outermost tag; the object must already have at least one tag, or
     * Vector.setElementAt throws.
     */
    public void setImplicitTag(Tag t) {
        tags.setElementAt(t, 0);
    }

    /**
     * Returns the tag that identifies the object.
     */
    public Tag getTag() {
        if (tags.size() == 0) {
            return null;
        }
        return (Tag)tags.firstElement();
    }

    /**
     * Sets the content size.
     */
    protected void set_ContentSize(int size) {
        contentSize = size;
    }

    /**
     * Gets the content size.
     */
    protected int get_ContentSize() {
        return contentSize;
    }

    /**
     * Returns the object size (only valid if recalculateSize was called earlier)
     */
    public int get_Size() {
        return size;
    }

    public void _recalculateSize(Encoder encoder) {
        recalculateSize(encoder, false, null);
    }

    public void recalculateSize(Encoder encoder, boolean implicit, Tag explicitTag) {
        recalculateContentSize(encoder);
        size = contentSize;
        lengths = new int[tags.size()];
        // With an explicitTag and implicit false, index 0 is skipped, so explicitTag takes the
        // place of the object's own outermost tag. With implicit true, every own tag is kept and
        // explicitTag is added outside them.
        int startIndex = 0;
        if (explicitTag == null || implicit) {
            startIndex = 0;
        }
        else {
            startIndex = 1;
        }

        // Works from the innermost tag first: lengths[i] records the bytes under tag i, then size
        // becomes the encoder's element size for that tag around them. For tags [A, B] and 5
        // content bytes, lengths[1] is 5 and lengths[0] is B's element size over 5.
        for (int i = tags.size() - 1; i >= startIndex; i--) {
            Tag tag = (Tag)tags.elementAt(i);
            lengths[i] = size;
            size = encoder.getElementSize(tag, size);
        }
        if (explicitTag != null) {
            // Kept for encodeTags, which writes it as the explicit header's length.
            extraTagLength = size;
            size = encoder.getElementSize(explicitTag, size);
        }
    }

    private void encodeTags(Encoder encoder, boolean implicit, Tag explicitTag)
    throws EncodingException {
        int n = tags.size();
        int startIndex = 0;
        if (explicitTag == null) {
            startIndex = 0;
        }
        else if (!implicit)
            startIndex = 1;
        else
            startIndex = 0;
        if (explicitTag != null) {
            // The explicit header is marked constructed when the object is constructed, when the
            // object's own tags stay inside it, or when more than one own tag exists.
            encoder.encodeElementHeader(explicitTag, constructed || implicit || n > 1, extraTagLength);
        }
        for (int i = startIndex; i < n; i++) {
            Tag tag = (Tag)tags.elementAt(i);
            // Every header except the innermost wraps another header, so it is constructed; the
            // innermost follows the object's own flag. The lengths come from the last sizing pass.
            encoder.encodeElementHeader(tag, (i < n-1) ? true : constructed, lengths[i]);
        }
    }

    /**
     * Encodes the current object into the specified encoder.
     */
    public void _encode(Encoder encoder)
    throws EncodingException {
        encode(encoder, false, null);
    }

    public void encode(Encoder encoder, boolean implicit, Tag explicitTag)
    throws EncodingException {
        encodeTags(encoder, implicit, explicitTag);
        encodeContent(encoder);

        // endOfContentCounter is cleared by decode once its markers are read, so the definite
        // headers written here get no end-of-contents markers.
        for (int i = 0; i < endOfContentCounter; i++) {
            encoder.encodeElementHeader(ASN1Constants.END_OF_CONTENT_TAG, false, 0);
        }
    }

    /**
     * Encodes the current object into the specified encoding target.
     */
    public void encode(EncodingTarget target)
    throws EncodingException {
        // Sizing runs before encoding so the headers have their lengths.
        Encoder encoder = new Encoder(target);
        _recalculateSize(encoder);
        _encode(encoder);
    }

    /**
     * Encodes only the content of this object into the specified encoding target.
     */
    public void encodeContent(EncodingTarget target)
    throws EncodingException {
        Encoder encoder = new Encoder(target);
        _recalculateSize(encoder);
        // Writes no headers; sizing runs first so contentSize is current.
        encodeContent(encoder);
    }

    /**
     * Number of indefinite-length headers read by the last decodeTags; each one needs an
     * end-of-contents header after the content.
     */
    private int endOfContentCounter;

    private int decodeTags(Decoder decoder, Tag explicitTag, boolean implicit)
            throws DecodingException {
        int n = tags.size();
        endOfContentCounter = 0;
        // For an untagged object with no explicit tag, no header is consumed here; the next
        // element's size is peeked and passed to decodeContent as its length.
        if (n == 0 && explicitTag == null) {
            return decoder.peekNextElementSize();
        }
        int startIndex = 0;
        if (explicitTag != null) {
            // The position is taken before reading so that any exception reports where the
            // offending header starts.
            int offset = decoder.getPosition();
            if (logger.isDebugEnabled()) {
                logger.debug(new StringBuffer(StringTable.get(5760)).append(offset).toString());
            }
            decoder.decodeElementHeader();
            Tag readTag = decoder.getLastTag();
            if (!readTag.equals(explicitTag)) {
                throw new DecodingException (new StringBuffer(StringTable.get(5765)).append(readTag).append(StringTable.get(5770)).append(explicitTag).append(StringTable.get(5789)).append(getClass()).toString(), offset);
            }
            // A header that wraps further headers must arrive constructed. That is the case when
            // more own tags follow it or, with implicit, when the object's own tags sit inside it.
            if (!decoder.isLastElementConstructed() && (n > 1 || implicit)) {
                throw new DecodingException (new StringBuffer(StringTable.get(5765)).append(readTag).append(StringTable.get(5794)).append(getClass()).append(StringTable.get(5821)).append(constructed).toString(), offset);
            }
            // Without implicit, the explicit tag stands in for tags[0], so checking resumes at
            // index 1.
            if (!implicit) {
                startIndex = 1;
                if (decoder.getLastElementContentLength() == -1) {
                    endOfContentCounter++;
                }
            } else {
                startIndex = 0;
                if (decoder.getLastElementContentLength() == -1) {
                    endOfContentCounter++;
                }
            }
        }
        for (int i = startIndex; i < n; i++) {
            Tag tag = (Tag)tags.elementAt(i);
            int offset = decoder.getPosition();
            decoder.decodeElementHeader();
            if (decoder.getLastElementContentLength() == -1) {
                endOfContentCounter++;
            }
            Tag readTag = decoder.getLastTag();
            if (!readTag.equals(tag)) {
                throw new DecodingException (new StringBuffer(StringTable.get(5765)).append(readTag).append(StringTable.get(5770)).append(tag).append(StringTable.get(5789)).append(getClass()).toString(), offset);
            }

            // Outer headers, and the innermost header of a constructed object, must arrive
            // constructed.
            if (!decoder.isLastElementConstructed() && (i < n-1 || constructed)) {
                throw new DecodingException (new StringBuffer(StringTable.get(5765)).append(readTag).append(StringTable.get(5794)).append(getClass()).append(StringTable.get(5821)).append(constructed).toString(), offset);
            }
        }

        // The content length comes from the last header read. A value of -1 means indefinite
        // length, which is accepted only on a constructed element and is passed through to
        // decodeContent.
        int length = decoder.getLastElementContentLength();
        if (length == -1 && !decoder.isLastElementConstructed()) {
            throw new DecodingException (StringTable.get(5828), 0);
        }
        return length;
    }

    /**
     * Decodes one ASN.1 object from the specified decoder
     * into this object.
     */
    public void _decode(Decoder decoder)
    throws DecodingException {
        decode(decoder, false, null);
    }

    public void decode(ByteSourceStream stream)
            throws DecodingException {
        Decoder decoder = new Decoder(stream);
        _decode(decoder);
    }

    /**
     * Decodes one ASN.1 object from the specified decoder
     * into this object.
     */
    public void decode(Decoder decoder, boolean implicit, Tag explicitTag)
    throws DecodingException {
        int length = decodeTags(decoder, explicitTag, implicit);
        // Copied and cleared before the content is decoded; the copy decides how many
        // end-of-contents headers follow the content.
        int eocCount = endOfContentCounter;
        endOfContentCounter = 0;
        decodeContent(decoder, length);
        // Each indefinite-length header opened during tag decoding is closed by one
        // end-of-contents header read after the content.
        for (int i = 0; i < eocCount; i++) {
            decoder.decodeElementHeader();
        }
    }

    public abstract void toString(String prefix, StringBuffer sb);

    public String toString() {
        // The capacity is only an estimate: get_Size is 0 unless sizing has run, which gives an
        // empty initial buffer that grows as needed.
        StringBuffer sb = new StringBuffer(get_Size() * 200);
        try {
            toString("", sb);
        } catch (Throwable ex) {
            ex.printStackTrace();
            return StringTable.get(5746);
        }
        return sb.toString();
    }

    /**
     * Checks whether the first tag of the current object equals the specified tag.
     */
    public boolean hasTag(Tag t) {
        boolean result;
        // Compares only the outermost tag; an untagged object matches nothing.
        if (tags.size() > 0) {
            result = (((Tag)tags.firstElement()).equals(t));
        } else {
            result = false;
        }
        return result;
    }

    /**
     * Gets the minimum tag of the current object
     */
    public Tag getMinimumTag() {
        Tag result;
        if (tags.size() > 0) {
            result = (Tag)tags.firstElement();
        } else {
            result = null;
        }
        return result;
    }

    public void _fillTagMap(TagMap tagMap) {
        fillTagMap(tagMap, false, null, 0);
    }

    public void _fillTagMap(TagMap tagMap, int depth) {
        fillTagMap(tagMap, false, null, depth);
    }

    public void fillTagMap(TagMap tagMap, boolean implicit, Tag explicitTag) {
        fillTagMap(tagMap, implicit, explicitTag, 0);
    }

    /**
     * Copies the object tags from the current to the specified tag map.
     */
    public void fillTagMap(TagMap tagMap, boolean implicit, Tag explicitTag, int depth) {
        // An explicit tag is registered even for an untagged object; without one, an untagged
        // object adds nothing to the map.
        if (explicitTag != null ) {
            tagMap.addTag(new TagMapElement(this, implicit, explicitTag), depth);
        } else if (tags.size() > 0) {
            tagMap.addTag(new TagMapElement(this, false, null), depth);
        }
    }

    private Vector copyTags() {
        Vector result = new Vector();
        int n = tags.size();
        for (int i = 0; i < n; i++) {
            result.addElement(tags.elementAt(i));
        }
        return result;
    }

    /**
     * Creates another instance of this object (which is class specific)
     * and retrieves the tags of this instance.
     * Returns null if any exception occurs.
     */
    public ASN1Object copy() {
        ASN1Object result;
        try {
            // Needs an accessible no-argument constructor. The copy gets its own Vector holding
            // the same Tag objects, but none of this object's content.
            result = (ASN1Object)getClass().newInstance();
            result.tags = copyTags();
        } catch (Exception ex) {
            result = null;
        }

        return result;
    }

    /**
     * Returns a ByteSource representing this
     * object.
     */
    public ByteSource getByteSource()
        throws EncodingException {

        ListEncodingTarget t = new ListEncodingTarget();
        encode(t);
        return new ListByteSource(t.getList());
    }

    /**
     * Returns a byte array representing this object.
     */
    public byte[] getBytes()
    throws EncodingException {
        ListEncodingTarget t = new ListEncodingTarget();
        Encoder encoder = new Encoder(t);
        _recalculateSize(encoder);
        _encode(encoder);
        // The target is closed before its list and size are read; the bytes are then copied into
        // an array of exactly that size.
        t.close();

        List list = t.getList();
        byte[] array = new byte[t.getSize()];
        ByteArrayEncodingTarget tb = new ByteArrayEncodingTarget(array);
        tb.addByteSource(new ListByteSource(list, false));
        tb.close();
        return array;
    }

    /**
     * Returns a byte array representing THE CONTENT of this object,
     * without header and length.
     */
    public byte[] getContentBytes()
    throws EncodingException {
        ListEncodingTarget t = new ListEncodingTarget();
        Encoder encoder = new Encoder(t);
        _recalculateSize(encoder);
        encodeContent(encoder);
        t.close();

        List list = t.getList();
        byte[] array = new byte[t.getSize()];
        ByteArrayEncodingTarget tb = new ByteArrayEncodingTarget(array);
        tb.addByteSource(new ListByteSource(list, false));
        tb.close();
        return array;
    }

    public ByteSource encodeContent()
    throws EncodingException {
        ListEncodingTarget t = new ListEncodingTarget();
        Encoder encoder = new Encoder(t);
        _recalculateSize(encoder);
        encodeContent(encoder);
        t.close();

        List list = t.getList();
        return new ListByteSource(list, false);
    }

    /**
     * Encodes this object into the specified byte array.
     * @param array byte array to be filled
     * @param start start index at the given byte array
     * @param length number of bytes available in the given byte array
     */
    public void getBytes(byte[] array, int start, int length)
        throws EncodingException {
        // Encodes straight into the caller's array region, starting at start and within length
        // bytes.
        ByteArrayEncodingTarget t = new ByteArrayEncodingTarget(array, start, length);
        Encoder encoder = new Encoder(t);
        _recalculateSize(encoder);
        _encode(encoder);
        t.close();
    }

    /**
     * Returns the 'Object' toString representation.
     */
    public String oldToString() {
        return super.toString();
    }

    private boolean constructed;

    /**
     * Tags, outermost first; index 0 is the tag that getTag, hasTag and setImplicitTag work on.
     */
    private Vector tags;
    /**
     * Parallel to tags: the content length each tag's header carries, set by recalculateSize.
     */
    private int[] lengths;
    /**
     * Total encoded size from the last sizing, including any explicit tag.
     */
    private int size;
    /**
     * Length under the explicit tag, from the last sizing that had one.
     */
    private int extraTagLength;
    private int contentSize;

    public Object clone() {
        try {
            // Object.clone is shallow, so the clone shares the tags Vector and the lengths array
            // with this object; insertExplicitTag on either one changes both.
            return super.clone();
        }
        catch(Exception e) {
            return null;
        }
    }

    public void decode(byte[] buf) throws DecodingException {
        decode(buf, 0, buf.length);
    }

    public void decodeContent(byte[] buf) throws DecodingException {
        // Treats the whole buffer as content: no header is read and the length is buf.length.
        decodeContent(new Decoder( (new ByteArrayByteSource(buf, 0, buf.length)).getReadStream() )
                      , buf.length);
    }

    public void decode(byte[] buf, int off, int len) throws DecodingException {
        ByteArrayByteSource bs = new ByteArrayByteSource(buf, off, len);
        ByteSourceStream bss = bs.getReadStream();
        Decoder decoder = new Decoder(bss);
        _decode(decoder);
    }

    abstract protected void recalculateContentSize(Encoder encoder);
    abstract protected void encodeContent(Encoder encoder)
        throws EncodingException;
    abstract protected void decodeContent(Decoder decoder, int length)
        throws DecodingException;

    public boolean equals(Object o) {
        if (!(o instanceof ASN1Object)) {
            return false;
        }
        ASN1Object o2 = (ASN1Object)o;
        ListEncodingTarget e1 = new ListEncodingTarget();
        ListEncodingTarget e2 = new ListEncodingTarget();
        try {
            // Both sides are fully encoded and compared byte for byte, so objects of different
            // classes with identical encodings are equal here.
            encode(e1);
            o2.encode(e2);
        } catch (EncodingException ex) {
            logger.error(StringTable.get(2741) , ex);
            // An encoding failure becomes an unchecked exception, since equals cannot throw
            // EncodingException.
            throw new RuntimeException(new StringBuffer(StringTable.get(2764)).append(ex).toString());
        }
        ListByteSource b1 = new ListByteSource(e1.getList());
        ListByteSource b2 = new ListByteSource(e2.getList());
        if (ByteSourceComparator.getInstance().compare(b1, b2) == 0) {
            return true;
        } else {
            return false;
        }
    }

    public int hashCode() {
        byte[] bytes;
        try {
            bytes = getBytes();
        } catch (EncodingException ex) {
            logger.error(StringTable.get(2741) , ex);
            throw new RuntimeException(new StringBuffer(StringTable.get(2764)).append(ex).toString());
        }
        // Uses the same encoding as equals, which keeps the two consistent. Bytes are added as
        // signed values; for example, bytes 05 00 give 31*(31*1+5)+0 = 1116.
        int h = 1;
        for (int i = 0; i < bytes.length; i++) {
            h = 31 * h + bytes[i];
        }
        return h;
    }

    protected boolean isConstructed() {
        return constructed;
    }

    protected void setConstructed(boolean constructed)
    {
            this.constructed = constructed;
    }

}
