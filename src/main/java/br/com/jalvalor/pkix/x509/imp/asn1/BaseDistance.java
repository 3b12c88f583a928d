/*
 * An integer type whose constructors forward a long or BigInteger to ASN1Integer and which adds
 * only visitor dispatch.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class BaseDistance extends ASN1Integer {

  public BaseDistance() {
  }
  public BaseDistance(long v) {
   super(v);
  }
  public BaseDistance(BigInteger v) {
    super(v);
  }

  /**
   * Hands this to the visitor under the static type BaseDistance, so overload resolution can tell
   * it apart from a plain integer.
   */
  public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException {
    visitor.visit(this);
  }
}
