package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

/**
 * Object Version
 * <pre>
 * Version ::= INTEGER {v1(0), v2(1), v3(2)}
 * </pre>
 */
public class Version extends ASN1Integer {
  /**
   * Field V1
   */
  public static final Version V1 = new Version(0);


  /**
   * Field V2
   */
  public static final Version V2 = new Version(1);


  /**
   * Field V3
   */
  public static final Version V3 = new Version(2);


  /**
   * Constructor Version
   */
  public Version() {
  }


  /**
   * Constructor Version
   *
   * @param arg
   */
  public Version(long arg) {

    // The numeric value is one less than the version name: V1 is 0 and V3 is 2. Any long is
    // accepted.
    super(arg);
  }


  /**
   * Constructor Version
   *
   * @param arg
   */
  public Version(BigInteger arg) {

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
