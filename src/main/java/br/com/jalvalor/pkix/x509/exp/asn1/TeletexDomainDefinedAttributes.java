/*
 * Represents an ordered ASN.1 SEQUENCE OF TeletexDomainDefinedAttribute entries, with typed
 * wrappers over the base list operations. One shared tag map is filled once when the class loads
 * and is passed to every instance's base constructor.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class TeletexDomainDefinedAttributes extends ASN1SequenceOf {

    /**
     * Static and shared by all instances, the map is filled by the static block before any
     * constructor can run.
     */
    private static TagMap _map = new TagMap();

    static {
        // A temporary member instance exists here only to contribute its tags to _map.
        TeletexDomainDefinedAttribute member = new TeletexDomainDefinedAttribute();
        member._fillTagMap(_map);
    }

    public TeletexDomainDefinedAttributes() { super(_map); }

    public TeletexDomainDefinedAttribute get(int index) {
        return (TeletexDomainDefinedAttribute) get_Object(index);
    }

    public TeletexDomainDefinedAttributes add(TeletexDomainDefinedAttribute addValue) {
        add_Object(addValue);
        return this;
    }

    public TeletexDomainDefinedAttributes insert(int index, TeletexDomainDefinedAttribute insertValue) {
        insert_Object(index, insertValue);
        return this;
    }

    public int indexOf(TeletexDomainDefinedAttribute searchValue) {
        return indexOf_Object(searchValue);
    }

    public TeletexDomainDefinedAttributes remove(TeletexDomainDefinedAttribute removeValue) {
        remove_Object(removeValue);
        return this;
    }

    /**
     * Passing an int selects this index-based overload. Passing an element selects the overload
     * that removes by value.
     */
    public TeletexDomainDefinedAttributes remove(int index) {
        remove_Object(index);
        return this;
    }


    
        public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException { visitor.visit(this); }


}
