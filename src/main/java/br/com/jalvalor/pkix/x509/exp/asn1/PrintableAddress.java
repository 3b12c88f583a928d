/*
 * Holds the lines of a printable address as an ASN.1 SEQUENCE OF PrintableString, wrapping Java
 * strings on the way in and casting elements on the way out.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1PrintableString;
import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
     *
 * PrintableAddress ::= SEQUENCE SIZE (1..ub-pds-physical-address-lines) OF PrintableString (SIZE(1..ub-pds-parameter-length))
 *
 */

public class PrintableAddress extends ASN1SequenceOf {
    
    /**
     * Shared map holding the PrintableString tag, which the sequence uses to recognise its
     * elements when decoding.
     */
    private static TagMap _map = new TagMap();
    static {
        new ASN1PrintableString()._fillTagMap(_map);
    }
    
    public PrintableAddress() {
        super(_map);
    }
    
    public ASN1PrintableString get(int index) {
        return (ASN1PrintableString)get_Object(index);
    }
    
    /**
     * A null string is passed on as a null element rather than wrapped.
     */
    public PrintableAddress add(String value) {
        add_Object((value == null)? null : new ASN1PrintableString(value));
        return this;
    }
    
    /**
     * The index goes to insert_Object unchanged, and null is passed through just as in add.
     */
    public PrintableAddress insert(int index, String value) {
        insert_Object(index, (value == null)? null : new ASN1PrintableString(value));
        return this;
    }
    
    public int indexOf(ASN1PrintableString value) {
        return indexOf_Object(value);
    }
    
    public PrintableAddress remove(ASN1PrintableString value) {
        remove_Object(value);
        return this;
    }
    
    public PrintableAddress remove(int index) {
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
