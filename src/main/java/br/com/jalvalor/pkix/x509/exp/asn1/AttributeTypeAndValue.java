/*
 * Represents one type-and-value pair as a sequence of an attribute type identifier and a value of
 * any ASN.1 type, both required. Sizing and encoding handle the type first, then the value. They
 * throw a RuntimeException or an EncodingException, respectively, when either is unset. Decoding
 * fills them in that same order, and the setters build new AttributeType and AttributeValue
 * objects from their arguments.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

public class AttributeTypeAndValue extends ASN1Sequence {
    private AttributeType type;
    private AttributeValue value;

    /**
     * Content size is the type's full size plus the value's full size, each recalculated before
     * being read.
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
     * Ignores length: exactly two elements are read, reusing existing member objects when present.
     */
    protected void decodeContent(Decoder decoder, int length) throws DecodingException {
        if(type == null) {
            type = new AttributeType();
        }
        type._decode(decoder);
        if(value == null) {
            value = new AttributeValue();
        }
        value._decode(decoder);
    }

    /**
     * Writes a header, then the type and value each with extended indent, or an absent line when a
     * member is null.
     */
    public void toString(String indent, StringBuffer sb) {
        sb.append(new StringBuffer().append(indent).append(StringTable.get(8857)).toString());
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

    public AttributeTypeAndValue setType(ASN1ObjectIdentifier arg) {
        if(arg == null) {
            throw new IllegalArgumentException(StringTable.get(8827));
        }
        // Stores a new AttributeType built from the argument's ID rather than the argument itself.
        type = new AttributeType(arg.getID());
        return this;
    }

    public AttributeTypeAndValue setType(int[] arcs) {
        if(arcs == null) {
            throw new IllegalArgumentException(StringTable.get(8827));
        }
        type = new AttributeType(arcs);
        return this;
    }

    public AttributeTypeAndValue setType(ASN1ObjectIdentifier arg, int[] arcs) {
        if(arg == null || arcs == null) {
            throw new IllegalArgumentException(StringTable.get(8827));
        }
        type = new AttributeType(arg, arcs);
        return this;
    }

    /**
     * Declares NumberFormatException for an OID string that cannot be parsed.
     */
    public AttributeTypeAndValue setType(String oid) throws NumberFormatException {
        if(oid == null) {
            throw new IllegalArgumentException(StringTable.get(8827));
        }
        type = new AttributeType(oid);
        return this;
    }

    public AttributeTypeAndValue setType(ASN1ObjectIdentifier arg, String oid) throws NumberFormatException {
        if(arg == null || oid == null) {
            throw new IllegalArgumentException(StringTable.get(8827));
        }
        type = new AttributeType(arg, oid);
        return this;
    }

    public AttributeType getType() {
        return type;
    }

    /**
     * Both setValue forms reject null and wrap the argument in a new AttributeValue.
     */
    public AttributeTypeAndValue setValue(ASN1Any arg) {
        if(arg == null) {
            throw new IllegalArgumentException(StringTable.get(8796));
        }
        value = new AttributeValue(arg);
        return this;
    }

    /**
     * This form declares EncodingException for the wrapping, and its parameter shadows the field,
     * hence this.value below.
     */
    public AttributeTypeAndValue setValue(ASN1Object value) throws EncodingException {
        if(value == null) {
            throw new IllegalArgumentException(StringTable.get(8796));
        }
        this.value = new AttributeValue(value);
        return this;
    }

    public AttributeValue getValue() {
        return value;
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
