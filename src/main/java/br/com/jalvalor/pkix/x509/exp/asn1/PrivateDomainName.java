/*
 * Holds a private domain name as an ASN.1 CHOICE between a numeric string and a printable string.
 * The static block registers the tags of both alternatives in one TagMap keyed by NUMERIC_INDEX
 * and PRINTABLE_INDEX, and the superclass uses that map to pick the alternative while decoding.
 * Setting either alternative replaces the other, getters cast the held value, and the is-methods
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
 * PrivateDomainName ::= CHOICE {
 *   numeric NumericString (SIZE (1..ub-domain-name-length)),
 *   printable PrintableString (SIZE (1..ub-domain-name-length)) }
 *
 */

public class PrivateDomainName extends ASN1Choice {
  
  public static final int NUMERIC_INDEX = 0;
  public static final int PRINTABLE_INDEX = 1;
  
  public static final ASN1ChoiceElementInfo[] _info = new ASN1ChoiceElementInfo[2];
  private static TagMap _map = new TagMap();
  static {
    // numeric
    new ASN1NumericString()
      ._fillTagMap(_map, NUMERIC_INDEX);
    _info[NUMERIC_INDEX]/*numeric*/ = new ASN1ChoiceElementInfo();
    // printable
    new ASN1PrintableString()
      ._fillTagMap(_map, PRINTABLE_INDEX);
    _info[PRINTABLE_INDEX]/*printable*/ = new ASN1ChoiceElementInfo();
  }
  
  
  public PrivateDomainName() {
    super(_map, _info);
  }
  
  /**
   * Refuses null because the choice must carry a value; the long overload needs no such check.
   */
  public PrivateDomainName setNumeric(BigInteger value) {
    if (value == null) throw new IllegalArgumentException(StringTable.get(9723));
    set_Object(NUMERIC_INDEX, new ASN1NumericString(value));
    return this;
  }
  
  public PrivateDomainName setNumeric(long value) {
    set_Object(NUMERIC_INDEX, new ASN1NumericString(value));
    return this;
  }
  
  /**
   * Casts without consulting which(), so check isNumeric first; getPrintable works the same way
   * with isPrintable.
   */
  public ASN1NumericString getNumeric() {
    return (ASN1NumericString)get_Object();
  }
  
  public boolean isNumeric() {
    return (which() == NUMERIC_INDEX)? true : false;
  }
  
  /**
   * Refuses null just as setNumeric does, and replaces any numeric value set before.
   */
  public PrivateDomainName setPrintable(String value) {
    if (value == null) throw new IllegalArgumentException(StringTable.get(9688));
    set_Object(PRINTABLE_INDEX, (value == null)? null : new ASN1PrintableString(value));
    return this;
  }
  
  public ASN1PrintableString getPrintable() {
    return (ASN1PrintableString)get_Object();
  }
  
  public boolean isPrintable() {
    return (which() == PRINTABLE_INDEX)? true : false;
  }
  
  public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
    visitor.visit(this);
  }
}
