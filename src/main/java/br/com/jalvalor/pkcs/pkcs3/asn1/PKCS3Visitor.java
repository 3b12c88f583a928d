/*
 * Visitor callback; DHParameter.accept passes itself to visit.
 */
package br.com.jalvalor.pkcs.pkcs3.asn1;

import br.com.jalvalor.asn1.VisitorException;

public interface PKCS3Visitor
{
    public void visit(DHParameter element) throws VisitorException;
}
