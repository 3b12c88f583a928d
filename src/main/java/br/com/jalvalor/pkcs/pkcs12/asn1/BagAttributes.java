/*
 * Holds a set of attributes for a bag as an ASN.1 SET OF. Typed methods wrap the base class's
 * untyped element methods, and the add and remove methods return this so that calls can be
 * chained.
 */
package br.com.jalvalor.pkcs.pkcs12.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1PrototypeSelector;
import br.com.jalvalor.asn1.ASN1SetOf;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.Attribute;

public class BagAttributes extends ASN1SetOf
{
    /**
     * One shared Attribute prototype is returned for every tag, so each element of the set is
     * decoded as an Attribute.
     */
    private static ASN1PrototypeSelector _selector = new ASN1PrototypeSelector() {
        // This one instance is created with the static selector, so every BagAttributes shares it.
        ASN1Object obj = new Attribute();

        public ASN1Object select(Tag aTag)
        {
            return obj;
        }
        public String getDescription()
        {
            return StringTable.get(93044);
        }
    };

    public BagAttributes()
    {
        super(_selector);
    }

    public Attribute get(int anIndex)
    {
        // The cast throws ClassCastException if the stored element is not an Attribute.
        return (Attribute)get_Object(anIndex);
    }

    public BagAttributes add(Attribute anElement)
    {
        add_Object(anElement);
        return this;
    }

    public BagAttributes remove(Attribute anElement)
    {
        remove_Object(anElement);
        return this;
    }

    public BagAttributes remove(int anIndex)
    {
        remove_Object(anIndex);
        return this;
    }

    public int indexOf(Attribute anElement)
    {
        return indexOf_Object(anElement);
    }
    
    public void accept( PKCS12Visitor aVisitor ) throws VisitorException
    {
        // Dispatches to the visitor's BagAttributes overload.
        aVisitor.visit( this );
    }
}
