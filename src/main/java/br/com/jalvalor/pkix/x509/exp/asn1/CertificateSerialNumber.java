/*
 * Carries an integer value through ASN1Integer and adds only the visitor hook; the long and
 * BigInteger constructors hand the value straight to the base, and the no-argument one sets
 * nothing itself.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class CertificateSerialNumber extends ASN1Integer {
    public CertificateSerialNumber() {
    }

    public CertificateSerialNumber(long value) {
        super(value);
    }

    public CertificateSerialNumber(BigInteger value) {
        super(value);
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
