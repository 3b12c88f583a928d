/*
 * Models PhysicalDeliveryOrganizationName as a PDSParameter with no added state; accept routes a
 * visitor to its overload for this class.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 *
 * PhysicalDeliveryOrganizationName ::= PDSParameter
 *
 */

public class PhysicalDeliveryOrganizationName extends PDSParameter {
  
  public PhysicalDeliveryOrganizationName() {
    super();
  }
  
  public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
    visitor.visit(this);
  }
  
}
