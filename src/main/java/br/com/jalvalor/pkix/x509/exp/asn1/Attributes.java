/*
 * Represents a SET OF Attribute built on ASN1SetOf, with typed add, get, remove and indexOf
 * wrappers around the superclass's untyped element operations.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1PrototypeSelector;
import br.com.jalvalor.asn1.ASN1SetOf;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

public class Attributes extends ASN1SetOf {
    /**
     * Returns the same Attribute prototype for every tag, so each element of the set is decoded as
     * an Attribute.
     */
    private static ASN1PrototypeSelector myselector = new ASN1PrototypeSelector() {
        ASN1Object obj = new Attribute();

        public ASN1Object select(Tag tag) {
            return obj;
        }

        public String getDescription() {
            return StringTable.get(-27272);
        }
    };
    public Attributes() {
        super(myselector);
    }

    /**
     * Casts the stored element, so it relies on the set holding only Attribute objects.
     */
    public Attribute get(int index) {
        return (Attribute)get_Object(index);
    }

    public Attributes add(Attribute arg) {
        add_Object(arg);
        return this;
    }

    public Attributes remove(Attribute arg) {
        remove_Object(arg);
        return this;
    }

    public Attributes remove(int index) {
        remove_Object(index);
        return this;
    }

    public int indexOf(Attribute arg) {
        return indexOf_Object(arg);
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
