/*
 * Gives PhysicalDeliveryPersonalName its own class over PDSParameter, inheriting all content and
 * coding, so accept can send visitors to a type-specific overload.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 *
 * PhysicalDeliveryPersonalName ::= PDSParameter
 *
 */

public class PhysicalDeliveryPersonalName extends PDSParameter {
  
  public PhysicalDeliveryPersonalName() {
    super();
  }
  
  public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
    visitor.visit(this);
  }
  
}
