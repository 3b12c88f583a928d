/*
 * Gives PostOfficeBoxAddress its own class over PDSParameter, with no added state, so accept can
 * send visitors to an overload for this type.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 *
 * PostOfficeBoxAddress ::= PDSParameter
 *
 */

public class PostOfficeBoxAddress extends PDSParameter {
  
  public PostOfficeBoxAddress() {
    super();
  }
  
  public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
    visitor.visit(this);
  }
  
}
