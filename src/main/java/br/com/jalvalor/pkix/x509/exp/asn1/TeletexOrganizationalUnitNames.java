/*
 * Represents an ordered ASN.1 SEQUENCE OF TeletexOrganizationalUnitName entries. add and insert
 * take plain Strings and wrap each one in a new element. A static tag map, filled once from a
 * sample element, is shared by every instance's base constructor.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class TeletexOrganizationalUnitNames extends ASN1SequenceOf {

    private static TagMap _map = new TagMap();

    static {
        // A temporary element instance exists here only to contribute its tags to the shared map.
        TeletexOrganizationalUnitName member = new TeletexOrganizationalUnitName();
        member._fillTagMap(_map);
    }

    public TeletexOrganizationalUnitNames() { super(_map); }

    /**
     * The cast relies on stored elements being TeletexOrganizationalUnitName, which add and insert
     * ensure by wrapping.
     */
    public TeletexOrganizationalUnitName get(int index) {
        return (TeletexOrganizationalUnitName) get_Object(index);
    }

    public TeletexOrganizationalUnitNames add(String value) {
        // A null string is passed to add_Object as null instead of being wrapped.
        add_Object(value != null ? new TeletexOrganizationalUnitName(value) : null);
        return this;
    }

    public TeletexOrganizationalUnitNames insert(int index, String value) {
        // The index is passed unchanged to insert_Object, and null is handled the same way as in
        // add.
        insert_Object(index, value != null ? new TeletexOrganizationalUnitName(value) : null);
        return this;
    }

    public int indexOf(TeletexOrganizationalUnitName searchValue) {
        return indexOf_Object(searchValue);
    }

    public TeletexOrganizationalUnitNames remove(TeletexOrganizationalUnitName removeValue) {
        remove_Object(removeValue);
        return this;
    }

    /**
     * Passing an int selects this index-based overload instead of removal by element.
     */
    public TeletexOrganizationalUnitNames remove(int index) {
        remove_Object(index);
        return this;
    }


    
        public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException { visitor.visit(this); }


}
