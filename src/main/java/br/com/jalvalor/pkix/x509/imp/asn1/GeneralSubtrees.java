/*
 * Holds an ordered list of GeneralSubtree elements on top of ASN1SequenceOf, with typed get, add,
 * insert, indexOf and remove wrappers. Each mutator returns this so calls chain. The static TagMap
 * is filled once by a GeneralSubtree's _fillTagMap, and the constructor passes it to the base
 * class for every list.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

//
//  ----------------
//  GeneralSubtrees
//  ----------------
//
public class GeneralSubtrees extends ASN1SequenceOf
{
    private static TagMap _map;   
    static 
    {
        _map = new TagMap();
        new GeneralSubtree()._fillTagMap(_map);
    }
       
    public GeneralSubtrees()
    {
        super(_map);
    }
    
    public GeneralSubtree  get(int index)
    {
        // Casts the element at index to GeneralSubtree.
        return (GeneralSubtree)get_Object(index);
    }
    
    public GeneralSubtrees add(GeneralSubtree value)
    {
        add_Object(value);
        return this;
    }
    
    public GeneralSubtrees insert(int index, GeneralSubtree value)
    {
        insert_Object(index, value);
        return this;
    }
    
    public int indexOf(GeneralSubtree value)
    {
        return indexOf_Object(value);
    }
    
    public GeneralSubtrees remove(GeneralSubtree value)
    {
        remove_Object(value);
        return this;
    }
    
    public GeneralSubtrees remove(int index)
    {
        remove_Object(index);
        return this;
    }
    
    /**
     * The visit overload is chosen at compile time from the static type GeneralSubtrees.
     */
    public void accept(PKIX1Implicit88Visitor v) throws VisitorException
    {
	v.visit(this);
    }
}
