/*
 * An integer type whose constructors forward a long or BigInteger to ASN1Integer and which adds
 * only visitor dispatch; BaseCRLNumber extends it.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class CRLNumber extends ASN1Integer {

  public CRLNumber() {
  }
  public CRLNumber(long v) {
   super(v);
  }
  public CRLNumber(BigInteger v) {
    super(v);
  }

  /**
   * Dispatches with the static type CRLNumber so the visitor can pick the overload for it.
   */
  public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException {
    visitor.visit(this);
  }
}
