/*
 * Gives attribute values their own ASN1Any subtype: the constructors wrap an ASN.1 object or
 * another ASN1Any, and accept dispatches to the visitor overload for this type.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

public class AttributeValue extends ASN1Any {
    public AttributeValue() {
    }

    public AttributeValue(ASN1Object value) throws EncodingException {
        super(value);
    }

    public AttributeValue(ASN1Any asn1Any) {
        super(asn1Any);
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
