/*
 * Adds only the visitor hook to an IA5String, sending visitors to their DomainComponent overload;
 * both constructors defer to the base.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1IA5String;
import br.com.jalvalor.asn1.VisitorException;

public class DomainComponent extends ASN1IA5String {
    public DomainComponent() {
    }

    public DomainComponent(String value) {
        super(value);
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
