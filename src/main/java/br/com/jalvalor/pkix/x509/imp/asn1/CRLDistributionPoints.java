/*
 * A typed list of DistributionPoint elements over ASN1SequenceOf. A single static TagMap, filled
 * once from a throwaway DistributionPoint, is shared by every instance through the constructor.
 * The typed methods forward to the generic _Object methods; add, insert and remove return this for
 * chaining.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class CRLDistributionPoints extends ASN1SequenceOf {

  /**
   * Built once when the class loads; every instance passes this same map to ASN1SequenceOf.
   */
  private static TagMap _map = new TagMap(); 
  static {
    (new DistributionPoint())._fillTagMap(_map);
  }

  public CRLDistributionPoints() {
    super(_map);  
  }

  public DistributionPoint get(int index) {
    // Casts the stored element, so an element that is not a DistributionPoint would throw
    // ClassCastException here.
    return (DistributionPoint)get_Object(index);
  }
  public CRLDistributionPoints add(DistributionPoint obj) {
    add_Object(obj);
    return this;    
  }
  public CRLDistributionPoints insert(int index, DistributionPoint obj) {
    insert_Object(index, obj);
    return this;    
  }
  public int indexOf(DistributionPoint obj) {
    return indexOf_Object(obj);
  }
  public CRLDistributionPoints remove(DistributionPoint obj) {
    remove_Object(obj);
    return this;    
  }
  /**
   * Removes by position, while the overload above removes by element.
   */
  public CRLDistributionPoints remove(int index) {
    remove_Object(index);
    return this;    
  }

  public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException {
    visitor.visit(this);
  }
}
