package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.CommomBitString;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Object UniqueIdentifier
 * <pre>
 * UniqueIdentifier ::= BIT STRING
 * </pre>
 */
public class UniqueIdentifier extends CommomBitString {

  /**
   * Constructor UniqueIdentifier
   */
  public UniqueIdentifier() {
  }


  /**
   * Constructor UniqueIdentifier
   *
   * @param arg
   */
  public UniqueIdentifier(byte[] arg) {

    // The bytes go unchanged to the bit-string base. This subclass adds no checks, only its
    // visitor overload.
    super(arg);
  }


  /**
   * Method accept
   *
   * @param visitor
   * @throws VisitorException
   */
  public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {

    visitor.visit(this);
  }
}
