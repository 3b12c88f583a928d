/*
 * ASN.1 sequence for a certificate bag: an object identifier naming the certificate type, then the
 * certificate value as an ASN1Any written under CERT_VALUE_TAG. Encoding is a two-step process
 * whose order matters: recalculateContentSize must run first to size both fields and set the
 * content size, then encodeContent writes the identifier and the value in that same order. Both
 * steps refuse a bag with a missing field. decodeContent reads the fields back in the same order.
 * Setters reject null, store newly built objects and return this so calls can be chained, and
 * accept dispatches to a PKCS12Visitor.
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

public class CertBag extends ASN1Sequence
{
    /**
     * Sizing, encoding and decoding must all use this tag with the same flag, or a bag written
     * here could not be read back.
     */
    public static final Tag CERT_VALUE_TAG = new Tag(2,0);

    private ASN1ObjectIdentifier certId;

    private ASN1Any              certValue;

    protected void recalculateContentSize(Encoder anEncoder)
    {
        int tSize = 0;

        // An unset identifier fails here with an unchecked exception, since this method declares
        // no checked one; encodeContent makes the same check but throws EncodingException.
        if (certId==null) throw new RuntimeException(StringTable.get(94052));

        // Each child has to recalculate its size before get_Size is read; for example, an
        // identifier of 11 bytes and a value of 1200 bytes give a content size of 1211.
        certId._recalculateSize(anEncoder);
        tSize += certId.get_Size();

        if (certValue==null) throw new RuntimeException(StringTable.get(94083));

        certValue.recalculateSize(anEncoder,true,CERT_VALUE_TAG);
        tSize += certValue.get_Size();

        set_ContentSize(tSize);
    }

    protected void encodeContent(Encoder anEncoder) throws EncodingException
    {
        if (certId==null) throw new EncodingException(StringTable.get(94052));

        certId._encode(anEncoder);

        if (certValue==null) throw new EncodingException(StringTable.get(94083));

        certValue.encode(anEncoder,true,CERT_VALUE_TAG);
    }

    protected void decodeContent(Decoder anInput, int aContentSize)
                        throws DecodingException
    {
        // Fields are created only when missing, so decoding into a used bag overwrites its old
        // values; aContentSize is not consulted.
        if (certId==null) certId=new ASN1ObjectIdentifier();

        certId._decode(anInput);

        if (certValue==null) certValue=new ASN1Any();

        certValue.decode(anInput,true,CERT_VALUE_TAG);
    }

    /**
     * Unset fields print a placeholder line instead of failing, unlike sizing and encoding.
     */
    public void toString(String anIndent, StringBuffer aBuf)
    {
        aBuf.append(anIndent + StringTable.get(93971));
        if (certId!=null)
        {
            aBuf.append(anIndent + StringTable.get(93988));
            certId.toString(anIndent + StringTable.get(5949),aBuf);
            aBuf.append('\n');
        } else
            aBuf.append(anIndent + StringTable.get(93999));

        if (certValue!=null)
        {
            aBuf.append(anIndent + StringTable.get(94017));
            certValue.toString(anIndent + StringTable.get(5949),aBuf);
            aBuf.append('\n');
        } else
            aBuf.append(anIndent + StringTable.get(94031));
    }

    public CertBag setCertId(ASN1ObjectIdentifier anAttrId)
    {
        if (anAttrId==null) throw new IllegalArgumentException(StringTable.get(93939));
        // Builds a new identifier from the argument's ID instead of keeping the caller's object.
        certId=new ASN1ObjectIdentifier(anAttrId.getID());
        return this;
    }

    public CertBag setCertId(int[] anIntArray)
    {
        if (anIntArray==null) throw new IllegalArgumentException(StringTable.get(93939));
        certId=new ASN1ObjectIdentifier(anIntArray);
        return this;
    }

    public CertBag setCertId(ASN1ObjectIdentifier aBase, int[] anId)
    {
        if (aBase==null||anId==null) throw new IllegalArgumentException(StringTable.get(93939));
        certId=new ASN1ObjectIdentifier(aBase,anId);
        return this;
    }

    /**
     * anId is parsed by the ASN1ObjectIdentifier constructor, which is why NumberFormatException
     * is declared.
     */
    public CertBag setCertId(String anId) throws NumberFormatException
    {
        if (anId==null) throw new IllegalArgumentException(StringTable.get(93939));
        certId=new ASN1ObjectIdentifier(anId);
        return this;
    }

    public CertBag setCertId(ASN1ObjectIdentifier aBase, String anId) throws NumberFormatException
    {
        if (aBase==null||anId==null) throw new IllegalArgumentException(StringTable.get(93939));
        certId=new ASN1ObjectIdentifier(aBase,anId);
        return this;
    }

    public ASN1ObjectIdentifier getCertId()
    {
        return certId;
    }

    public CertBag setCertValue(ASN1Any anAny)
    {
        if (anAny==null) throw new IllegalArgumentException(StringTable.get(93904));
        this.certValue=new ASN1Any(anAny);
        return this;
    }

    /**
     * Wraps any ASN.1 object; this form may throw EncodingException, while the ASN1Any form
     * declares none.
     */
    public CertBag setCertValue(ASN1Object anAsn1)
        throws EncodingException
    {
        if (anAsn1==null) throw new IllegalArgumentException(StringTable.get(93904));
        this.certValue=new ASN1Any(anAsn1);
        return this;
    }

    public ASN1Any getCertValue()
    {
        return certValue;
    }
    
    public void accept( PKCS12Visitor aVisitor ) throws VisitorException
    {
        aVisitor.visit( this );
    }
    
}
