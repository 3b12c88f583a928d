/*
 * Typed list of PKCS#7 ContentInfo entries forming a PKCS#12 authenticated safe, built on the
 * generic ASN1SequenceOf. The static tag map is filled once from a sample ContentInfo and shared
 * by every instance, so decoding knows which element tags to expect. Mutators return this so calls
 * can be chained.
 */
package br.com.jalvalor.pkcs.pkcs12.asn1;

import br.com.jalvalor.asn1.ASN1SequenceOf;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkcs.pkcs7.asn1.ContentInfo;

public class AuthenticatedSafe extends ASN1SequenceOf
{
    private static TagMap _map = new TagMap();
    
    static {
        ContentInfo tElem = new ContentInfo();
        tElem._fillTagMap(_map);
    }
    
    public AuthenticatedSafe()
    {
        super(_map);
    }

    public ContentInfo get(int anIndex)
    {
        // The cast holds as long as elements enter through the typed add and insert methods or
        // decoding.
        return (ContentInfo)get_Object(anIndex);
    }

    public AuthenticatedSafe add(ContentInfo anElement)
    {
        add_Object(anElement);
        return this;
    }

    public AuthenticatedSafe insert(int anIndex, ContentInfo anElement)
    {
        insert_Object(anIndex,anElement);
        return this;
    }

    public int indexOf(ContentInfo anElement)
    {
        return indexOf_Object(anElement);
    }

    public AuthenticatedSafe remove(ContentInfo anElement)
    {
        remove_Object(anElement);
        return this;
    }

    public AuthenticatedSafe remove(int anIndex)
    {
        remove_Object(anIndex);
        return this;
    }
    
    public void accept( PKCS12Visitor aVisitor ) throws VisitorException
    {
        aVisitor.visit( this );
    }
}
