package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * FreshestCRL ::= CRLDistributionPoints, a subtype whose own class only selects its visitor
 * overload.
 */
public class FreshestCRL extends CRLDistributionPoints {

  public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException {
    visitor.visit(this);
  }
}
