/*
 * Declares the ASN.1 SET of a personal name with four printable-string elements, tagged [0] to
 * [3]. A static block builds one element table that every instance passes to the ASN1Set
 * constructor, so all instances share the same element descriptions. accept dispatches to the
 * visitor overload for this type.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1PrintableString;
import br.com.jalvalor.asn1.ASN1Set;
import br.com.jalvalor.asn1.ASN1SetElement;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

/**
 * <pre>
 * PersonalName ::= SET {
 *   surname [0] IMPLICIT PrintableString,
 *   given-name [1] IMPLICIT PrintableString OPTIONAL,
 *   initials [2] IMPLICIT PrintableString OPTIONAL,
 *   generation-qualifier [3] IMPLICIT PrintableString OPTIONAL }
 * </pre>
 * Laid out like TeletexPersonalName, with printable strings.
 */
public class PersonalName extends ASN1Set {
  /**
   * The second Tag argument is the tag number from the definition, 0 to 3.
   */
  public static final Tag SURNAME_TAG = new Tag(2, 0);
  public static final Tag GIVEN_NAME_TAG = new Tag(2, 1);
  public static final Tag INITIALS_TAG = new Tag(2, 2);
  public static final Tag GENERATION_QUALIFIER_TAG = new Tag(2, 3);

  public static final int SURNAME_INDEX = 0;
  public static final int GIVEN_NAME_INDEX = 1;
  public static final int INITIALS_INDEX = 2;
  public static final int GENERATION_QUALIFIER_INDEX = 3;

  private static ASN1SetElement[] _elements = new ASN1SetElement[4];

  static {
      // The fifth argument is false only here, for the surname, the one element the definition
      // does not mark OPTIONAL. Each element's position in the array equals its index constant.
      _elements[SURNAME_INDEX] = new ASN1SetElement(new ASN1PrintableString(), false, SURNAME_TAG, SURNAME_INDEX, false, false);
      _elements[GIVEN_NAME_INDEX] = new ASN1SetElement(new ASN1PrintableString(), false, GIVEN_NAME_TAG, GIVEN_NAME_INDEX, true, false);
      _elements[INITIALS_INDEX] = new ASN1SetElement(new ASN1PrintableString(), false, INITIALS_TAG, INITIALS_INDEX, true, false);
      _elements[GENERATION_QUALIFIER_INDEX] = new ASN1SetElement(new ASN1PrintableString(), false, GENERATION_QUALIFIER_TAG, GENERATION_QUALIFIER_INDEX, true, false);
    }

  public PersonalName() {
    super(_elements);
  }

  public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
    visitor.visit(this);
  }
}
