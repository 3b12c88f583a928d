package br.com.jalvalor.pkcs.pkcs7.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
    Class representing the data type <I>SEQUENCE OF DigestAlgorithmIdentifier</I>.<p>

    <pre>
    SEQUENCE OF DigestAlgorithmIdentifier
    </pre>

    @see DigestAlgorithmIdentifiers
*/
public class DaSequence extends ASN1SequenceOf {

    /** The tag map used to speed up decoding. */
    private static TagMap _map = new TagMap();
    static {
        // A prototype fills the shared static map once, at class load. Every DaSequence uses this
        // one map, so nothing may alter it per instance.
        DigestAlgorithmIdentifier dummy = new DigestAlgorithmIdentifier();
        dummy._fillTagMap(_map);
    }

    /**
        Constructs an empty sequence.
    */
    public DaSequence() {
        // All instances share _map, which is built by the static block above.
        super(_map);
    }

    /**
        Returns the element at the given position.
        @param index  position of the element.
        @return  the element at position <I>index</I>.
        @exception IndexOutOfBoundsException  if <I>index</I> is out of range
        (<I>index</I> &lt; <I>0</I> || <I>index</I> &gt;= <I>size()</I>).
    */
    public DigestAlgorithmIdentifier get(int index) {
        // The cast relies on the elements being DigestAlgorithmIdentifier; add and insert here
        // accept only that type. An element of another type would throw ClassCastException.
        return (DigestAlgorithmIdentifier)get_Object(index);
    }

    /** Appends the given element to the end of this sequence.
        @param element  The element.
    */
    public DaSequence add(DigestAlgorithmIdentifier element) {
        add_Object(element);
        return this;
    }

    /** 
        Inserts the given element to the given position shifting elements
        to the right.
        @param index  The index of the inserted element
        @param element  The element.
    */
    public DaSequence insert(int index, DigestAlgorithmIdentifier element) {
        // The index follows the superclass range rules. Elements at and after index move one place
        // right.
        insert_Object(index,element);
        return this;
    }

    /**
        Query for element.
        @param element  The element to search for.
        @return  either the index of the fist occurrence of the element in the sequence or
        <code>-1</code>if the element was not found.
    */
    public int indexOf(DigestAlgorithmIdentifier element) {
        // This finds the first occurrence only, or returns -1.
        return indexOf_Object(element);
    }

    /**
        removes the given element from this sequence.
        The first occurrence of the element is removed from the sequence.
        Elements to the right are shifted.
        @param element  The element.
    */
    public DaSequence remove(DigestAlgorithmIdentifier element) {
        remove_Object(element);
        return this;
    }

    /**
        Removes the element at the given position from this sequence.
        Elements to the right are shifted.
        @param index  position of the element to remove.
    */
    public DaSequence remove(int index) {
        remove_Object(index);
        return this;
    }
    /**
     *  Visitor Method.
     * @param pkcs7Visitor
     * @throws VisitorException
     */
    public void accept(PKCS7Visitor pkcs7Visitor) throws VisitorException{
        // The call is resolved against DaSequence, separating it from DaSet in visitors.
        pkcs7Visitor.visit(this);
    }
    
}
