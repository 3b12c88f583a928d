/*
 * Models a SET OF ExtensionAttribute with typed accessors over the untyped ASN1SetOf storage.
 * Elements are added, removed and located through the base methods, and get casts what the base
 * returns back to ExtensionAttribute.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1PrototypeSelector;
import br.com.jalvalor.asn1.ASN1SetOf;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

/**
 * <p>
 * <br>
 * <font color='006000'>ExtensionAttributes</font>
 * '<font color='200000'>::</font><font
 * color='060000'>=</font>'&nbsp;&nbsp;<font
 * color='000060'>SET</font>&nbsp;&nbsp;<font
 * color='000060'>OF</font>&nbsp;&nbsp;<font
 * color='006000'>ExtensionAttribute</font>
 * <br>
 * <br>
 * </p>
 */
public class ExtensionAttributes extends ASN1SetOf {

    /**
     * Shared by all instances. select ignores the tag and returns one ExtensionAttribute
     * prototype, the same object on every call, so every element is selected as that type whatever
     * its tag.
     */
    private static ASN1PrototypeSelector _selector = new ASN1PrototypeSelector() {
        ASN1Object obj = new ExtensionAttribute();

        public ASN1Object select(Tag typ) {
            return obj;
        }

        public String getDescription() {
            return StringTable.get(0x24fe);
        }
    };

    public ExtensionAttributes() {
        super(_selector);
    }

    public ExtensionAttribute get(int index) {
        return (ExtensionAttribute)get_Object(index);
    }

    public ExtensionAttributes add(ExtensionAttribute avl) {
        add_Object(avl);
        return this;
    }

    public ExtensionAttributes remove(ExtensionAttribute avl) {
        remove_Object(avl);
        return this;
    }

    /**
     * Removes by position, as opposed to the overload above that removes a given element.
     */
    public ExtensionAttributes remove(int index) {
        remove_Object(index);
        return this;
    }

    public int indexOf(ExtensionAttribute avl) {
        return indexOf_Object(avl);
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }

}
