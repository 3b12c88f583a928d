package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * <code>InfoAccessSyntax</code> subclass to represent the ASN.1 data
 * type <b>SubjectInfoAccessSyntax</b>.
 */
public class SubjectInfoAccessSyntax extends InfoAccessSyntax
{
    /**
     * This method allows this class to act as an <i>element/acceptor</i> of the <i>visitor</i>
     * design pattern (<i>aka</i> Double Dispatching). This method simply calls a more specific
     * <code>visit</code> method of the supplied <code>PKIX1Implicit88Visitor</code>. This is achieved
     * by using the double dispatching circuit.
     * 
     * @param visitor
     *            the visitor.
     * @exception VisitorException
     *                thrown if an exception occurs during the <code>visit</code> operation.
     */
    public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException
    {
        // Only accept is overridden. Encoding and content are inherited from InfoAccessSyntax, and
        // this override lets a visitor tell the two types apart.
        visitor.visit(this);
    }

}
