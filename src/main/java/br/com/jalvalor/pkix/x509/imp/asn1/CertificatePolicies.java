/*
 * A typed list of PolicyInformation elements over ASN1SequenceOf. A single static TagMap, filled
 * once from a throwaway PolicyInformation, is shared by every instance through the constructor.
 * The typed methods forward to the generic _Object methods; add, insert and remove return this for
 * chaining.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class CertificatePolicies extends ASN1SequenceOf {

  private static TagMap _map = new TagMap(); 
  static {
     (new PolicyInformation())._fillTagMap(_map);
  }

  public CertificatePolicies() {
   super(_map);
  }

  public PolicyInformation get(int index) {
    // Casts the stored element, so an element that is not a PolicyInformation would throw
    // ClassCastException here.
    return (PolicyInformation)get_Object(index);
  }
  public CertificatePolicies add(PolicyInformation obj) {
    add_Object(obj);
    return this;    
  }
  public CertificatePolicies insert(int index, PolicyInformation obj) {
    insert_Object(index, obj);
    return this;    
  }
  public int indexOf(PolicyInformation obj) {
    return indexOf_Object(obj);
  }
  public CertificatePolicies remove(PolicyInformation obj) {
    remove_Object(obj);
    return this;    
  }
  /**
   * Removes by position, while the overload above removes by element.
   */
  public CertificatePolicies remove(int index) {
    remove_Object(index);
    return this;    
  }

  public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException {
    visitor.visit(this);
  }
}
