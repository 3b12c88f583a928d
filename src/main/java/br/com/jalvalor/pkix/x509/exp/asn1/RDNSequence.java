/*
 * Holds a distinguished name as an ordered ASN.1 SEQUENCE OF RelativeDistinguishedName, with typed
 * wrappers around the superclass's element list.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
     *
 * RDNSequence ::= SEQUENCE OF RelativeDistinguishedName
 *
 */

public class RDNSequence extends ASN1SequenceOf {
    
    /**
     * Filled once from a RelativeDistinguishedName prototype, so the sequence can recognise its
     * element tag when decoding.
     */
    private static TagMap _map = new TagMap();
    static {
        new RelativeDistinguishedName()._fillTagMap(_map);
    }
    
    public RDNSequence() {
        super(_map);
    }
    
    public RelativeDistinguishedName get(int index) {
        return (RelativeDistinguishedName)get_Object(index);
    }
    
    public RDNSequence add(RelativeDistinguishedName value) {
        add_Object(value);
        return this;
    }
    
    /**
     * Position is part of the value in a SEQUENCE OF, so inserting at index changes the encoded
     * order of the elements.
     */
    public RDNSequence insert(int index, RelativeDistinguishedName value) {
        insert_Object(index, value);
        return this;
    }
    
    public int indexOf(RelativeDistinguishedName value) {
        return indexOf_Object(value);
    }
    
    public RDNSequence remove(RelativeDistinguishedName value) {
        remove_Object(value);
        return this;
    }
    
    public RDNSequence remove(int index) {
        remove_Object(index);
        return this;
    }
    
    ////////////////////////////////
    // ASN1Object
    ////////////////////////////////
    
    
    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
    
}
