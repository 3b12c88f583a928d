package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * Object UniquePostalName
 * <pre>
 * UniquePostalName ::= PDSParameter
 * </pre>
 */
public class UniquePostalName extends PDSParameter {

  /**
   * Method accept
   *
   * @param visitor
   * @throws VisitorException
   */
  public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {

    // The structure is the same as PDSParameter. This override makes visitors receive the
    // UniquePostalName overload instead.
    visitor.visit(this);
  }
}
