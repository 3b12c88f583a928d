/*
 * Holds the ordered list of PKCS12SafeBag objects that make up one PKCS#12 SafeContents. The
 * package-private byte constructor decodes a DER SafeContents and turns each element into an
 * object through PKCS12SafeBag.getInstance. getSafeContents and getEncoded go the other way,
 * calling getSafeBag on each bag in list order. Lookups by OID scan the list in order: get returns
 * the first match and getAll returns every match.
 */
package br.com.jalvalor.pkcs.pkcs12;

import I.StringTable;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs12.asn1.SafeContents;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Represents the PKCS 12 SafeContents definition.
 *
 */
public class PKCS12SafeContents
{
    /**
     * Holds PKCS12SafeBag objects in insertion order, which is also the order they are encoded in.
     */
    private List bags = new ArrayList();

    PKCS12SafeContents(byte[] asn1Data) throws PKCS12Exception
    {
        SafeContents contents = new SafeContents();

        try
        {
            // A decode failure is wrapped in a PKCS12Exception that keeps the cause.
            contents.decode(asn1Data);
        }
        catch (DecodingException e)
        {
            throw new PKCS12Exception(StringTable.get(94620), e);
        }

        for (int i = 0; i < contents.size(); i++)
        {
            // If any bag fails to convert, the whole constructor throws and no partly filled
            // object is returned.
            bags.add(PKCS12SafeBag.getInstance(contents.get(i)));
        }
    }

    public PKCS12SafeContents() { }

    public void add(PKCS12SafeBag bag)
    {
        // Appends without checking OIDs, so several bags of one type can coexist; getAll covers
        // that case.
        bags.add(bag);
    }

    public int size()
    {
        return bags.size();
    }

    public PKCS12SafeBag get(int i)
    {
        return (PKCS12SafeBag) bags.get(i);
    }

    /**
     * Returns the first bag whose OID is equal, or null when none matches. A null argument matches
     * nothing, because equals(null) is false.
     */
    public PKCS12SafeBag get(String oid)
    {
        Iterator iterator = bags.iterator();

        PKCS12SafeBag bag;

        while (iterator.hasNext())
        {
            bag = (PKCS12SafeBag) iterator.next();

            if (bag.getOid().equals(oid)) return bag;
        }
        return null;
    }

    /**
     * Never returns null; gives an empty array when no bag matches.
     */
    public PKCS12SafeBag[] getAll(String oid)
    {
        List safeBags = new ArrayList();
        Iterator iterator = bags.iterator();

        PKCS12SafeBag bag = null;

        while (iterator.hasNext())
        {
            bag = (PKCS12SafeBag) iterator.next();
            if (bag.getOid().equals(oid)) safeBags.add(bag);
        }

        PKCS12SafeBag[] bag2 = new PKCS12SafeBag[safeBags.size()];
        safeBags.toArray(bag2);
        return bag2;
    }

    /**
     * Any bag whose getSafeBag throws stops the whole build.
     */
    SafeContents getSafeContents() throws PKCS12Exception
    {
        SafeContents contents = new SafeContents();

        Iterator iterator = bags.iterator();

        while (iterator.hasNext())
        {
            contents.add(((PKCS12SafeBag) iterator.next()).getSafeBag());
        }
        return contents;
    }

    /**
     * Encode this SafeContents to an ASN.1 byte block.
     * @return a DER encoded SafeContents
     */
    byte[] getEncoded() throws PKCS12Exception
    {
        try
        {
            // An EncodingException from the DER output is wrapped in a PKCS12Exception that keeps
            // the cause.
            return getSafeContents().getBytes();
        }
        catch (EncodingException e)
        {
            throw new PKCS12Exception(StringTable.get(94592), e);
        }
    }

    void reset()
    {
    }

    /**
     * Prints each bag one indent step deeper than the header.
     */
    public void toString(StringBuffer str, String intent)
    {
        str.append(StringTable.get(2569)).append(intent).append(StringTable.get(94571));
        Iterator iterator = bags.iterator();

        while (iterator.hasNext())
        {
            ((PKCS12SafeBag) iterator.next()).toString(str, intent + StringTable.get(8039));
        }
    }

    public String toString()
    {
        StringBuffer sb = new StringBuffer();
        toString(sb, "");
        return sb.toString();
    }
}
