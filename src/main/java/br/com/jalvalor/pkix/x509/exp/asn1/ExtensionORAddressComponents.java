package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * <p>
 * <br>
 * <font color='006000'>ExtensionORAddressComponents</font>&nbsp;&nbsp;
 * '<font color='200000'>::</font><font
 * color='060000'>=</font>'&nbsp;&nbsp;<font
 * color='006000'>PDSParameter</font>
 * <br>
 * <br>
 * </p>
 */
public class ExtensionORAddressComponents extends PDSParameter {

    /**
     * Adds no fields. It differs from PDSParameter only in the visitor overload it reaches.
     */
    public ExtensionORAddressComponents() {
    }

    /**
     * Dispatches to the ExtensionORAddressComponents overload.
     */
    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }

}
