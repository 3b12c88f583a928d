/*
 * A SkipCerts subtype whose long and BigInteger constructors forward to the base class; it adds
 * only accept, which calls the visitor's overload for InhibitAnyPolicy.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

//
//  ----------------
//  InhibitAnyPolicy
//  ----------------
//
public class InhibitAnyPolicy extends SkipCerts
{
    //
    //  [constructors]
    //
    public InhibitAnyPolicy() { super(); }
    
    public InhibitAnyPolicy(long value)
    {
        super(value);
    }
    
    public InhibitAnyPolicy(BigInteger value)
    {
        super(value);
    }
    
    public void accept(PKIX1Implicit88Visitor v) throws VisitorException
    {
    	v.visit(this);
    }
}
