/*
 * Models a validity period as an ASN.1 SEQUENCE of two Time values, notBefore then notAfter, held
 * in two private fields rather than in a shared element table. The sequence hooks work in a fixed
 * order: recalculateContentSize requires both fields and sums their sizes, encodeContent writes
 * them in the same order, and decodeContent reads them back in that order, creating Time objects
 * as needed. Both setters reject null, so a Validity can be encoded only after both times are set
 * or decoded.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Object Validity
 * <pre>
 * Validity ::= SEQUENCE {
 *   notBefore Time,
 *   notAfter Time }
 * </pre>
 */
public class Validity extends ASN1Sequence {

  /**
   * Field _0__notBefore
   */
  private Time _0__notBefore;


  /**
   * Field _1__notAfter
   */
  private Time _1__notAfter;


  /**
   * Method recalculateContentSize
   *
   * @param enc
   */
  protected void recalculateContentSize(Encoder enc) {

    // The content size is the sum of the two children's sizes; for example, children of 15 and 17
    // bytes give 32.
    int cs = 0;

    // A missing time stops sizing with an unchecked exception, because a size cannot be computed
    // without both children.
    if (_0__notBefore == null) {
      throw new RuntimeException(StringTable.get(21037));
    }
    // Each child recalculates first, so get_Size reflects its current value rather than an earlier
    // one.
    _0__notBefore._recalculateSize(enc);
    cs += _0__notBefore.get_Size();

    if (_1__notAfter == null) {
      throw new RuntimeException(StringTable.get(21071));
    }
    _1__notAfter._recalculateSize(enc);
    cs += _1__notAfter.get_Size();

    this.set_ContentSize(cs);
  }


  /**
   * Method encodeContent
   *
   * @param enc
   * @throws EncodingException
   */
  protected void encodeContent(Encoder enc) throws EncodingException {

    // A missing field fails encoding with a checked EncodingException. The write order notBefore
    // then notAfter must match the read order in decodeContent.
    if (_0__notBefore == null) {
      throw new EncodingException(StringTable.get(21037));
    }
    _0__notBefore._encode(enc);

    if (_1__notAfter == null) {
      throw new EncodingException(StringTable.get(21071));
    }
    _1__notAfter._encode(enc);
  }


  /**
   * Method decodeContent
   *
   * @param dec
   * @param cs
   * @throws DecodingException
   */
  protected void decodeContent(Decoder dec, int cs) throws DecodingException {

    // Time objects that already exist are reused and decoded into; only missing ones are created.
    // The cs argument is not consulted.
    if (_0__notBefore == null) {
      _0__notBefore = new Time();
    }
    _0__notBefore._decode(dec);

    if (_1__notAfter == null) {
      _1__notAfter = new Time();
    }
    _1__notAfter._decode(dec);
  }


  /**
   * Method toString
   *
   * @param prefix
   * @param sb
   */
  public void toString(String prefix, StringBuffer sb) {

    // Writes a header line, then each field: a present field is rendered through its own toString
    // with a deeper prefix, and a null field is replaced by fixed placeholder text.
    sb.append(prefix + StringTable.get(21019));
    if (_0__notBefore != null) {
      sb.append(prefix + StringTable.get(17155));
      _0__notBefore.toString(prefix + StringTable.get(5949), sb);
      sb.append('\n');
    } else {
      sb.append(prefix + StringTable.get(17169));

    }
    if (_1__notAfter != null) {
      sb.append(prefix + StringTable.get(17190));
      _1__notAfter.toString(prefix + StringTable.get(5949), sb);
      sb.append('\n');
    } else {
      sb.append(prefix + StringTable.get(17203));

    }
  }


  /**
   * Constructor Validity
   */
  public Validity() {
  }


  /**
   * Method setNotBefore
   *
   * @param value
   * @return Validity
   */
  public Validity setNotBefore(Time value) {

      // Rejecting null keeps the field either unset since construction or holding a real Time.
      if (value == null) {
        throw new IllegalArgumentException(StringTable.get(20984));
      }

      _0__notBefore = value;
      return this;
    }


  /**
   * Method getNotBefore
   *
   * @return Time
   */
  public Time getNotBefore() {

    // Returns null on a freshly constructed Validity until setNotBefore or decoding fills the
    // field.
    return _0__notBefore;
  }


  /**
   * Method setNotAfter
   *
   * @param value
   * @return Validity
   */
  public Validity setNotAfter(Time value) {

      // Same null rule as setNotBefore; the fluent return allows chaining both setters.
      if (value == null) {
        throw new IllegalArgumentException(StringTable.get(20950));
      }

      _1__notAfter = value;
      return this;
    }


  /**
   * Method getNotAfter
   *
   * @return Time
   */
  public Time getNotAfter() {

    return _1__notAfter;
  }


  /**
   * Method accept
   *
   * @param visitor
   * @throws VisitorException
   */
  public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {

    // Java picks the visitor overload by this class's static type.
    visitor.visit(this);
  }
}
