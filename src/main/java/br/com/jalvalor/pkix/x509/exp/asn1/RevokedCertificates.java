/*
 * Holds the list of revoked certificate entries as an ASN.1 SEQUENCE OF
 * RevokedCertificatesElement, giving typed access to the superclass's element list.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
     *
 * RevokedCertificates ::= SEQUENCE OF CRLEntry
 *
 */

public class RevokedCertificates extends ASN1SequenceOf {
    
    /**
     * Registers the element type's tag once for all instances, so decoding can recognise each
     * entry.
     */
    private static TagMap _map = new TagMap();
    static {
        new RevokedCertificatesElement()._fillTagMap(_map);
    }
    
    public RevokedCertificates() {
        super(_map);
    }
    
    public RevokedCertificatesElement get(int index) {
        return (RevokedCertificatesElement)get_Object(index);
    }
    
    public RevokedCertificates add(RevokedCertificatesElement value) {
        add_Object(value);
        return this;
    }
    
    /**
     * A SEQUENCE OF keeps positions, so inserting at index changes the order in which entries are
     * written.
     */
    public RevokedCertificates insert(int index, RevokedCertificatesElement value) {
        insert_Object(index, value);
        return this;
    }
    
    public int indexOf(RevokedCertificatesElement value) {
        return indexOf_Object(value);
    }
    
    public RevokedCertificates remove(RevokedCertificatesElement value) {
        remove_Object(value);
        return this;
    }
    
    public RevokedCertificates remove(int index) {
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
