/*
 * Models an ASN.1 sequence of two required integers, prime and base, then an optional integer,
 * privateValueLength, and converts it to and from its encoded form. recalculateContentSize sizes
 * each present child and sums them, encodeContent writes the children in that same order, and
 * decodeContent reads them back in that order. Setters check for null and replace fields.
 */
package br.com.jalvalor.pkcs.pkcs3.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class DHParameter extends ASN1Sequence
{
    /**
     * Prototype used only to test whether the next tag in the decoder can start the optional
     * integer; it is shared by all instances and never decoded into.
     */
    public static final ASN1Integer PRIVATE_VALUE_LENGTH_PROTO =
        new ASN1Integer();

    private ASN1Integer prime;
    private ASN1Integer base;
    private ASN1Integer privateValueLength;

    /**
     * Each child's size is recalculated before get_Size is read, so a child changed since the last
     * pass is counted correctly. A missing prime or base throws RuntimeException; prime of size 3
     * and base of size 3 with no optional field give a content size of 6.
     */
    protected void recalculateContentSize(Encoder encoder)
    {
        int subSize = 0;

        if (prime != null) {
        prime._recalculateSize(encoder);
        subSize += prime.get_Size();
        }
        else throw new RuntimeException(StringTable.get(-2918));

        if (base != null) {
        base._recalculateSize(encoder);
        subSize += base.get_Size();
        }
        else throw new RuntimeException(StringTable.get(12151));

        if (privateValueLength != null) {
        privateValueLength._recalculateSize(encoder);
        subSize += privateValueLength.get_Size();
        }
        this.set_ContentSize(subSize);
    }

    /**
     * Writes children in the order recalculateContentSize counted them and decodeContent reads
     * them; an absent optional field is skipped, a missing required one throws EncodingException.
     */
    protected void encodeContent(Encoder encoder) throws EncodingException
    {
        if (prime != null)
            prime._encode(encoder);
        else throw new EncodingException(StringTable.get(-2918));
        if (base != null)
            base._encode(encoder);
        else throw new EncodingException(StringTable.get(12151));
        if (privateValueLength != null)
            privateValueLength._encode(encoder);
    }

    protected void decodeContent(Decoder decoder, int contentLength)
        throws DecodingException
    {
        // With a negative contentLength the position test below is skipped, so only an
        // end-of-contents tag can mark the end; content starting at position 100 with length 10
        // gives end 110.
        int end = decoder.getPosition() + contentLength;

        // Existing field objects are decoded into; null ones are created first.
        if (prime == null)
            prime = new ASN1Integer();
        prime._decode(decoder);
        
        if (base == null)
            base = new ASN1Integer();
        base._decode(decoder);
        
        // When the two required integers used up the content, the optional field is cleared so a
        // value from an earlier decode or setter does not survive.
        if (((contentLength >= 0) && (decoder.getPosition() >= end)) ||
            decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
        {
            privateValueLength = null;
            return;
        }
        // An element whose tag the prototype rejects is not consumed here, and the optional field
        // is left null.
        if (PRIVATE_VALUE_LENGTH_PROTO.hasTag(decoder.peekTag()))
        {
            if (privateValueLength == null)
                privateValueLength = new ASN1Integer();
            privateValueLength._decode(decoder);
        }
        else
            privateValueLength = null;
    }

    /**
     * Appends a header line, then for each field either a label and its value written with a
     * longer preamble, or a placeholder line when the field is null.
     */
    public void toString(String preamble, StringBuffer sb)
    {
        sb.append(preamble+StringTable.get(-3019));
        
        if (prime != null) {
        sb.append(preamble+StringTable.get(-2998));
        prime.toString(preamble+StringTable.get(5949), sb);
        sb.append('\n');
        } else sb.append(preamble+StringTable.get(-2988));
        
        if (base != null) {
        sb.append(preamble+StringTable.get(12064));
        base.toString(preamble+StringTable.get(5949), sb);
        sb.append('\n');
        } else sb.append(preamble+StringTable.get(12073));
        
        if (privateValueLength != null) {
        sb.append(preamble+StringTable.get(-2971));
        privateValueLength.toString(preamble+StringTable.get(5949), sb);
        sb.append('\n');
        } else sb.append(preamble+StringTable.get(-2948));
    }

        
    public DHParameter setPrime(ASN1Integer value)
    {
        if (value == null) throw new IllegalArgumentException(StringTable.get(-3050));
        // Stores a new integer built from the argument's value rather than the argument object
        // itself.
        this.prime = new ASN1Integer(value.getValue());
        
        return this;
    }
    public DHParameter setPrime(BigInteger value)
    {
        if (value == null) throw new IllegalArgumentException(StringTable.get(-3050));
        this.prime = new ASN1Integer(value);
        
        return this;
    }
    public DHParameter setPrime(long value)
    {
        this.prime = new ASN1Integer(value);
        
        return this;
    }
    public ASN1Integer getPrime()
    {
        return prime;
    }
        
    public DHParameter setBase(ASN1Integer value)
    {
        if (value == null) throw new IllegalArgumentException(StringTable.get(12010));
        this.base = new ASN1Integer(value.getValue());
        
        return this;
    }
    public DHParameter setBase(BigInteger value)
    {
        if (value == null) throw new IllegalArgumentException(StringTable.get(12010));
        this.base = new ASN1Integer(value);
        
        return this;
    }
    public DHParameter setBase(long value)
    {
        this.base = new ASN1Integer(value);
        
        return this;
    }
    public ASN1Integer getBase()
    {
        return base;
    }
        
    public DHParameter setPrivateValueLength(ASN1Integer value)
    {
        this.privateValueLength = new ASN1Integer(value.getValue());
        
        return this;
    }
    public DHParameter setPrivateValueLength(BigInteger value)
    {
        this.privateValueLength = new ASN1Integer(value);
        
        return this;
    }
    public DHParameter setPrivateValueLength(long value)
    {
        this.privateValueLength = new ASN1Integer(value);
        
        return this;
    }
    public ASN1Integer getPrivateValueLength()
    {
        return privateValueLength;
    }
    public boolean hasPrivateValueLength()
    {
        return (privateValueLength != null);
    }
    public DHParameter removePrivateValueLength()
    {
        this.privateValueLength = null;
        
        return this;
    }
        
    public void accept(PKCS3Visitor visitor) throws VisitorException
    {
        visitor.visit(this);
    }
}
