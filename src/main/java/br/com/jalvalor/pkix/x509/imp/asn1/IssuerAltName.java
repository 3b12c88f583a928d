package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * IssuerAltName ::= GeneralNames, a subtype whose own class only selects its visitor overload.
 */
public class IssuerAltName extends GeneralNames {

  public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException {
    visitor.visit(this);
  }
}
