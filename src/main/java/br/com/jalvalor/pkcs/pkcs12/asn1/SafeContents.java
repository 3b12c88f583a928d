/*
 * Holds an ordered list of SafeBag elements as an ASN.1 sequence-of, with typed wrappers over the
 * base class's untyped list operations; every instance shares one tag map that a static block
 * fills once from a throwaway SafeBag.
 */
package br.com.jalvalor.pkcs.pkcs12.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

public class SafeContents extends ASN1SequenceOf
{
    private static TagMap _map = new TagMap();

    /**
     * Runs once at class load, before any constructor, so _map is already filled when the first
     * instance hands it to super.
     */
    static
    {
        SafeBag cc = new SafeBag();
        cc._fillTagMap(_map);
    }

    public SafeContents()
    {
        super(_map);
    }

    public SafeBag get(int index)
    {
        return (SafeBag) this.get_Object(index);
    }

    public SafeContents add(SafeBag element)
    {
        this.add_Object(element);
        return this;
    }

    public SafeContents insert(int index, SafeBag element)
    {
        this.insert_Object(index, element);
        return this;
    }
    
    public int indexOf(SafeBag element)
    {
    	return this.indexOf_Object(element);
    }

    public SafeContents remove(SafeBag element)
    {
        this.remove_Object(element);
        return this;
    }

    public SafeContents remove(int index)
    {
        this.remove_Object(index);
        return this;
    }

    public void accept(PKCS12Visitor visitor) throws VisitorException
    {
        visitor.visit(this);
    }
}
