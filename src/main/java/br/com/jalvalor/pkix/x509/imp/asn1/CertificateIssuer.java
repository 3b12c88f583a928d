/*
 * A GeneralNames subtype that adds only its own visitor dispatch, so the visitor can tell it apart
 * from plain GeneralNames.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.VisitorException;

public class CertificateIssuer extends GeneralNames {

  public CertificateIssuer() {
    super();
  }

  public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException {
    visitor.visit(this);
  }
}
