package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1PrintableString;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Object TerminalIdentifier
 * <pre>
 * TerminalIdentifier ::= PrintableString
 * </pre>
 */
public class TerminalIdentifier extends ASN1PrintableString {

  /**
   * Constructor TerminalIdentifier
   */
  public TerminalIdentifier() {
  }


  /**
   * Constructor TerminalIdentifier
   *
   * @param arg
   */
  public TerminalIdentifier(String arg) {

    // The text goes unchanged to the PrintableString base. This type adds only its own visitor
    // overload.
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
