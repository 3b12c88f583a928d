/*
 * Models a PKCS #12 SafeBag: an object identifier naming the bag type, the bag value held as an
 * untyped ASN1Any under the [0] tag, and an optional attribute set. The size, encode and decode
 * paths handle the fields in the same order. Each of them passes BAG_VALUE_TAG for the value, so
 * the tag wrapper written matches the one expected on reading.
 */
package br.com.jalvalor.pkcs.pkcs12.asn1;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

/**
 * <pre>
 * SafeBag ::= SEQUENCE {
 *   bagId BAG-TYPE.&amp;id ({PKCS12BagSet}),
 *   bagValue [0] EXPLICIT BAG-TYPE.&amp;Type({PKCS12BagSet}{&#64;bagId}),
 *   bagAttributes SET OF PKCS12Attribute OPTIONAL }
 * </pre>
 * Laid out like CertBag, with the optional attribute set at the end.
 */
public class SafeBag extends ASN1Sequence
{
    /**
     * Tag class 2 is context-specific, and number 0 matches the [0] on bagValue in the grammar.
     */
    public static final Tag BAG_VALUE_TAG = new Tag(2,0);

    private ASN1ObjectIdentifier bagId;
    private ASN1Any              bagValue;
    private BagAttributes        bagAttributes;

    /**
     * Both required fields must be set; the attributes count only when present.
     */
    protected void recalculateContentSize(Encoder anEncoder)
    {
        // Each required field is checked before it is sized, so a missing one fails with an
        // unchecked exception naming the field, as this method declares no checked one.
        int tSize = 0;
        if (bagId==null) throw new RuntimeException("SafeBag: bagId is not set");
        bagId._recalculateSize(anEncoder);
        tSize += bagId.get_Size();
        if (bagValue==null) throw new RuntimeException("SafeBag: bagValue is not set");
        // The true flag and BAG_VALUE_TAG must match those passed in encodeContent and
        // decodeContent, or the computed size would not fit the bytes written.
        bagValue.recalculateSize(anEncoder,true,BAG_VALUE_TAG);
        tSize += bagValue.get_Size();
        if (bagAttributes!=null)
        {
            bagAttributes._recalculateSize(anEncoder);
            tSize += bagAttributes.get_Size();
        }
        set_ContentSize(tSize);
    }

    protected void encodeContent(Encoder anEncoder) throws EncodingException
    {
        if (bagId==null) throw new EncodingException("SafeBag: bagId is not set");
        bagId._encode(anEncoder);
        if (bagValue==null) throw new EncodingException("SafeBag: bagValue is not set");
        bagValue.encode(anEncoder,true,BAG_VALUE_TAG);
        // Written last, matching the SEQUENCE order, and omitted entirely when null.
        if (bagAttributes!=null) bagAttributes._encode(anEncoder);
    }

    /**
     * The attributes are read only while content remains; otherwise they are cleared.
     */
    protected void decodeContent(Decoder anInput, int aContentSize)
                        throws DecodingException
    {
        int tStart = anInput.getPosition();
        // Existing bagId and bagValue objects are reused rather than replaced, unlike
        // bagAttributes, which is always recreated or cleared.
        if (bagId==null) bagId=new ASN1ObjectIdentifier();
        bagId._decode(anInput);
        if (bagValue==null) bagValue=new ASN1Any();
        bagValue.decode(anInput,true,BAG_VALUE_TAG);
        if (((aContentSize < 0) || (anInput.getPosition() < tStart + aContentSize)) &&
            !anInput.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
        {
            bagAttributes=new BagAttributes();
            bagAttributes._decode(anInput);
        } else
            bagAttributes=null;
    }

    public void toString(String anIndent, StringBuffer aBuf)
    {
        if (bagId!=null) bagId.toString(anIndent,aBuf);
        if (bagValue!=null) bagValue.toString(anIndent,aBuf);
        if (bagAttributes!=null) bagAttributes.toString(anIndent,aBuf);
    }

    /**
     * Replaces bagId with a new identifier built from the string, discarding the previous object.
     */
    public SafeBag setBagId(String anId) throws NumberFormatException
    {
        bagId=new ASN1ObjectIdentifier(anId);
        return this;
    }

    public ASN1ObjectIdentifier getBagId()
    {
        return bagId;
    }

    public SafeBag setBagValue(ASN1Any anAny)
    {
        this.bagValue=anAny;
        return this;
    }

    public ASN1Any getBagValue()
    {
        return bagValue;
    }

    /**
     * Passing null removes the optional attribute set, so it is left out of both sizing and
     * encoding.
     */
    public SafeBag setBagAttributes(BagAttributes anAttributes)
    {
        this.bagAttributes=anAttributes;
        return this;
    }

    public BagAttributes getBagAttributes()
    {
        return bagAttributes;
    }

    public boolean hasBagAttributes()
    {
        return bagAttributes!=null;
    }

    /**
     * Dispatches to the SafeBag overload of PKCS12Visitor.
     */
    public void accept( PKCS12Visitor aVisitor ) throws VisitorException
    {
        aVisitor.visit( this );
    }
}
