/*
 * Names a NumericString type without adding fields. The long and BigInteger constructors hand
 * their value to ASN1NumericString unchanged. accept passes the visitor this type, so it can be
 * told apart from other numeric strings.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1NumericString;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

/**
 * <p>
 * <br>
 * <font color='006000'>NumericUserIdentifier</font>&nbsp;&nbsp;
 * '<font color='200000'>::</font><font
 * color='060000'>=</font>'&nbsp;&nbsp;<font
 * color='006000'>NumericString</font>
 * <br>
 * <br>
 * </p>
 */
public class NumericUserIdentifier extends ASN1NumericString {

    public NumericUserIdentifier() {
    }

    public NumericUserIdentifier(long value) {
        super(value);
    }

    public NumericUserIdentifier(BigInteger value) {
        super(value);
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }

}
