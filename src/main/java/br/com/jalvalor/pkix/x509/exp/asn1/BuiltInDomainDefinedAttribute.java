/*
 * Represents a built-in domain-defined attribute as a sequence of two PrintableStrings, a type and
 * a value, both required. Sizing and encoding handle the type and then the value, and they throw
 * when either is unset. Decoding reads the two strings in that order.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1PrintableString;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

public class BuiltInDomainDefinedAttribute extends ASN1Sequence {
    private ASN1PrintableString type;
    private ASN1PrintableString value;

    /**
     * Content size is the sum of both strings' full encoded sizes, after each recalculates its
     * own.
     */
    protected void recalculateContentSize(Encoder encoder) {
        int contentSize = 0;
        if(type == null) {
            throw new RuntimeException(StringTable.get(8940));
        }
        type._recalculateSize(encoder);
        contentSize += type.get_Size();
        if(value == null) {
            throw new RuntimeException(StringTable.get(8969));
        }
        value._recalculateSize(encoder);
        contentSize += value.get_Size();
        set_ContentSize(contentSize);
    }

    /**
     * Writes the type before the value, the order decodeContent reads them in.
     */
    protected void encodeContent(Encoder encoder) throws EncodingException {
        if(type == null) {
            throw new EncodingException(StringTable.get(8940));
        }
        type._encode(encoder);
        if(value == null) {
            throw new EncodingException(StringTable.get(8969));
        }
        value._encode(encoder);
    }

    /**
     * Reads exactly two PrintableStrings regardless of length, reusing existing members when set.
     */
    protected void decodeContent(Decoder decoder, int length) throws DecodingException {
        if(type == null) {
            type = new ASN1PrintableString();
        }
        type._decode(decoder);
        if(value == null) {
            value = new ASN1PrintableString();
        }
        value._decode(decoder);
    }

    /**
     * Writes a header line, then the type and value with extended indent, or an absent line for a
     * null member.
     */
    public void toString(String indent, StringBuffer sb) {
        sb.append(new StringBuffer().append(indent).append(StringTable.get(9490)).toString());
        if(type != null) {
            sb.append(new StringBuffer().append(indent).append(StringTable.get(8888)).toString());
            type.toString(new StringBuffer().append(indent).append(StringTable.get(5949)).toString(), sb);
            sb.append('\n');
        } else {
            sb.append(new StringBuffer().append(indent).append(StringTable.get(8897)).toString());
        }
        if(value != null) {
            sb.append(new StringBuffer().append(indent).append(StringTable.get(8913)).toString());
            value.toString(new StringBuffer().append(indent).append(StringTable.get(5949)).toString(), sb);
            sb.append('\n');
        } else {
            sb.append(new StringBuffer().append(indent).append(StringTable.get(8923)).toString());
        }
    }

    /**
     * Rejects null and stores the string wrapped in a new ASN1PrintableString.
     */
    public BuiltInDomainDefinedAttribute setType(String arg) {
        if(arg == null) {
            throw new IllegalArgumentException(StringTable.get(8827));
        }
        type = arg != null ? new ASN1PrintableString(arg) : null;
        return this;
    }

    /**
     * Returns the wrapped PrintableString, which is null until setType or decoding fills it.
     */
    public ASN1PrintableString getType() {
        return type;
    }

    /**
     * Rejects null and stores the string wrapped in a new ASN1PrintableString.
     */
    public BuiltInDomainDefinedAttribute setValue(String arg) {
        if(arg == null) {
            throw new IllegalArgumentException(StringTable.get(8796));
        }
        value = arg != null ? new ASN1PrintableString(arg) : null;
        return this;
    }

    public ASN1PrintableString getValue() {
        return value;
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
