/*
 * Wraps a Teletex string as its own ASN.1 type, adding only constructors and a visitor hook that
 * dispatches on this class.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1TeletexString;
import br.com.jalvalor.asn1.VisitorException;

public class TeletexCommonName extends ASN1TeletexString {

    public TeletexCommonName() { super(); }
    public TeletexCommonName(String value) { super(value); }

        public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException { visitor.visit(this); }


}
