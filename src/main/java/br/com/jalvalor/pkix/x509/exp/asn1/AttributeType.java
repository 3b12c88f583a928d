/*
 * Gives attribute type object identifiers their own class: each constructor passes its arguments
 * to ASN1ObjectIdentifier, and accept dispatches to the visitor overload for this type.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.VisitorException;

public class AttributeType extends ASN1ObjectIdentifier {
    public AttributeType() {
    }

    public AttributeType(int[] arcs) {
        super(arcs);
    }

    public AttributeType(ASN1ObjectIdentifier arg, int[] arcs) {
        super(arg, arcs);
    }

    public AttributeType(String oid) throws NumberFormatException {
        super(oid);
    }

    public AttributeType(ASN1ObjectIdentifier arg, String oid) throws NumberFormatException {
        super(arg, oid);
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
