/*
 * Holds an ordered list of GeneralName elements on top of ASN1SequenceOf, with typed wrappers that
 * cast to and from GeneralName and return this for chaining. The static TagMap is filled once by a
 * GeneralName's _fillTagMap and is shared by every list through the constructor.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

//
//  ----------------
//  GeneralNames
//  ----------------
//
public class GeneralNames extends ASN1SequenceOf
{
    private static TagMap _map;   
    static 
    {
        _map = new TagMap();
        new GeneralName()._fillTagMap(_map);
    }
       
    public GeneralNames()
    {
        super(_map);
    }
    
    public GeneralName  get(int index)
    {
        // Casts the element at index to GeneralName.
        return (GeneralName)get_Object(index);
    }
    
    public GeneralNames add(GeneralName value)
    {
        add_Object(value);
        return this;
    }
    
    public GeneralNames insert(int index, GeneralName value)
    {
        insert_Object(index, value);
        return this;
    }
    
    public int indexOf(GeneralName value)
    {
        return indexOf_Object(value);
    }
    
    public GeneralNames remove(GeneralName value)
    {
        remove_Object(value);
        return this;
    }
    
    /**
     * Removal by index and removal by value both return this, so calls chain like add and insert.
     */
    public GeneralNames remove(int index)
    {
        remove_Object(index);
        return this;
    }
    
    public void accept(PKIX1Implicit88Visitor v) throws VisitorException
    {
	v.visit(this);
    }
}
