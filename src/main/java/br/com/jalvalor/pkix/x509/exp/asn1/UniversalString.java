package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Object UniversalString
 * <pre>
 * UniversalString ::= OCTET STRING, implicitly tagged with UNIVERSAL_STRING_TAG
 * </pre>
 */
public class UniversalString extends ASN1OctetString {

  /**
   * Constructor UniversalString
   */
  public UniversalString() {
    // Every constructor sets UNIVERSAL_STRING_TAG, so the value never encodes under the plain
    // OCTET STRING tag.
    this.setImplicitTag(PKIX1Explicit88Constants.UNIVERSAL_STRING_TAG);
  }


  /**
   * Constructor UniversalString
   *
   * @param arg
   */
  public UniversalString(byte[] arg) {

    // Java requires super to run first, so the implicit tag is applied afterwards.
    super(arg);
    this.setImplicitTag(PKIX1Explicit88Constants.UNIVERSAL_STRING_TAG);
  }


  /**
   * Constructor UniversalString
   *
   * @param src
   */
  public UniversalString(ByteSource src) {

    super(src);
    this.setImplicitTag(PKIX1Explicit88Constants.UNIVERSAL_STRING_TAG);
  }


  /**
   * Constructor UniversalString
   *
   * @param arg
   * @throws EncodingException
   */
  public UniversalString(ASN1Object arg) throws EncodingException {

    super(arg);
    this.setImplicitTag(PKIX1Explicit88Constants.UNIVERSAL_STRING_TAG);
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
