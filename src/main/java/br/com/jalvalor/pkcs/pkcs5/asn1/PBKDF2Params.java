/*
 * Models an ASN.1 sequence of a required salt and iteration count followed by an optional key
 * length integer and an optional algorithm identifier, and converts it to and from its encoded
 * form. recalculateContentSize must run before encodeContent so the recorded size matches; both,
 * and decodeContent, take the fields in the order salt, iteration count, key length, prf. On
 * decode the optional pair is recognized only by position and tag. Optional fields can be set,
 * tested and removed.
 */
package br.com.jalvalor.pkcs.pkcs5.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

import java.math.BigInteger;

public class PBKDF2Params extends ASN1Sequence
{
    /**
     * Prototypes used only for their tags while decoding, to tell which optional element comes
     * next; they are shared and never hold data.
     */
    public static final ASN1Integer KEY_LENGTH_PROTO =
        new ASN1Integer();
    public static final AlgorithmIdentifier PRF_PROTO =
        new AlgorithmIdentifier();

    private Salt salt;
    private ASN1Integer iterationCount;
    private ASN1Integer keyLength;
    private AlgorithmIdentifier prf;

    /**
     * Required fields throw RuntimeException when missing; optional ones add to the sum only when
     * present, so salt 10, count 3, key length 3 and no prf give 16.
     */
    protected void recalculateContentSize(Encoder encoder)
    {
        int subSize = 0;

        if (salt != null) {
        salt._recalculateSize(encoder);
        subSize += salt.get_Size();
        }
        else throw new RuntimeException(StringTable.get(-32262));

        if (iterationCount != null) {
        iterationCount._recalculateSize(encoder);
        subSize += iterationCount.get_Size();
        }
        else throw new RuntimeException(StringTable.get(-32205));

        if (keyLength != null) {
        keyLength._recalculateSize(encoder);
        subSize += keyLength.get_Size();
        }

        if (prf != null) {
        prf._recalculateSize(encoder);
        subSize += prf.get_Size();
        }
        this.set_ContentSize(subSize);
    }

    /**
     * The write order must match decodeContent, which finds the optional elements by position and
     * tag.
     */
    protected void encodeContent(Encoder encoder) throws EncodingException
    {
        if (salt != null)
            salt._encode(encoder);
        else throw new EncodingException(StringTable.get(-32262));
        if (iterationCount != null)
            iterationCount._encode(encoder);
        else throw new EncodingException(StringTable.get(-32205));
        if (keyLength != null)
            keyLength._encode(encoder);
        if (prf != null)
            prf._encode(encoder);
    }

    protected void decodeContent(Decoder decoder, int contentLength)
        throws DecodingException
    {
        // A negative contentLength disables the position tests below, leaving the end-of-contents
        // tag as the only end marker.
        int end = decoder.getPosition() + contentLength;

        if (salt == null)
            salt = new Salt();
        salt._decode(decoder);
        
        if (iterationCount == null)
            iterationCount = new ASN1Integer();
        iterationCount._decode(decoder);
        
        // Content used up after the iteration count means both optional fields are absent, so both
        // are cleared to drop values from a setter or an earlier decode.
        if (((contentLength >= 0) && (decoder.getPosition() >= end)) ||
            decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
        {
            keyLength = null;
            prf = null;
            return;
        }
        // If the next tag does not fit the key length prototype, keyLength becomes null and the
        // same peeked tag is then tested against PRF_PROTO, so a prf may follow with no key
        // length.
        if (KEY_LENGTH_PROTO.hasTag(decoder.peekTag()))
        {
            if (keyLength == null)
                keyLength = new ASN1Integer();
            keyLength._decode(decoder);
        }
        else
            keyLength = null;
        // Checked again because decoding the key length may have reached the end of the content.
        if (((contentLength >= 0) && (decoder.getPosition() >= end)) ||
            decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
        {
            prf = null;
            return;
        }
        // An element matching neither prototype is left unread in the decoder.
        if (PRF_PROTO.hasTag(decoder.peekTag()))
        {
            if (prf == null)
                prf = new AlgorithmIdentifier();
            prf._decode(decoder);
        }
        else
            prf = null;
    }

    /**
     * Writes a header, then for each of the four fields either a label and its value with a longer
     * preamble, or a placeholder line.
     */
    public void toString(String preamble, StringBuffer sb)
    {
        sb.append(preamble + StringTable.get(-31456));
        
        if (salt != null) {
        sb.append(preamble+StringTable.get(-32378));
        salt.toString(preamble+StringTable.get(5949), sb);
        sb.append('\n');
        } else sb.append(preamble+StringTable.get(-32369));
        
        if (iterationCount != null) {
        sb.append(preamble+StringTable.get(-32330));
        iterationCount.toString(preamble+StringTable.get(5949), sb);
        sb.append('\n');
        } else sb.append(preamble+StringTable.get(-32311));
        
        if (keyLength != null) {
        sb.append(preamble+StringTable.get(-31434));
        keyLength.toString(preamble+StringTable.get(5949), sb);
        sb.append('\n');
        } else sb.append(preamble+StringTable.get(-31420));
        
        if (prf != null) {
        sb.append(preamble+StringTable.get(-31399));
        prf.toString(preamble+StringTable.get(5949), sb);
        sb.append('\n');
        } else sb.append(preamble+StringTable.get(-31391));
    }

        
    public PBKDF2Params setSalt(Salt salt)
    {
        if (salt == null) throw new IllegalArgumentException(StringTable.get(-32430));
        // Stores the caller's Salt itself, so a later decode into this instance fills that same
        // object.
        this.salt = salt;
        
        return this;
    }
    public Salt getSalt()
    {
        return salt;
    }
        
    public PBKDF2Params setIterationCount(ASN1Integer value)
    {
        if (value == null) throw new IllegalArgumentException(StringTable.get(-32499));
        this.iterationCount = new ASN1Integer(value.getValue());
        
        return this;
    }
    public PBKDF2Params setIterationCount(BigInteger value)
    {
        if (value == null) throw new IllegalArgumentException(StringTable.get(-32499));
        this.iterationCount = new ASN1Integer(value);
        
        return this;
    }
    public PBKDF2Params setIterationCount(long value)
    {
        this.iterationCount = new ASN1Integer(value);
        
        return this;
    }
    public ASN1Integer getIterationCount()
    {
        return iterationCount;
    }
        
    public PBKDF2Params setKeyLength(ASN1Integer value)
    {
        this.keyLength = new ASN1Integer(value.getValue());
        
        return this;
    }
    public PBKDF2Params setKeyLength(BigInteger value)
    {
        this.keyLength = new ASN1Integer(value);
        
        return this;
    }
    public PBKDF2Params setKeyLength(long value)
    {
        this.keyLength = new ASN1Integer(value);
        
        return this;
    }
    public ASN1Integer getKeyLength()
    {
        return keyLength;
    }
    public boolean hasKeyLength()
    {
        return (keyLength != null);
    }
    public PBKDF2Params removeKeyLength()
    {
        this.keyLength = null;
        
        return this;
    }
        
    /**
     * Passing null here has the same effect as removePrf, leaving the identifier out of sizing and
     * encoding and printing its placeholder line instead.
     */
    public PBKDF2Params setPrf(AlgorithmIdentifier prf)
    {
        this.prf = prf;
        
        return this;
    }
    public AlgorithmIdentifier getPrf()
    {
        return prf;
    }
    public boolean hasPrf()
    {
        return (prf != null);
    }
    public PBKDF2Params removePrf()
    {
        this.prf = null;
        
        return this;
    }
        
    public void accept(PKCS5v20Visitor visitor) throws VisitorException
    {
        visitor.visit(this);
    }
}
