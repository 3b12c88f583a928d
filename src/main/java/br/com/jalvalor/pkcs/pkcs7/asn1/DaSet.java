package br.com.jalvalor.pkcs.pkcs7.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1PrototypeSelector;
import br.com.jalvalor.asn1.ASN1SetOf;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

/**
    Class representing the data type <I>SET OF DigestAlgorithmIdentifier</I>.<p>

    <pre>
    SET OF DigestAlgorithmIdentifier
    </pre>

    @see DigestAlgorithmIdentifiers
*/
public class DaSet extends ASN1SetOf {

    /** The prototype selector used during decoding. */
    private static ASN1PrototypeSelector _selector = new ASN1PrototypeSelector() {

        /** The prototype used for decoding. */
        ASN1Object obj = new DigestAlgorithmIdentifier();

        /** 
            Returns the a DigestAlgorithmIdentifier instance.
            {@inheritDoc}
        */
        public ASN1Object select(Tag parentTag) {
            // The same shared prototype is returned whatever parentTag is. Every element of every
            // DaSet is therefore decoded as a DigestAlgorithmIdentifier.
            return obj;
        }

        /** {@inheritDoc} */
        public String getDescription() {
            return StringTable.get(86655);
        }
    };

    /**
        Constructs an empty set.
    */
    public DaSet() {
        // All instances share the static _selector defined above.
        super(_selector);
    }

    /**
        Returns the element at the given position.
        @param index  position of the element.
        @return  the element at position <I>index</I>.
        @exception IndexOutOfBoundsException  if <I>index</I> is out of range
        (<I>index</I> &lt; <I>0</I> || <I>index</I> &gt;= <I>size()</I>).
    */
    public DigestAlgorithmIdentifier get(int index) {
        // The cast relies on add only accepting DigestAlgorithmIdentifier; any other element type
        // would throw ClassCastException.
        return (DigestAlgorithmIdentifier)get_Object(index);
    }

    /** 
        Adds the given element to this set.
        @param element  The element.
    */
    public DaSet add(DigestAlgorithmIdentifier element) {
        add_Object(element);
        return this;
    }

    /**
        removes the given element from this set.
        @param element  The element.
    */
    public DaSet remove(DigestAlgorithmIdentifier element) {
        remove_Object(element);
        return this;
    }

    /**
        Removes the element at the given index.
        Elements to the right are shifted.
        @param index  The index of the element to remove.
    */
    public DaSet remove(int index) {
        // Elements after index shift left, so earlier indexes from indexOf may no longer hold.
        remove_Object(index);
        return this;
    }

    /**
        Query for element.
        @param element  The element to search for.
        @return  the index of the element in the set or <code>-1</code>
        if the element was not found.
    */
    public int indexOf(DigestAlgorithmIdentifier element) {
        return indexOf_Object(element);
    }
    /**
     *  Visitor method.
     * @param pkcs7Visitor
     * @throws VisitorException
     */
    public void accept(PKCS7Visitor pkcs7Visitor) throws VisitorException{
        // The call is resolved against DaSet, separating it from DaSequence in visitors.
        pkcs7Visitor.visit(this);
    }
    
}
