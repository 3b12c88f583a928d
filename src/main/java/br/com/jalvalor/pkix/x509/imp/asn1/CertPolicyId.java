/*
 * An object identifier type whose constructors forward to ASN1ObjectIdentifier, from an arc array,
 * a base identifier plus arcs, or a string form, and which adds visitor dispatch.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.VisitorException;

public class CertPolicyId extends ASN1ObjectIdentifier {

  public CertPolicyId() {
  }
  public CertPolicyId(int[] v) {
   super(v);
  }
  public CertPolicyId(ASN1ObjectIdentifier anotherOID, int[] arcs) {
    super(anotherOID, arcs);
  }
  /**
   * The string forms declare NumberFormatException, thrown when the superclass cannot parse the
   * text.
   */
  public CertPolicyId(String stringRep) throws NumberFormatException {
    super(stringRep);
  }
  public CertPolicyId(ASN1ObjectIdentifier anotherOID, String stringRep) throws NumberFormatException {
    super(anotherOID, stringRep);
  }

  public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException {
    visitor.visit(this);
  }
}
