/*
 * Models a personal name as an ASN.1 SET of up to four TeletexString fields: a required surname,
 * plus an optional given name, initials and generation qualifier. The static block builds a
 * class-wide table of four element descriptors once, and every constructor call hands that table
 * to the ASN1Set parent, so all instances share one layout and differ only in the values held per
 * slot. Each accessor reaches its slot through an index constant that must match the descriptor's
 * position in that table. Setters wrap plain strings into ASN1TeletexString objects, and the has
 * and remove methods treat a null slot as an absent field.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Set;
import br.com.jalvalor.asn1.ASN1SetElement;
import br.com.jalvalor.asn1.ASN1TeletexString;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Object TeletexPersonalName
 * <pre>
 * TeletexPersonalName ::= SET {
 *   surName [0] TeletexString,
 *   givenName [1] TeletexString OPTIONAL,
 *   initials [2] TeletexString OPTIONAL,
 *   generationQualifier [3] TeletexString OPTIONAL }
 * </pre>
 */
public class TeletexPersonalName extends ASN1Set {
  /**
   * Field SURNAME_TAG
   */
  public static final Tag SURNAME_TAG = new Tag(2, 0);


  /**
   * Field GIVEN_NAME_TAG
   */
  public static final Tag GIVEN_NAME_TAG = new Tag(2, 1);


  /**
   * Field INITIALS_TAG
   */
  public static final Tag INITIALS_TAG = new Tag(2, 2);


  /**
   * Field GENERATION_QUALIFIER_TAG
   */
  public static final Tag GENERATION_QUALIFIER_TAG = new Tag(2, 3);


  /**
   * Field SURNAME_INDEX
   */
  public static final int SURNAME_INDEX = 0;


  /**
   * Field GIVEN_NAME_INDEX
   */
  public static final int GIVEN_NAME_INDEX = 1;


  /**
   * Field INITIALS_INDEX
   */
  public static final int INITIALS_INDEX = 2;


  /**
   * Field GENERATION_QUALIFIER_INDEX
   */
  public static final int GENERATION_QUALIFIER_INDEX = 3;


  /**
   * Field _elements
   */
  private static ASN1SetElement[] _elements = new ASN1SetElement[4];


  static {

      // surName
      ASN1TeletexString _surNameValue = new ASN1TeletexString();
      // Each descriptor pairs a blank ASN1TeletexString prototype with its own tag and index; the
      // accessors use the same index, so changing one side without the other sends values to the
      // wrong field.
      ASN1SetElement _surName = new ASN1SetElement(_surNameValue, false, SURNAME_TAG, SURNAME_INDEX, true, false);
      // Storing by the index constant rather than by position keeps the array slot and the
      // descriptor's own index equal.
      _elements[SURNAME_INDEX] = _surName;

      // givenName
      ASN1TeletexString _givenNameValue = new ASN1TeletexString();
      ASN1SetElement _givenName = new ASN1SetElement(_givenNameValue, false, GIVEN_NAME_TAG, GIVEN_NAME_INDEX, true, false);
      _elements[GIVEN_NAME_INDEX] = _givenName;

      // initials
      ASN1TeletexString _initialsValue = new ASN1TeletexString();
      ASN1SetElement _initials = new ASN1SetElement(_initialsValue, false, INITIALS_TAG, INITIALS_INDEX, true, false);
      _elements[INITIALS_INDEX] = _initials;

      // generationQualifier
      ASN1TeletexString _generationQualifierValue = new ASN1TeletexString();
      ASN1SetElement _generationQualifier = new ASN1SetElement(_generationQualifierValue, false, GENERATION_QUALIFIER_TAG, GENERATION_QUALIFIER_INDEX, true, false);
      _elements[GENERATION_QUALIFIER_INDEX] = _generationQualifier;
    }


  /**
   * Constructor TeletexPersonalName
   */
  public TeletexPersonalName() {

    // Passes the shared static table, so any change to a descriptor affects every
    // TeletexPersonalName at once.
    super(_elements);
  }


  /**
   * Method setSurname
   *
   * @param value
   */
  public void setSurname(String value) {

      // Surname is the only field whose setter refuses null: a null fails here instead of emptying
      // the slot, unlike the other three setters.
      if (value == null) {
        throw new IllegalArgumentException(StringTable.get(9529));
      }

      this.set_Object(SURNAME_INDEX, value != null ? new ASN1TeletexString(value) : null);
    }


  /**
   * Method getSurname
   *
   * @return ASN1TeletexString
   */
  public ASN1TeletexString getSurname() {

    // Returns whatever the surname slot holds; a null slot passes through the cast as null.
    return (ASN1TeletexString) this.get_Object(SURNAME_INDEX);
  }


  /**
   * Method setGivenName
   *
   * @param value
   */
  public void setGivenName(String value) {

      // A null value clears the given name, with the same effect as removeGivenName.
      this.set_Object(GIVEN_NAME_INDEX, value != null ? new ASN1TeletexString(value) : null);
    }


  /**
   * Method getGivenName
   *
   * @return ASN1TeletexString
   */
  public ASN1TeletexString getGivenName() {

    // An absent given name is a null slot, which this cast returns as null, so callers can test
    // hasGivenName first.
    return (ASN1TeletexString) this.get_Object(GIVEN_NAME_INDEX);
  }


  /**
   * Method hasGivenName
   *
   * @return boolean
   */
  public boolean hasGivenName() {

    // A field counts as present exactly when its slot is non-null, so an empty string set through
    // setGivenName still reports true.
    if (this.get_Object(GIVEN_NAME_INDEX) != null) {
      return true;
    }

    return false;
  }


  /**
   * Method removeGivenName
   */
  public void removeGivenName() {

    // After this, hasGivenName returns false and getGivenName returns null.
    this.set_Object(GIVEN_NAME_INDEX, null);
  }


  /**
   * Method setInitials
   *
   * @param value
   */
  public void setInitials(String value) {

      // Same rule as setGivenName: a string is wrapped in a new ASN1TeletexString, and null clears
      // the slot.
      this.set_Object(INITIALS_INDEX, value != null ? new ASN1TeletexString(value) : null);
    }


  /**
   * Method getInitials
   *
   * @return ASN1TeletexString
   */
  public ASN1TeletexString getInitials() {

    return (ASN1TeletexString) this.get_Object(INITIALS_INDEX);
  }


  /**
   * Method hasInitials
   *
   * @return boolean
   */
  public boolean hasInitials() {

    // Presence test for initials, by the same non-null rule as the other optional fields.
    if (this.get_Object(INITIALS_INDEX) != null) {
      return true;
    }

    return false;
  }


  /**
   * Method removeInitials
   */
  public void removeInitials() {

    this.set_Object(INITIALS_INDEX, null);
  }


  /**
   * Method setGenerationQualifier
   *
   * @param value
   */
  public void setGenerationQualifier(String value) {

      // Same wrap-or-clear rule as the other optional setters.
      this.set_Object(GENERATION_QUALIFIER_INDEX, value != null ? new ASN1TeletexString(value) : null);
    }


  /**
   * Method getGenerationQualifier
   *
   * @return ASN1TeletexString
   */
  public ASN1TeletexString getGenerationQualifier() {

    return (ASN1TeletexString) this.get_Object(GENERATION_QUALIFIER_INDEX);
  }


  /**
   * Method hasGenerationQualifier
   *
   * @return boolean
   */
  public boolean hasGenerationQualifier() {

    if (this.get_Object(GENERATION_QUALIFIER_INDEX) != null) {
      return true;
    }

    return false;
  }


  /**
   * Method removeGenerationQualifier
   */
  public void removeGenerationQualifier() {

    // Clearing the slot makes hasGenerationQualifier return false.
    this.set_Object(GENERATION_QUALIFIER_INDEX, null);
  }


  /**
   * Method accept
   *
   * @param visitor
   * @throws VisitorException
   */
  public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {

    // Java picks the visitor's overload by the static type of this, so a visitor gets a call
    // specific to TeletexPersonalName.
    visitor.visit(this);
  }
}
