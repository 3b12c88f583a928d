/*
 * Encodes and decodes a sequence made of a mandatory GeneralName base, an optional minimum under
 * MINIMUM_TAG and an optional maximum under MAXIMUM_TAG. The minimum defaults to zero, and while
 * it equals that default it is normally left out of the encoding; the maximum is written only when
 * set. recalculateContentSize and encodeContent apply the same tests, so the computed size matches
 * the bytes written. decodeContent fills the fields back and resets absent parts to their
 * defaults.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

//
//  ----------------
//  GeneralSubtree
//  ----------------
//
public class GeneralSubtree extends ASN1Sequence
{
    //
    //  [fields]
    //
    private GeneralName		base;               //  mandatory
    private BaseDistance        _minimum;           //  optional [0]
    public static final Tag     MINIMUM_TAG = new Tag(2, 0);
    /**
     * Shared default of 0 for minimum. Instances take a clone because decodeContent decodes into
     * the existing minimum object, which would otherwise change this shared value.
     */
    public static final BaseDistance MINIMUM_DEFAULT = new BaseDistance(0L);
    private BaseDistance        minimum = (BaseDistance)MINIMUM_DEFAULT.clone();           //  optional [0]
    /**
     * Null means no maximum; hasMaximum tests for it and removeMaximum clears it.
     */
    private BaseDistance        maximum;            //  optional [1]
    public static final Tag     MAXIMUM_TAG = new Tag(2, 1);

    //
    //  [methods]
    //
    protected void recalculateContentSize(Encoder encoder)
    {
        int size = 0;
        
        // A missing base stops the size pass, because base is mandatory.
        if(base == null)
            throw  new RuntimeException(StringTable.get(12151));
        
	// The base's size is recalculated before get_Size reads it.
	base._recalculateSize(encoder);
	size += base.get_Size();

        if(minimum == null)
            throw  new RuntimeException(StringTable.get(12180));
    
        // Minimum counts toward the size only when it will be encoded. For example, a minimum of 0
        // equals MINIMUM_DEFAULT and adds nothing, while a minimum of 3 adds its tagged size. This
        // test must match the one in encodeContent, or the declared length will not match the
        // bytes.
        if(!minimum.equals(MINIMUM_DEFAULT) || _minimum != null && _minimum.equals(MINIMUM_DEFAULT))
        {
            minimum.recalculateSize(encoder, false, MINIMUM_TAG);
            size += minimum.get_Size();
        }

        if(maximum != null)
        {
            maximum.recalculateSize(encoder, false, MAXIMUM_TAG);
            size += maximum.get_Size();
        }
        
	set_ContentSize(size);
    }

    protected void encodeContent(Encoder encoder) throws EncodingException
    {
        // These checks mirror the size pass but throw EncodingException instead of
        // RuntimeException.
        if(base == null)
            throw  new EncodingException (StringTable.get(12151));
        base._encode(encoder);

        if(minimum == null)
            throw  new EncodingException (StringTable.get(12180));
    
        if(!minimum.equals(MINIMUM_DEFAULT) || _minimum != null && _minimum.equals(MINIMUM_DEFAULT)) 
            minimum.encode(encoder, false, MINIMUM_TAG);

        if(maximum != null)
            maximum.encode(encoder, false, MAXIMUM_TAG);
    }

    protected void decodeContent(Decoder decoder, int contentLen) throws DecodingException
    {
        // endPos is used only when contentLen is non-negative. With a negative contentLen, only an
        // END_OF_CONTENT tag ends the content.
        int endPos = decoder.getPosition() + contentLen;

        // An existing base is reused and decoded into; a new GeneralName is created only when none
        // is set.
        if (base == null)
            base = new GeneralName();
        base._decode(decoder);
        
        // Content ending right after base means both optional fields were absent. Minimum gets a
        // fresh default clone and maximum is cleared, overwriting any values held before the
        // decode.
        if(( contentLen >= 0 && decoder.getPosition() >= endPos )  ||
           decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
        {
            minimum = (BaseDistance)GeneralSubtree.MINIMUM_DEFAULT.clone();
            maximum = null;
            return;
        }
        // If the next tag is not MINIMUM_TAG, minimum falls back to the default and that element
        // is left for the maximum check.
        if(decoder.peekTag().equals(MINIMUM_TAG))
        {
            if (minimum == null)
                minimum = new BaseDistance();
            minimum.decode(decoder, false, MINIMUM_TAG);
        } else 
        {
            minimum = (BaseDistance)GeneralSubtree.MINIMUM_DEFAULT.clone();
        }
       
        if(( contentLen >= 0 && decoder.getPosition() >= endPos )  ||
           decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
        {
            maximum = null;
            return;
        }
        // Any other tag here is only peeked, not consumed, and maximum is cleared.
        if(decoder.peekTag().equals(MAXIMUM_TAG))
        {
            if(maximum == null) 
                maximum = new BaseDistance();
            maximum.decode(decoder, false, MAXIMUM_TAG);
        } else maximum = null ;
    }

    /**
     * Writes a header line, then for each field either a labelled, further-indented dump or a
     * placeholder line when the field is null.
     */
    public void toString(String prefix, StringBuffer sb)
    {
        sb.append(prefix + StringTable.get(12040));
        if (base != null)
        {
            sb.append(prefix + StringTable.get(12064));
            base.toString(prefix + StringTable.get(5949), sb);
            sb.append('\n');
        }
        else
            sb.append(prefix + StringTable.get(12073));

        if (minimum != null)
        {
            sb.append(prefix + StringTable.get(12089));
            minimum.toString(prefix + StringTable.get(5949), sb);
            sb.append('\n');
        }  
        else
            sb.append(prefix + StringTable.get(12101));

        if (maximum != null)
        {
            sb.append(prefix + StringTable.get(12120));
            maximum.toString(prefix + StringTable.get(5949), sb);
            sb.append('\n');
        }
        else
            sb.append(prefix + StringTable.get(12132));
    }
    
    public GeneralSubtree setBase(GeneralName base)
    {
        if (base == null)
            throw new IllegalArgumentException(StringTable.get(12010));
        this.base = base;
        return this;
    }
    
    public GeneralName getBase()
    {
        return base;
    }

    /**
     * Each setMinimum overload stores a new BaseDistance built from the value rather than the
     * passed object.
     */
    public GeneralSubtree setMinimum(ASN1Integer minimum)
    {
        if (minimum == null)
            throw new IllegalArgumentException(StringTable.get(11977));
        this.minimum = new BaseDistance(minimum.getValue());
        return this;
    }

    public GeneralSubtree setMinimum(BigInteger minimum)
    {
        if (minimum == null)
            throw new IllegalArgumentException(StringTable.get(11977));
        this.minimum = new BaseDistance(minimum);
        return this;
    }

    /**
     * For example, setMinimum(0) makes minimum equal to MINIMUM_DEFAULT, so it is omitted from the
     * encoding.
     */
    public GeneralSubtree setMinimum(long minimum)
    {
        this.minimum = new BaseDistance(minimum);
        return this;
    }
    
    public BaseDistance getMinimum()
    {
        return minimum;
    }

    /**
     * Any maximum set here, including 0, is encoded, since only a null maximum is omitted.
     */
    public GeneralSubtree setMaximum(ASN1Integer maximum)
    {
        this.maximum = new BaseDistance(maximum.getValue());
        return this;
    }

    public GeneralSubtree setMaximum(BigInteger maximum)
    {
        this.maximum = new BaseDistance(maximum);
        return this;
    }

    public GeneralSubtree setMaximum(long maximum)
    {
        this.maximum = new BaseDistance(maximum);
        return this;
    }
    
    public BaseDistance getMaximum()
    {
        return maximum;
    }

    public boolean hasMaximum()
    {
        return maximum != null;
    }

    /**
     * Clearing maximum drops it from both the size pass and the encoding.
     */
    public GeneralSubtree removeMaximum()
    {
        maximum = null;
        return this;
    }

    public void accept(PKIX1Implicit88Visitor v) throws VisitorException
    {
	v.visit(this);
    }
}
