/*
 * Holds an ordered list of AccessDescription elements on top of ASN1SequenceOf, with typed get,
 * add, insert, indexOf and remove wrappers that return this for chaining. The static TagMap is
 * filled once by an AccessDescription's _fillTagMap, and each list shares it through the
 * constructor.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

//
//  ----------------
//  InfoAccessSyntax
//  ----------------
//
public class InfoAccessSyntax   extends ASN1SequenceOf
{
    private static TagMap _map;   
    static 
    {
        _map = new TagMap();
        new AccessDescription()._fillTagMap(_map);
    }
       
    public InfoAccessSyntax()
    {
        super(_map);
    }
    
    public AccessDescription  get(int index)
    {
        // Casts the element at index to AccessDescription.
        return (AccessDescription)get_Object(index);
    }
    
    public InfoAccessSyntax add(AccessDescription value)
    {
        add_Object(value);
        return this;
    }
    
    public InfoAccessSyntax insert(int index, AccessDescription value)
    {
        insert_Object(index, value);
        return this;
    }
    
    public int indexOf(AccessDescription value)
    {
        return indexOf_Object(value);
    }
    
    public InfoAccessSyntax remove(AccessDescription value)
    {
        remove_Object(value);
        return this;
    }
    
    public InfoAccessSyntax remove(int index)
    {
        remove_Object(index);
        return this;
    }
        
    /**
     * The visit overload is chosen at compile time from the static type InfoAccessSyntax.
     */
    public void accept(PKIX1Implicit88Visitor v) throws VisitorException
    {
	v.visit(this);
    }
}
