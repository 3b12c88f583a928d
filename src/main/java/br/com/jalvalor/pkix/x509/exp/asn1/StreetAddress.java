/*
 * Adds only visitor dispatch on top of PDSParameter, routing to the visitor's StreetAddress
 * overload.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.VisitorException;

public class StreetAddress extends PDSParameter {
  public void accept(PKIX1Explicit88Visitor p_pkix1Explicit88Visitor) throws VisitorException {
    p_pkix1Explicit88Visitor.visit(this);
  }
}
