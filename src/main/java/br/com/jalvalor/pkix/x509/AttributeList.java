/*
 * Keeps X509Attribute objects in insertion order in one list and finds them by attribute type OID.
 * Lookups compare the type's string form with the given OID; removal compares it as an
 * ASN1ObjectIdentifier instead.
 */
package br.com.jalvalor.pkix.x509;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Utility to store Attribuite information.
 * 
 */
public class AttributeList
{
    /**
     * Duplicates are allowed; several attributes may share one type OID.
     */
    private List attribList = new ArrayList();

    public void addAttribute(X509Attribute x)
    {
        attribList.add(x);
    }

    public int size()
    {
        return attribList.size();
    }

    public X509Attribute getAttribute(String oid)
    {
        Iterator it = attribList.iterator();
        
        X509Attribute attr = null;
        
        while(it.hasNext())
        {
            attr = (X509Attribute)it.next();
            
            // Returns the first match in insertion order, or null when there is none.
            if(attr.getAttributeType().toString().equals(oid))
                return attr;
        }
        
        return null;
    }

    public void removeAttributes(String oid)
    {
        for(int i = 0; i < attribList.size(); i++)
        {
            X509Attribute attr = (X509Attribute)attribList.get(i);
            
            // Compares identifiers rather than strings, unlike the lookups.
            if(attr.getAttributeType().equals(new ASN1ObjectIdentifier(oid)))
            {
                attribList.remove(i);
                // After removal the next element shifts into index i; stepping back re-checks it,
                // e.g. matches at 2 and 3 are both removed.
                i--;
            }
        }
    }

    public List getAttributes(String oid)
    {
        List retList = new ArrayList();
        
        X509Attribute attr = null;
        
        for(Iterator iter = attribList.iterator(); iter.hasNext(); )
        {
            attr = (X509Attribute)iter.next();
            
            if(attr.getAttributeType().toString().equals(oid))
               retList.add(attr);
        }
        
        // Never null; an empty list when nothing matches.
        return retList;
    }

    public Iterator iterator()
    {
        // Iterator of the internal list, so removing through it changes this list.
        return attribList.iterator();
    }
    
    public void toString(StringBuffer buf , String tab)
    {
        buf.append(StringTable.get(2569) + tab + StringTable.get(84153));

        X509Attribute x509p;

        for (Iterator it = iterator(); it.hasNext();)
        {
            x509p = (X509Attribute) it.next();
            // Each attribute prints itself one indentation step deeper.
            x509p.toString(buf, tab + StringTable.get(8039));
        }

        buf.append(StringTable.get(2569) + tab + StringTable.get(518));
    }
    
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        toString(buf, "");
        return buf.toString();
    }
}
