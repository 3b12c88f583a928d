/*
 * Models an ASN.1 sequence of a required octet-string salt and a required integer iteration count,
 * and converts it to and from its encoded form. Sizing, encoding and decoding all take salt first,
 * then iteration count; recalculateContentSize must run before encodeContent so the stored content
 * size matches what is written. Several setSalt overloads build the octet string from bytes, an
 * ASN.1 object or a byte source.
 */
package br.com.jalvalor.pkcs.pkcs5.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class PBEParameter extends ASN1Sequence
{
    private ASN1OctetString salt;
    private ASN1Integer iterationCount;

    /**
     * Missing either field throws RuntimeException; otherwise the content size is the sum of the
     * two children's sizes, each recalculated first, so 10 plus 3 gives 13.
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

        this.set_ContentSize(subSize);
    }

    protected void encodeContent(Encoder encoder) throws EncodingException
    {
        if (salt != null)
            salt._encode(encoder);
        else throw new EncodingException(StringTable.get(-32262));
        if (iterationCount != null)
            iterationCount._encode(encoder);
        else throw new EncodingException(StringTable.get(-32205));
    }

    /**
     * Both fields are required, so contentLength is not consulted; existing field objects are
     * decoded into, null ones are created first.
     */
    protected void decodeContent(Decoder decoder, int contentLength)
        throws DecodingException
    {

        if (salt == null)
            salt = new ASN1OctetString();
        salt._decode(decoder);
        
        if (iterationCount == null)
            iterationCount = new ASN1Integer();
        iterationCount._decode(decoder);
        
    }

    /**
     * Writes a header line, then for each field a label and its value with a longer preamble, or a
     * placeholder line.
     */
    public void toString(String preamble, StringBuffer sb)
    {
        sb.append(preamble + StringTable.get(-30004));
        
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
    }

        
    public PBEParameter setSalt(ASN1OctetString value)
    {
        if (value == null) throw new IllegalArgumentException(StringTable.get(-32430));
        // Stores the caller's object itself, so a later decode into this instance writes into that
        // same octet string.
        this.salt = value;
        
        return this;
    }
    public PBEParameter setSalt(byte[] octetString)
    {
        if (octetString == null) throw new IllegalArgumentException(StringTable.get(-32430));
        this.salt = new ASN1OctetString(octetString);
        
        return this;
    }
    /**
     * Builds the salt from the given object; the constructor may throw EncodingException, which
     * passes to the caller.
     */
    public PBEParameter setSalt(ASN1Object ed) throws EncodingException
    {
        if (ed == null) throw new IllegalArgumentException(StringTable.get(-32430));
        this.salt = new ASN1OctetString(ed);
        
        return this;
    }
    public PBEParameter setSalt(ByteSource source)
    {
        if (source == null) throw new IllegalArgumentException(StringTable.get(-32430));
        this.salt = new ASN1OctetString(source);
        
        return this;
    }
    public ASN1OctetString getSalt()
    {
        return salt;
    }
        
    public PBEParameter setIterationCount(ASN1Integer value)
    {
        if (value == null) throw new IllegalArgumentException(StringTable.get(-32499));
        // Stores a new integer made from the argument's value, not the argument itself, unlike
        // setSalt(ASN1OctetString).
        this.iterationCount = new ASN1Integer(value.getValue());
        
        return this;
    }
    public PBEParameter setIterationCount(BigInteger value)
    {
        if (value == null) throw new IllegalArgumentException(StringTable.get(-32499));
        this.iterationCount = new ASN1Integer(value);
        
        return this;
    }
    /**
     * A primitive long cannot be null, so this overload needs no check.
     */
    public PBEParameter setIterationCount(long value)
    {
        this.iterationCount = new ASN1Integer(value);
        
        return this;
    }
    public ASN1Integer getIterationCount()
    {
        return iterationCount;
    }
        
    public void accept(PKCS5v20Visitor visitor) throws VisitorException
    {
        visitor.visit(this);
    }
}
