/*
 * Adds only the visitor hook to RDNSequence, routing visitors to their DistinguishedName overload.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.VisitorException;

public class DistinguishedName extends RDNSequence {
    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
