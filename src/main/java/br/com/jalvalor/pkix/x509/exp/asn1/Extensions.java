/*
 * Models a SEQUENCE OF Extension, an ordered list whose typed methods cast to, or pass through
 * from, the base ASN1SequenceOf list methods. One TagMap, filled once from a sample Extension, is
 * shared by every instance.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * <p>
 * <br>
 * <font color='006000'>Extensions</font>&nbsp;&nbsp;
 * '<font color='200000'>::</font><font
 * color='060000'>=</font>'
 * <font color='000060'>SEQUENCE</font>&nbsp;&nbsp;<font
 * color='000060'>OF</font>&nbsp;&nbsp;
 * <font color='006000'>Extension</font>
 * <br>
 * <br>
 * </p>
 */
public class Extensions extends ASN1SequenceOf {

    /**
     * Static and shared; it is filled in the static block below, which runs before any constructor
     * can hand it to the base class.
     */
    private static TagMap _map = new TagMap();

    static {
        new Extension()._fillTagMap(_map);
    }

    public Extensions() {
        super(_map);
    }

    public Extension get(int index) {
        return (Extension)get_Object(index);
    }

    public Extensions add(Extension avl) {
        add_Object(avl);
        return this;
    }

    /**
     * Puts the element at the given position, which matters because a SEQUENCE OF keeps its
     * element order.
     */
    public Extensions insert(int index, Extension avl) {
        insert_Object(index, avl);
        return this;
    }

    public int indexOf(Extension avl) {
        return indexOf_Object(avl);
    }

    public Extensions remove(Extension avl) {
        remove_Object(avl);
        return this;
    }

    public Extensions remove(int index) {
        remove_Object(index);
        return this;
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }

}
