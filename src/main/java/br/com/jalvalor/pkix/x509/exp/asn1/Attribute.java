/*
 * Represents an attribute as a sequence of an attribute type identifier followed by its set of
 * values, both required. Sizing and encoding each handle the type first and then the values. Both
 * throw if either member is missing: RuntimeException during sizing, EncodingException during
 * encoding. Decoding reads the two in the same order, into existing objects or new ones.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

public class Attribute extends ASN1Sequence {
    private AttributeType type;
    private Values values;

    /**
     * Content size is the sum of the two members' full sizes, each recalculated first.
     */
    protected void recalculateContentSize(Encoder encoder) {
        int contentSize = 0;
        if(type == null) {
            throw new RuntimeException(StringTable.get(8940));
        }
        type._recalculateSize(encoder);
        contentSize += type.get_Size();
        if(values == null) {
            throw new RuntimeException(StringTable.get(13274));
        }
        values._recalculateSize(encoder);
        contentSize += values.get_Size();
        set_ContentSize(contentSize);
    }

    protected void encodeContent(Encoder encoder) throws EncodingException {
        if(type == null) {
            throw new EncodingException(StringTable.get(8940));
        }
        type._encode(encoder);
        if(values == null) {
            throw new EncodingException(StringTable.get(13274));
        }
        values._encode(encoder);
    }

    protected void decodeContent(Decoder decoder, int length) throws DecodingException {
        // The length argument is not used: exactly two members are read in order.
        if(type == null) {
            type = new AttributeType();
        }
        type._decode(decoder);
        if(values == null) {
            values = new Values();
        }
        values._decode(decoder);
    }

    /**
     * Writes a header, then each member with extra indent, or an absent-member line when it is
     * null.
     */
    public void toString(String indent, StringBuffer sb) {
        sb.append(new StringBuffer().append(indent).append(StringTable.get(13226)).toString());
        if(type != null) {
            sb.append(new StringBuffer().append(indent).append(StringTable.get(8888)).toString());
            type.toString(new StringBuffer().append(indent).append(StringTable.get(5949)).toString(), sb);
            sb.append('\n');
        } else {
            sb.append(new StringBuffer().append(indent).append(StringTable.get(8897)).toString());
        }
        if(values != null) {
            sb.append(new StringBuffer().append(indent).append(StringTable.get(13245)).toString());
            values.toString(new StringBuffer().append(indent).append(StringTable.get(5949)).toString(), sb);
            sb.append('\n');
        } else {
            sb.append(new StringBuffer().append(indent).append(StringTable.get(13256)).toString());
        }
    }

    /**
     * Builds a fresh AttributeType from the identifier's ID, so the stored type is an
     * AttributeType rather than the passed object.
     */
    public Attribute setType(ASN1ObjectIdentifier arg) {
        if(arg == null) {
            throw new IllegalArgumentException(StringTable.get(8827));
        }
        type = new AttributeType(arg.getID());
        return this;
    }

    public Attribute setType(int[] arcs) {
        if(arcs == null) {
            throw new IllegalArgumentException(StringTable.get(8827));
        }
        type = new AttributeType(arcs);
        return this;
    }

    /**
     * The two-argument forms pass a base identifier plus arcs or an OID string on to the
     * AttributeType constructor.
     */
    public Attribute setType(ASN1ObjectIdentifier arg, int[] arcs) {
        if(arg == null || arcs == null) {
            throw new IllegalArgumentException(StringTable.get(8827));
        }
        type = new AttributeType(arg, arcs);
        return this;
    }

    /**
     * Declares NumberFormatException for an OID string that cannot be parsed.
     */
    public Attribute setType(String oid) throws NumberFormatException {
        if(oid == null) {
            throw new IllegalArgumentException(StringTable.get(8827));
        }
        type = new AttributeType(oid);
        return this;
    }

    public Attribute setType(ASN1ObjectIdentifier arg, String oid) throws NumberFormatException {
        if(arg == null || oid == null) {
            throw new IllegalArgumentException(StringTable.get(8827));
        }
        type = new AttributeType(arg, oid);
        return this;
    }

    public AttributeType getType() {
        return type;
    }

    public Attribute setValues(Values arg) {
        if(arg == null) {
            throw new IllegalArgumentException(StringTable.get(13194));
        }
        // Keeps the given Values object itself, so later changes to it show up in this attribute's
        // encoding.
        values = arg;
        return this;
    }

    public Values getValues() {
        return values;
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
