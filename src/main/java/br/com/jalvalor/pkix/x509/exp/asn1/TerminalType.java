package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

/**
 * Object TerminalType
 * <pre>
 * TerminalType ::= INTEGER {
 *   telex (3),
 *   teletex (4),
 *   g3-facsimile (5),
 *   g4-facsimile (6),
 *   ia5-terminal (7),
 *   videotex (8) }
 * </pre>
 */
public class TerminalType extends ASN1Integer {
  /**
   * Field TELEX
   */
  public static final TerminalType TELEX = new TerminalType(3);


  /**
   * Field TELETEX
   */
  public static final TerminalType TELETEX = new TerminalType(4);


  /**
   * Field G3_FACSIMILE
   */
  public static final TerminalType G3_FACSIMILE = new TerminalType(5);


  /**
   * Field G4_FACSIMILE
   */
  public static final TerminalType G4_FACSIMILE = new TerminalType(6);


  /**
   * Field IA_5_TERMINAL
   */
  public static final TerminalType IA_5_TERMINAL = new TerminalType(7);


  /**
   * Field VIDEOTEX
   */
  public static final TerminalType VIDEOTEX = new TerminalType(8);


  /**
   * Constructor TerminalType
   */
  public TerminalType() {
  }


  /**
   * Constructor TerminalType
   *
   * @param arg
   */
  public TerminalType(long arg) {

    // Any long is accepted. The value is not limited to the named codes 3 to 8 defined in the
    // constants above.
    super(arg);
  }


  /**
   * Constructor TerminalType
   *
   * @param arg
   */
  public TerminalType(BigInteger arg) {

    // The BigInteger form allows values beyond the long range. It has no range limit either.
    super(arg);
  }


  /**
   * Method accept
   *
   * @param visitor
   * @throws VisitorException
   */
  public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {

    // Passing this typed reference picks the TerminalType overload of visit, not the plain integer
    // one.
    visitor.visit(this);
  }
}
