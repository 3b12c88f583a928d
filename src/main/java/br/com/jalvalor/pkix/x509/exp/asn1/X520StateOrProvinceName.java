package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * X520StateOrProvinceName ::= CHOICE of the DirectoryString alternatives, with its own visitor overload.
 */
public class X520StateOrProvinceName extends DirectoryString {
    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
