/*
 * Adds only the visitor hook to a PrintableString, dispatching to the visitor's CommonName
 * overload; both constructors defer to ASN1PrintableString.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1PrintableString;
import br.com.jalvalor.asn1.VisitorException;

public class CommonName extends ASN1PrintableString {
    public CommonName() {
    }

    public CommonName(String value) {
        super(value);
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
