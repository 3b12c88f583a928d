package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1NumericString;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

/**
 * Object X121Address
 * <pre>
 * X121Address ::= NumericString
 * </pre>
 */
public class X121Address extends ASN1NumericString {

  /**
   * Constructor X121Address
   */
  public X121Address() {
  }


  /**
   * Constructor X121Address
   *
   * @param arg
   */
  public X121Address(long arg) {

    // Only numeric forms are offered. The long or BigInteger goes unchanged to the NumericString
    // base.
    super(arg);
  }


  /**
   * Constructor X121Address
   *
   * @param arg
   */
  public X121Address(BigInteger arg) {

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
