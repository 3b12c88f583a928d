/*
 * An enumerated type with named constants for its values, built on ASN1Enumerated. Its
 * constructors forward the value, and it adds visitor dispatch.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1Enumerated;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class CRLReason extends ASN1Enumerated {

  /**
   * The constants run 0 to 6 and then 8 to 10; no constant has the value 7. Each is a single
   * shared instance.
   */
  public static final CRLReason UNSPECIFIED = new CRLReason(0);
  public static final CRLReason KEY_COMPROMISE = new CRLReason(1);
  public static final CRLReason CACOMPROMISE = new CRLReason(2);
  public static final CRLReason AFFILIATION_CHANGED = new CRLReason(3);
  public static final CRLReason SUPERSEDED = new CRLReason(4);
  public static final CRLReason CESSATION_OF_OPERATION = new CRLReason(5);
  public static final CRLReason CERTIFICATE_HOLD = new CRLReason(6);
  public static final CRLReason REMOVE_FROM_CRL = new CRLReason(8);
  public static final CRLReason PRIVILEGE_WITHDRAWN = new CRLReason(9);
  public static final CRLReason AACOMPROMISE = new CRLReason(10);


  public CRLReason() {
  }
  public CRLReason(long v) {
   super(v);
  }
  public CRLReason(BigInteger v) {
    super(v);
  }

  /**
   * Dispatches with the static type CRLReason so the visitor can pick the overload for it.
   */
  public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException {
    visitor.visit(this);
  }
}
