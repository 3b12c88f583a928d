/*
 * Gives PDSParameter a distinct type name with no added fields, so that accept passes the visitor
 * this more specific static type.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * <p>
 * <br>
 * <font color='006000'>ExtensionPhysicalDeliveryAddressComponents</font>&nbsp;&nbsp;
 * '<font color='200000'>::</font><font
 * color='060000'>=</font>'&nbsp;&nbsp;<font
 * color='006000'>PDSParameter</font>
 * <br>
 * <br>
 * </p>
 */
public class ExtensionPhysicalDeliveryAddressComponents extends PDSParameter {

    public ExtensionPhysicalDeliveryAddressComponents() {
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }

}
