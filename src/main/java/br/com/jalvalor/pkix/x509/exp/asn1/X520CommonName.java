/*
 * Models a common name as an ASN.1 CHOICE holding one of five string types: TeletexString,
 * PrintableString, UniversalString, UTF8String or BMPString. Static blocks register each
 * alternative's prototype in a shared TagMap under its index and fill a matching info slot. The
 * constructor hands that map and info table to ASN1Choice, so every instance shares them. Setters
 * pass an index and a value to set_Object, the is methods compare which() against those indices,
 * and each getter casts the held object to its own alternative's type.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1BMPString;
import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1PrintableString;
import br.com.jalvalor.asn1.ASN1TeletexString;
import br.com.jalvalor.asn1.ASN1UTF8String;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Object X520CommonName
 * <pre>
 * X520CommonName ::= CHOICE {
 *   teletexString TeletexString,
 *   printableString PrintableString,
 *   universalString UniversalString,
 *   utf8String UTF8String,
 *   bmpString BMPString }
 * </pre>
 */
public class X520CommonName extends ASN1Choice {
  /**
   * Field TELETEX_STRING_INDEX
   */
  public static final int TELETEX_STRING_INDEX = 0;


  /**
   * Field PRINTABLE_STRING_INDEX
   */
  public static final int PRINTABLE_STRING_INDEX = 1;


  /**
   * Field UNIVERSAL_STRING_INDEX
   */
  public static final int UNIVERSAL_STRING_INDEX = 2;


  /**
   * Field UTF_8STRING_INDEX
   */
  public static final int UTF_8STRING_INDEX = 3;


  /**
   * Field BMP_STRING_INDEX
   */
  public static final int BMP_STRING_INDEX = 4;


  /**
   * Field _info
   */
  public static final ASN1ChoiceElementInfo[] _info = new ASN1ChoiceElementInfo[5];


  /**
   * Field _map
   */
  private static TagMap _map = new TagMap();

  static {
      // Static blocks run in textual order after the _map and _info initializers above them.
      // Moving those field declarations below the blocks would leave both fields null when
      // _fillTagMap and the array stores run.
      ASN1TeletexString e0 = new ASN1TeletexString();
      e0._fillTagMap(_map, TELETEX_STRING_INDEX);
      _info[TELETEX_STRING_INDEX] = new ASN1ChoiceElementInfo();
    }


  static {
      // The index passed to _fillTagMap must equal the info slot filled next and the index used by
      // the matching setter and is method.
      ASN1PrintableString e1 = new ASN1PrintableString();
      e1._fillTagMap(_map, PRINTABLE_STRING_INDEX);
      _info[PRINTABLE_STRING_INDEX] = new ASN1ChoiceElementInfo();
    }


  static {
      // UniversalString's constructor sets its implicit UNIVERSAL_STRING_TAG before _fillTagMap is
      // called, so the prototype carries that tag when it is registered.
      UniversalString e2 = new UniversalString();
      e2._fillTagMap(_map, UNIVERSAL_STRING_INDEX);
      _info[UNIVERSAL_STRING_INDEX] = new ASN1ChoiceElementInfo();
    }


  static {
      ASN1UTF8String e3 = new ASN1UTF8String();
      e3._fillTagMap(_map, UTF_8STRING_INDEX);
      _info[UTF_8STRING_INDEX] = new ASN1ChoiceElementInfo();
    }


  static {
      ASN1BMPString e4 = new ASN1BMPString();
      e4._fillTagMap(_map, BMP_STRING_INDEX);
      _info[BMP_STRING_INDEX] = new ASN1ChoiceElementInfo();
    }


  /**
   * Constructor X520CommonName
   */
  public X520CommonName() {

    // All instances share the one map and info table built in the static blocks.
    super(_map, _info);
  }


  /**
   * Method setTeletexString
   *
   * @param value
   * @return X520CommonName
   */
  public X520CommonName setTeletexString(String value) {

      // Every setter of this choice rejects null, so none of them can be used to empty the choice.
      if (value == null) {
        throw new IllegalArgumentException(StringTable.get(8513));
      }

      // The index passed here is what isTeletexString later compares with which().
      this.set_Object(TELETEX_STRING_INDEX, value != null ? new ASN1TeletexString(value) : null);
      return this;
    }


  /**
   * Method getTeletexString
   *
   * @return ASN1TeletexString
   */
  public ASN1TeletexString getTeletexString() {

    // The cast applies to whichever alternative is held, so callers check isTeletexString first.
    // If a non-null object of another type is held, the cast fails with ClassCastException.
    return (ASN1TeletexString) this.get_Object();
  }


  /**
   * Method isTeletexString
   *
   * @return boolean
   */
  public boolean isTeletexString() {

    if (this.which() == TELETEX_STRING_INDEX) {
      return true;
    }

    return false;
  }


  /**
   * Method setPrintableString
   *
   * @param value
   * @return X520CommonName
   */
  public X520CommonName setPrintableString(String value) {

      if (value == null) {
        throw new IllegalArgumentException(StringTable.get(8472));
      }

      // The plain Java string is converted to ASN1PrintableString here, before it is stored as
      // this alternative.
      this.set_Object(PRINTABLE_STRING_INDEX, value != null ? new ASN1PrintableString(value) : null);
      return this;
    }


  /**
   * Method getPrintableString
   *
   * @return ASN1PrintableString
   */
  public ASN1PrintableString getPrintableString() {

    // Same cast rule as getTeletexString: check isPrintableString first.
    return (ASN1PrintableString) this.get_Object();
  }


  /**
   * Method isPrintableString
   *
   * @return boolean
   */
  public boolean isPrintableString() {

    if (this.which() == PRINTABLE_STRING_INDEX) {
      return true;
    }

    return false;
  }


  /**
   * Method setUniversalString
   *
   * @param value
   * @return X520CommonName
   */
  public X520CommonName setUniversalString(UniversalString value) {

      if (value == null) {
        throw new IllegalArgumentException(StringTable.get(8407));
      }

      // This overload passes the caller's UniversalString straight to set_Object. The byte[],
      // ASN1Object and ByteSource overloads below each build a new UniversalString from their
      // argument instead.
      this.set_Object(UNIVERSAL_STRING_INDEX, value);
      return this;
    }


  /**
   * Method setUniversalString
   *
   * @param value
   * @return X520CommonName
   */
  public X520CommonName setUniversalString(byte[] value) {

      if (value == null) {
        throw new IllegalArgumentException(StringTable.get(8407));
      }

      this.set_Object(UNIVERSAL_STRING_INDEX, new UniversalString(value));
      return this;
    }


  /**
   * Method setUniversalString
   *
   * @param value
   * @return X520CommonName
   * @throws EncodingException
   */
  public X520CommonName setUniversalString(ASN1Object value) throws EncodingException {

      if (value == null) {
        throw new IllegalArgumentException(StringTable.get(8407));
      }

      // Conversion from a general ASN1Object goes through a UniversalString constructor that can
      // throw EncodingException, which is why this overload declares it.
      this.set_Object(UNIVERSAL_STRING_INDEX, new UniversalString(value));
      return this;
    }


  /**
   * Method setUniversalString
   *
   * @param value
   * @return X520CommonName
   */
  public X520CommonName setUniversalString(ByteSource value) {

      if (value == null) {
        throw new IllegalArgumentException(StringTable.get(8407));
      }

      this.set_Object(UNIVERSAL_STRING_INDEX, new UniversalString(value));
      return this;
    }


  /**
   * Method getUniversalString
   *
   * @return UniversalString
   */
  public UniversalString getUniversalString() {

    // Same cast rule: check isUniversalString first.
    return (UniversalString) this.get_Object();
  }


  /**
   * Method isUniversalString
   *
   * @return boolean
   */
  public boolean isUniversalString() {

    if (this.which() == UNIVERSAL_STRING_INDEX) {
      return true;
    }

    return false;
  }


  /**
   * Method setUtf8String
   *
   * @param value
   * @return X520CommonName
   */
  public X520CommonName setUtf8String(String value) {

      if (value == null) {
        throw new IllegalArgumentException(StringTable.get(8247));
      }

      // The string is wrapped in ASN1UTF8String; the index stored with it is the one isUtf8String
      // compares with which().
      this.set_Object(UTF_8STRING_INDEX, value != null ? new ASN1UTF8String(value) : null);
      return this;
    }


  /**
   * Method getUtf8String
   *
   * @return ASN1UTF8String
   */
  public ASN1UTF8String getUtf8String() {

    // Same cast rule: check isUtf8String first.
    return (ASN1UTF8String) this.get_Object();
  }


  /**
   * Method isUtf8String
   *
   * @return boolean
   */
  public boolean isUtf8String() {

    if (this.which() == UTF_8STRING_INDEX) {
      return true;
    }

    return false;
  }


  /**
   * Method setBmpString
   *
   * @param value
   * @return X520CommonName
   */
  public X520CommonName setBmpString(String value) {

      if (value == null) {
        throw new IllegalArgumentException(StringTable.get(8212));
      }

      // The string is wrapped in ASN1BMPString and stored under BMP_STRING_INDEX.
      this.set_Object(BMP_STRING_INDEX, value != null ? new ASN1BMPString(value) : null);
      return this;
    }


  /**
   * Method getBmpString
   *
   * @return ASN1BMPString
   */
  public ASN1BMPString getBmpString() {

    // Same cast rule: check isBmpString first.
    return (ASN1BMPString) this.get_Object();
  }


  /**
   * Method isBmpString
   *
   * @return boolean
   */
  public boolean isBmpString() {

    if (this.which() == BMP_STRING_INDEX) {
      return true;
    }

    return false;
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
