/*
 * ASN.1 sequence for a CRL bag: an object identifier naming the CRL type, then the CRL value as an
 * ASN1Any written under CRL_VALUE_TAG. Encoding needs two steps in order: recalculateContentSize
 * sums the sizes of both fields, then encodeContent writes them in the same order, and both refuse
 * a missing field. decodeContent reads the fields back in that order, creating them when absent.
 * Setters store newly built objects and return this for chaining; accept hands the bag to a
 * PKCS12Visitor.
 */
package br.com.jalvalor.pkcs.pkcs12.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

public class CRLBag extends ASN1Sequence
{
    /**
     * Passed with the same flag to sizing, encoding and decoding; changing it in only one place
     * would break round trips.
     */
    public static final Tag CRL_VALUE_TAG = new Tag(2,0);

    private ASN1ObjectIdentifier crlId;

    private ASN1Any              crlValue;

    protected void recalculateContentSize(Encoder anEncoder)
    {
        int tSize = 0;

        // Sizing throws unchecked because it declares no checked exception; encodeContent repeats
        // the check with EncodingException.
        if (crlId==null) throw new RuntimeException(StringTable.get(94437));

        // Each field is sized before get_Size is read, so the content size is their sum, e.g. 11
        // and 300 give 311.
        crlId._recalculateSize(anEncoder);
        tSize += crlId.get_Size();

        if (crlValue==null) throw new RuntimeException(StringTable.get(94467));

        crlValue.recalculateSize(anEncoder,true,CRL_VALUE_TAG);
        tSize += crlValue.get_Size();

        set_ContentSize(tSize);
    }

    protected void encodeContent(Encoder anEncoder) throws EncodingException
    {
        if (crlId==null) throw new EncodingException(StringTable.get(94437));

        crlId._encode(anEncoder);

        if (crlValue==null) throw new EncodingException(StringTable.get(94467));

        crlValue.encode(anEncoder,true,CRL_VALUE_TAG);
    }

    protected void decodeContent(Decoder anInput, int aContentSize)
                        throws DecodingException
    {
        // Existing fields are reused and overwritten; aContentSize is not used.
        if (crlId==null) crlId=new ASN1ObjectIdentifier();

        crlId._decode(anInput);

        if (crlValue==null) crlValue=new ASN1Any();

        crlValue.decode(anInput,true,CRL_VALUE_TAG);
    }

    /**
     * Prints each field on its own line, or a placeholder line when it is unset, so a partly built
     * bag can still be dumped.
     */
    public void toString(String anIndent, StringBuffer aBuf)
    {
        aBuf.append(anIndent + StringTable.get(94361));
        if (crlId!=null)
        {
            aBuf.append(anIndent + StringTable.get(94377));
            crlId.toString(anIndent + StringTable.get(5949),aBuf);
            aBuf.append('\n');
        } else
            aBuf.append(anIndent + StringTable.get(94387));

        if (crlValue!=null)
        {
            aBuf.append(anIndent + StringTable.get(94404));
            crlValue.toString(anIndent + StringTable.get(5949),aBuf);
            aBuf.append('\n');
        } else
            aBuf.append(anIndent + StringTable.get(94417));
    }

    public CRLBag setCrlId(ASN1ObjectIdentifier anAttrId)
    {
        if (anAttrId==null) throw new IllegalArgumentException(StringTable.get(94330));
        // Stores a new identifier built from the argument's ID rather than the argument itself.
        crlId=new ASN1ObjectIdentifier(anAttrId.getID());
        return this;
    }

    public CRLBag setCrlId(int[] anIntArray)
    {
        if (anIntArray==null) throw new IllegalArgumentException(StringTable.get(94330));
        crlId=new ASN1ObjectIdentifier(anIntArray);
        return this;
    }

    public CRLBag setCrlId(ASN1ObjectIdentifier aBase, int[] anId)
    {
        if (aBase==null||anId==null) throw new IllegalArgumentException(StringTable.get(94330));
        crlId=new ASN1ObjectIdentifier(aBase,anId);
        return this;
    }

    public CRLBag setCrlId(String anId) throws NumberFormatException
    {
        if (anId==null) throw new IllegalArgumentException(StringTable.get(94330));
        crlId=new ASN1ObjectIdentifier(anId);
        return this;
    }

    public CRLBag setCrlId(ASN1ObjectIdentifier aBase, String anId) throws NumberFormatException
    {
        if (aBase==null||anId==null) throw new IllegalArgumentException(StringTable.get(94330));
        crlId=new ASN1ObjectIdentifier(aBase,anId);
        return this;
    }

    public ASN1ObjectIdentifier getCrlId()
    {
        return crlId;
    }

    public CRLBag setCrlValue(ASN1Any anAny)
    {
        if (anAny==null) throw new IllegalArgumentException(StringTable.get(94296));
        this.crlValue=new ASN1Any(anAny);
        return this;
    }

    /**
     * Wraps any ASN.1 object as an ASN1Any; unlike the ASN1Any form, this one can fail with
     * EncodingException.
     */
    public CRLBag setCrlValue(ASN1Object anAsn1)
        throws EncodingException
    {
        if (anAsn1==null) throw new IllegalArgumentException(StringTable.get(94296));
        this.crlValue=new ASN1Any(anAsn1);
        return this;
    }

    public ASN1Any getCrlValue()
    {
        return crlValue;
    }
    
    public void accept( PKCS12Visitor aVisitor ) throws VisitorException
    {
        aVisitor.visit( this );
    }
}
