package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * PhysicalDeliveryOfficeNumber ::= PDSParameter, with its own visitor overload.
 */
public class PhysicalDeliveryOfficeNumber extends PDSParameter {
    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
