package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.ASN1GeneralizedTime;
import br.com.jalvalor.asn1.ASN1UTCTime;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Object Time
 * <pre>
 * Time ::= CHOICE {
 *   utcTime UTCTime,
 *   generalTime GeneralizedTime }
 * </pre>
 */
public class Time extends ASN1Choice {
  /**
   * Field UTC_TIME_INDEX
   */
  public static final int UTC_TIME_INDEX = 0;


  /**
   * Field GENERAL_TIME_INDEX
   */
  public static final int GENERAL_TIME_INDEX = 1;


  /**
   * Field _info
   */
  public static final ASN1ChoiceElementInfo[] _info = new ASN1ChoiceElementInfo[2];


  /**
   * Field _map
   */
  private static TagMap _map = new TagMap();

  static {
      // This prototype only registers its tags under UTC_TIME_INDEX in the shared map. The map is
      // what links an incoming tag to an alternative index.
      ASN1UTCTime e0 = new ASN1UTCTime();
      e0._fillTagMap(_map, UTC_TIME_INDEX);
      _info[UTC_TIME_INDEX] = new ASN1ChoiceElementInfo();
    }


  static {
      // GeneralizedTime registers under a different index, so the two alternatives must not share
      // a slot.
      ASN1GeneralizedTime e1 = new ASN1GeneralizedTime();
      e1._fillTagMap(_map, GENERAL_TIME_INDEX);
      _info[GENERAL_TIME_INDEX] = new ASN1ChoiceElementInfo();
    }


  /**
   * Constructor Time
   */
  public Time() {

    // All instances share the static tag map and info array.
    super(_map, _info);
  }


  /**
   * Method setUtcTime
   *
   * @param value
   * @return Time
   */
  public Time setUtcTime(ASN1UTCTime value) {

      // Null is rejected so that the chosen alternative always carries a value.
      if (value == null) {
        throw new IllegalArgumentException(StringTable.get(20917));
      }

      this.set_Object(UTC_TIME_INDEX, value);
      return this;
    }


  /**
   * Method getUtcTime
   *
   * @return ASN1UTCTime
   */
  public ASN1UTCTime getUtcTime() {

    // get_Object returns whichever alternative is held. If generalTime is held, this cast throws
    // ClassCastException, so check isUtcTime first.
    return (ASN1UTCTime) this.get_Object();
  }


  /**
   * Method isUtcTime
   *
   * @return boolean
   */
  public boolean isUtcTime() {

    if (this.which() == UTC_TIME_INDEX) {
      return true;
    }

    return false;
  }


  /**
   * Method setGeneralTime
   *
   * @param value
   * @return Time
   */
  public Time setGeneralTime(ASN1GeneralizedTime value) {

      if (value == null) {
        throw new IllegalArgumentException(StringTable.get(20774));
      }

      this.set_Object(GENERAL_TIME_INDEX, value);
      return this;
    }


  /**
   * Method getGeneralTime
   *
   * @return ASN1GeneralizedTime
   */
  public ASN1GeneralizedTime getGeneralTime() {

    // If utcTime is held, this cast throws ClassCastException, so check isGeneralTime first.
    return (ASN1GeneralizedTime) this.get_Object();
  }


  /**
   * Method isGeneralTime
   *
   * @return boolean
   */
  public boolean isGeneralTime() {

    if (this.which() == GENERAL_TIME_INDEX) {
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

    visitor.visit(this);
  }
}
