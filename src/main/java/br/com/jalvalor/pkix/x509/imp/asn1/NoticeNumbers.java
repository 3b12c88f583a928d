package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class NoticeNumbers extends ASN1SequenceOf {
    /**
     * Shared by all instances and filled once when the class loads. The base class is given it to
     * know which element type to expect.
     */
    private static TagMap _map = new TagMap();
    
    static {
        new ASN1Integer()._fillTagMap(_map);
    }
    
    public NoticeNumbers() {
        super(_map);
    }
    
    /**
     * Gets a i element.
     */
    public ASN1Integer get(int i) {
        return (ASN1Integer)get_Object(i);
    }
    
    /**
     * Adds a element at end of this collection.
     */
    public NoticeNumbers add(ASN1Integer obj) {
        // Stores a new ASN1Integer holding obj's value, so the caller's object never becomes an
        // element. A null obj throws NullPointerException here.
        add_Object(new ASN1Integer(obj.getValue()));
        return this;
    }
    
    /**
     * Insert a element at index i.
     */
    public NoticeNumbers insert(int i, ASN1Integer obj) {
        insert_Object(i, new ASN1Integer(obj.getValue()));
        return this;
    }
    
    /**
     * Adds a element at end of this collection.
     */
    public NoticeNumbers add(BigInteger obj) {
        add_Object(new ASN1Integer(obj));
        return this;
    }
    
    /**
     * Insert a element at index i.
     */
    public NoticeNumbers insert(int i, BigInteger obj) {
        insert_Object(i, new ASN1Integer(obj));
        return this;
    }
    
    /**
     * Adds a element at end of this collection.
     */
    public NoticeNumbers add(long obj) {
        add_Object(new ASN1Integer(obj));
        return this;
    }
    
    /**
     * Insert a element at index i.
     */
    public NoticeNumbers insert(int i, long obj) {
        insert_Object(i, new ASN1Integer(obj));
        return this;
    }
    
    /**
     * Returns the first index of obj in this collection, -1 if is not found.
     */
    public int indexOf(ASN1Integer obj) {
        // add and insert never store the caller's own object, so obj is found only if
        // indexOf_Object matches by value.
        return indexOf_Object(obj);
    }
    
    /**
     * Remove the obj, if exists, from this collection.
     */
    public NoticeNumbers remove(ASN1Integer obj) {
        remove_Object(obj);
        return this;
    }
    
    /**
     * Remove the obj at index i from this collection.
     */
    public NoticeNumbers remove(int i) {
        remove_Object(i);
        return this;
    }
    
    public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
