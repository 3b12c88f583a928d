/*
 * Holds an ASN.1 SEQUENCE OF BuiltInDomainDefinedAttribute elements by wrapping the superclass's
 * untyped list operations in typed ones that cast to and from the element type. The mutators
 * return this so calls can be chained. Every instance shares one tag map, built once from a
 * prototype element.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class BuiltInDomainDefinedAttributes
  extends ASN1SequenceOf
{
  private static TagMap _map = new TagMap();
  
  static {
    // A prototype element that is then thrown away fills the shared map with the tags of the
    // element type. This runs once when the class loads, so _map is complete before any
    // constructor passes it on.
    BuiltInDomainDefinedAttribute prototype = new BuiltInDomainDefinedAttribute();
    prototype._fillTagMap(_map);
  }
  
  public BuiltInDomainDefinedAttributes()
  {
    super(_map);
  }
  
  public BuiltInDomainDefinedAttribute get(int i) {
    // The cast holds when elements come in through the typed add and insert below.
    return (BuiltInDomainDefinedAttribute)get_Object(i);
  }
  
  public BuiltInDomainDefinedAttributes add(BuiltInDomainDefinedAttribute _builtindomaindefinedattribute) {
    add_Object(_builtindomaindefinedattribute);return this; }
  
  public BuiltInDomainDefinedAttributes insert(int i, BuiltInDomainDefinedAttribute _builtindomaindefinedattribute) {
    insert_Object(i, _builtindomaindefinedattribute);return this; }
  
  public int indexOf(BuiltInDomainDefinedAttribute _builtindomaindefinedattribute) {
    return indexOf_Object(_builtindomaindefinedattribute); }
  
  public BuiltInDomainDefinedAttributes remove(BuiltInDomainDefinedAttribute _builtindomaindefinedattribute) {
    remove_Object(_builtindomaindefinedattribute);return this; }
  
  public BuiltInDomainDefinedAttributes remove(int i) {
    remove_Object(i);return this; }
  
  public void accept(PKIX1Explicit88Visitor v) throws VisitorException {
    v.visit(this);
  }
}
