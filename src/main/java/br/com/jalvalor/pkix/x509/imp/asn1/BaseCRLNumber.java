/*
 * A CRLNumber subtype that adds only its own visitor dispatch; its constructors pass the value
 * straight to CRLNumber.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class BaseCRLNumber extends CRLNumber {

  public BaseCRLNumber() {
  }
  public BaseCRLNumber(long v) {
   super(v);
  }
  public BaseCRLNumber(BigInteger v) {
    super(v);
  }

  /**
   * Overrides CRLNumber's accept so the visitor sees the more specific type BaseCRLNumber.
   */
  public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException {
    visitor.visit(this);
  }
}
