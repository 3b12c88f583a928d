/*
 * An IA5 string type whose constructors forward to ASN1IA5String and which adds only visitor
 * dispatch.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1IA5String;
import br.com.jalvalor.asn1.VisitorException;

public class CPSuri extends ASN1IA5String {

  public CPSuri() {
  }
  public CPSuri(String v) {
   super(v);
  }

  /**
   * Dispatches with the static type CPSuri so the visitor can handle it apart from other strings.
   */
  public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException {
    visitor.visit(this);
  }
}
