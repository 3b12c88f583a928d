package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * PhysicalDeliveryOfficeName ::= PDSParameter, with its own visitor overload.
 */
public class PhysicalDeliveryOfficeName extends PDSParameter {
    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
