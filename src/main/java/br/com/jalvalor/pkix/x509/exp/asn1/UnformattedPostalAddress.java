/*
 * Models an unformatted postal address as an ASN.1 SET with two optional parts: a PrintableAddress
 * and a TeletexString. A static table of two element descriptors is built once and shared by every
 * instance through the constructor, and the index constants tie each accessor to its descriptor.
 * Setting null or calling the matching remove method empties a slot. The has methods report a part
 * as present only when its slot is non-null.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1Set;
import br.com.jalvalor.asn1.ASN1SetElement;
import br.com.jalvalor.asn1.ASN1TeletexString;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Object UnformattedPostalAddress
 * <pre>
 * UnformattedPostalAddress ::= SET {
 *   printable-address PrintableAddress OPTIONAL,
 *   teletex-string TeletexString OPTIONAL }
 * </pre>
 */
public class UnformattedPostalAddress extends ASN1Set {
  /**
   * Field PRINTABLE_ADDRESS_INDEX
   */
  public static final int PRINTABLE_ADDRESS_INDEX = 0;


  /**
   * Field TELETEX_STRING_INDEX
   */
  public static final int TELETEX_STRING_INDEX = 1;


  /**
   * Field _elements
   */
  private static ASN1SetElement[] _elements = new ASN1SetElement[2];


  static {

      // printableAddress
      PrintableAddress _printableAddressValue = new PrintableAddress();
      // These descriptors are built without a Tag argument, through the ASN1SetElement constructor
      // that takes only the prototype, the index and two flags.
      ASN1SetElement _printableAddress = new ASN1SetElement(_printableAddressValue, PRINTABLE_ADDRESS_INDEX, true, false);
      _elements[PRINTABLE_ADDRESS_INDEX] = _printableAddress;

      // teletexString
      ASN1TeletexString _teletexStringValue = new ASN1TeletexString();
      ASN1SetElement _teletexString = new ASN1SetElement(_teletexStringValue, TELETEX_STRING_INDEX, true, false);
      _elements[TELETEX_STRING_INDEX] = _teletexString;
    }


  /**
   * Constructor UnformattedPostalAddress
   */
  public UnformattedPostalAddress() {

    // All instances share the one static descriptor table built above.
    super(_elements);
  }


  /**
   * Method setPrintableAddress
   *
   * @param value
   */
  public void setPrintableAddress(PrintableAddress value) {

    // Accepts null, which empties the slot just as removePrintableAddress does.
    this.set_Object(PRINTABLE_ADDRESS_INDEX, value);
  }


  /**
   * Method getPrintableAddress
   *
   * @return PrintableAddress
   */
  public PrintableAddress getPrintableAddress() {

    // Returns null when the part is absent, since the cast passes a null slot through.
    return (PrintableAddress) this.get_Object(PRINTABLE_ADDRESS_INDEX);
  }


  /**
   * Method hasPrintableAddress
   *
   * @return boolean
   */
  public boolean hasPrintableAddress() {

    if (this.get_Object(PRINTABLE_ADDRESS_INDEX) != null) {
      return true;
    }

    return false;
  }


  /**
   * Method removePrintableAddress
   */
  public void removePrintableAddress() {

    this.set_Object(PRINTABLE_ADDRESS_INDEX, null);
  }


  /**
   * Method setTeletexString
   *
   * @param value
   */
  public void setTeletexString(String value) {

      // A plain string is wrapped in a new ASN1TeletexString; null clears the part instead of
      // failing.
      this.set_Object(TELETEX_STRING_INDEX, value != null ? new ASN1TeletexString(value) : null);
    }


  /**
   * Method getTeletexString
   *
   * @return ASN1TeletexString
   */
  public ASN1TeletexString getTeletexString() {

    return (ASN1TeletexString) this.get_Object(TELETEX_STRING_INDEX);
  }


  /**
   * Method hasTeletexString
   *
   * @return boolean
   */
  public boolean hasTeletexString() {

    // Present exactly when the slot is non-null; an empty string still counts as present.
    if (this.get_Object(TELETEX_STRING_INDEX) != null) {
      return true;
    }

    return false;
  }


  /**
   * Method removeTeletexString
   */
  public void removeTeletexString() {

    this.set_Object(TELETEX_STRING_INDEX, null);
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
