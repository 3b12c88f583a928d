/*
 * Keeps plain PrintableString behaviour for the country name value, while accept routes visitors
 * to the overload taking this type.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1PrintableString;
import br.com.jalvalor.asn1.VisitorException;

/**
 * X520countryName ::= PrintableString, with its own visitor overload.
 */
public class X520countryName extends ASN1PrintableString {
    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
