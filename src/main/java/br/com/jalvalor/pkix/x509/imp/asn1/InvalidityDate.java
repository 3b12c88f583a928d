/*
 * An ASN1GeneralizedTime subtype that adds only accept, which calls the visitor's overload for
 * InvalidityDate.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1GeneralizedTime;
import br.com.jalvalor.asn1.VisitorException;

//
//  ----------------
//  InvalidityDate
//  ----------------
//
public class InvalidityDate extends ASN1GeneralizedTime
{
    public InvalidityDate()
    {
        super();
    }
    
    public void accept(PKIX1Implicit88Visitor v) throws VisitorException
    {
	v.visit(this);
    }
}
