/*
 * Gives X121Address a distinct type name with no added state. The two value constructors pass a
 * long or BigInteger straight to the parent, and accept passes the visitor this more specific
 * type.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

/**
 * <p>
 * <br>
 * <font color='006000'>NetworkAddress</font>&nbsp;&nbsp;
 * '<font color='200000'>::</font><font
 * color='060000'>=</font>'&nbsp;&nbsp;<font
 * color='006000'>X121Address</font>
 * <br>
 * <br>
 * </p>
 */
public class NetworkAddress extends X121Address {

    public NetworkAddress() {
    }

    public NetworkAddress(long value) {
        super(value);
    }

    public NetworkAddress(BigInteger value) {
        super(value);
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }

}
