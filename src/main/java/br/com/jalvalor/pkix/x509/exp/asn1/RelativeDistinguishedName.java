/*
 * Holds one relative distinguished name as an ASN.1 SET OF AttributeTypeAndValue. Elements are
 * added and removed by value or by index, and decoding gets its element type from a selector
 * rather than a tag map.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1PrototypeSelector;
import br.com.jalvalor.asn1.ASN1SetOf;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

/**
     *
 * RelativeDistinguishedName ::= SET SIZE(1..MAX) OF AttributeTypeAndValue
 *
 */

public class RelativeDistinguishedName extends ASN1SetOf {
    
    /**
     * Returns the same AttributeTypeAndValue prototype for every tag, so any element met while
     * decoding is treated as that type; a single instance is shared by all
     * RelativeDistinguishedName objects.
     */
    private static ASN1PrototypeSelector _selector = new ASN1PrototypeSelector() {
        
        ASN1Object obj = new AttributeTypeAndValue();
        
        public ASN1Object select(Tag tag) {
            return obj;
        }
        
        public String getDescription() {
            return StringTable.get(8999);
        }
    };
    
    public RelativeDistinguishedName() {
        super(_selector);
    }
    
    public AttributeTypeAndValue get(int index) {
        return (AttributeTypeAndValue)get_Object(index);
    }
    
    /**
     * Offers no positional insert, unlike the SEQUENCE OF classes here, because a SET OF carries
     * no element order.
     */
    public RelativeDistinguishedName add(AttributeTypeAndValue value) {
        add_Object(value);
        return this;
    }
    
    public RelativeDistinguishedName remove(AttributeTypeAndValue value) {
        remove_Object(value);
        return this;
    }
    
    public RelativeDistinguishedName remove(int index) {
        remove_Object(index);
        return this;
    }
    
    public int indexOf(AttributeTypeAndValue value) {
        return indexOf_Object(value);
    }
    
    ////////////////////////////////
    // ASN1Object
    ////////////////////////////////
    
    
    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
    
}
