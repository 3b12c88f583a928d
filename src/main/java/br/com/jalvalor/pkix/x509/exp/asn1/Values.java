package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1PrototypeSelector;
import br.com.jalvalor.asn1.ASN1SetOf;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Object Values
 * <pre>
 * Values ::= SET OF AttributeValue
 * </pre>
 */
public class Values extends ASN1SetOf {
  /**
   * Field _selector
   */
  private static ASN1PrototypeSelector _selector = new ASN1PrototypeSelector() {

      // One static prototype is returned for every tag, so all instances treat each element as an
      // AttributeValue.
      ASN1Object obj = new AttributeValue();

      public ASN1Object select(Tag tag) {
        return obj;
      }


      public String getDescription() {
        return StringTable.get(13187);
      }
    };


  /**
   * Constructor Values
   */
  public Values() {

    super(_selector);
  }


  /**
   * Method get
   *
   * @param index
   * @return AttributeValue
   */
  public AttributeValue get(int index) {

    // Both add methods store AttributeValue wrappers, which is what this cast relies on.
    return (AttributeValue) this.get_Object(index);
  }


  /**
   * Method add
   *
   * @param arg
   * @return Values
   */
  public Values add(ASN1Any arg) {

    // The argument is wrapped in a new AttributeValue. remove and indexOf by object need that
    // wrapper, not the original argument.
    this.add_Object(new AttributeValue(arg));
    return this;
  }


  /**
   * Method add
   *
   * @param arg
   * @return Values
   * @throws EncodingException
   */
  public Values add(ASN1Object arg) throws EncodingException {

    // This overload can throw EncodingException from the AttributeValue constructor.
    this.add_Object(new AttributeValue(arg));
    return this;
  }


  /**
   * Method remove
   *
   * @param obj
   * @return Values
   */
  public Values remove(AttributeValue obj) {

    this.remove_Object(obj);
    return this;
  }


  /**
   * Method remove
   *
   * @param index
   * @return Values
   */
  public Values remove(int index) {

    this.remove_Object(index);
    return this;
  }


  /**
   * Method indexOf
   *
   * @param obj
   * @return int
   */
  public int indexOf(AttributeValue obj) {

    return this.indexOf_Object(obj);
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
