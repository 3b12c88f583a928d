/*
 * Holds an ordered list of KeyPurposeId values as an ASN1SequenceOf. A static block registers the
 * tags of a KeyPurposeId prototype in a shared map, which every instance passes to the superclass.
 * Each add or insert overload builds a KeyPurposeId from one form of identifier: another
 * identifier, whole arcs, an alias plus trailing arcs, or a name string. add appends the new value
 * and insert places it at an index; all of these return this for chaining.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class ExtKeyUsageSyntax extends ASN1SequenceOf {

    private static TagMap _map = new TagMap();
    static {
        new KeyPurposeId()._fillTagMap(_map);
    }

    public ExtKeyUsageSyntax() {
        super(_map);
    }

    /**
     * Casts the stored element at index to KeyPurposeId.
     */
    public KeyPurposeId get(int index) {
        return (KeyPurposeId) get_Object(index);
    }

    /**
     * Only arc's getID() result is used; a new KeyPurposeId is built from it rather than storing
     * arc itself.
     */
    public ExtKeyUsageSyntax add(ASN1ObjectIdentifier arc) {
        add_Object(new KeyPurposeId(arc.getID()));
        return this;
    }

    public ExtKeyUsageSyntax insert(int index, ASN1ObjectIdentifier arc) {
        insert_Object(index, new KeyPurposeId(arc.getID()));
        return this;
    }

    public ExtKeyUsageSyntax add(int[] arcs) {
        add_Object(new KeyPurposeId(arcs));
        return this;
    }

    public ExtKeyUsageSyntax insert(int index, int[] arcs) {
        insert_Object(index, new KeyPurposeId(arcs));
        return this;
    }

    public ExtKeyUsageSyntax add(ASN1ObjectIdentifier alias, int[] trailingArcs) {
        add_Object(new KeyPurposeId(alias, trailingArcs));
        return this;
    }

    public ExtKeyUsageSyntax insert(int index, ASN1ObjectIdentifier alias, int[] trailingArcs) {
        insert_Object(index, new KeyPurposeId(alias, trailingArcs));
        return this;
    }

    /**
     * The string forms of add declare NumberFormatException, while insert declares none. Java
     * allows this because that exception is unchecked.
     */
    public ExtKeyUsageSyntax add(String name) throws NumberFormatException {
        add_Object(new KeyPurposeId(name));
        return this;
    }

    public ExtKeyUsageSyntax insert(int index, String name) {
        insert_Object(index, new KeyPurposeId(name));
        return this;
    }

    public ExtKeyUsageSyntax add(ASN1ObjectIdentifier alias, String trailingArcs)
            throws NumberFormatException {
        add_Object(new KeyPurposeId(alias, trailingArcs));
        return this;
    }

    public ExtKeyUsageSyntax insert(int index, ASN1ObjectIdentifier alias, String trailingArcs) {
        insert_Object(index, new KeyPurposeId(alias, trailingArcs));
        return this;
    }

    public int indexOf(KeyPurposeId item) {
        return indexOf_Object(item);
    }

    public ExtKeyUsageSyntax remove(KeyPurposeId item) {
        remove_Object(item);
        return this;
    }

    /**
     * Removes by position, whereas remove(KeyPurposeId) removes by item; indexOf gives that item's
     * position.
     */
    public ExtKeyUsageSyntax remove(int index) {
        remove_Object(index);
        return this;
    }

    public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
