/*
 * Holds a postal code as an ASN.1 CHOICE between a numeric string and a printable string. The
 * static block registers each alternative's tag in one shared TagMap under its index, so decoding
 * can pick the alternative from the incoming tag, and the instance records which index is set.
 * Setters replace the current alternative, getters cast whatever is held, and the is-methods
 * compare which() with an index.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.ASN1NumericString;
import br.com.jalvalor.asn1.ASN1PrintableString;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

/**
 *
 * PostalCode ::= CHOICE {
 *   numeric-code NumericString (SIZE (1..ub-postal-code)),
 *   printable-code PrintableString (SIZE (1..ub-postal-code)) }
 *
 */

public class PostalCode extends ASN1Choice {
  
  public static final int NUMERIC_CODE_INDEX = 0;
  public static final int PRINTABLE_CODE_INDEX = 1;
  
  /**
   * Per-alternative info, indexed by NUMERIC_CODE_INDEX and PRINTABLE_CODE_INDEX, built once and
   * passed to every instance by the constructor together with _map.
   */
  public static final ASN1ChoiceElementInfo[] _info = new ASN1ChoiceElementInfo[2];
  private static TagMap _map = new TagMap();
  static {
    // numeric-code
    new ASN1NumericString()
      ._fillTagMap(_map, NUMERIC_CODE_INDEX);
    _info[NUMERIC_CODE_INDEX]/*numeric-code*/ = new ASN1ChoiceElementInfo();
    // printable-code
    new ASN1PrintableString()
      ._fillTagMap(_map, PRINTABLE_CODE_INDEX);
    _info[PRINTABLE_CODE_INDEX]/*printable-code*/ = new ASN1ChoiceElementInfo();
  }
  
  
  public PostalCode() {
    super(_map, _info);
  }
  
  /**
   * Rejects null, since the choice must hold a value; selecting this alternative discards any
   * printable code set before.
   */
  public PostalCode setNumericCode(BigInteger value) {
    if (value == null) throw new IllegalArgumentException(StringTable.get(-26991));
    set_Object(NUMERIC_CODE_INDEX, new ASN1NumericString(value));
    return this;
  }
  
  public PostalCode setNumericCode(long value) {
    set_Object(NUMERIC_CODE_INDEX, new ASN1NumericString(value));
    return this;
  }
  
  /**
   * Casts the held alternative without consulting which(), so check isNumericCode first;
   * getPrintableCode works the same way with isPrintableCode.
   */
  public ASN1NumericString getNumericCode() {
    return (ASN1NumericString)get_Object();
  }
  
  public boolean isNumericCode() {
    return (which() == NUMERIC_CODE_INDEX)? true : false;
  }
  
  public PostalCode setPrintableCode(String value) {
    if (value == null) throw new IllegalArgumentException(StringTable.get(-27031));
    set_Object(PRINTABLE_CODE_INDEX, (value == null)? null : new ASN1PrintableString(value));
    return this;
  }
  
  public ASN1PrintableString getPrintableCode() {
    return (ASN1PrintableString)get_Object();
  }
  
  public boolean isPrintableCode() {
    return (which() == PRINTABLE_CODE_INDEX)? true : false;
  }
  
  ////////////////////////////////
  // ASN1Object
  ////////////////////////////////
  
  public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
    visitor.visit(this);
  }
  
}
