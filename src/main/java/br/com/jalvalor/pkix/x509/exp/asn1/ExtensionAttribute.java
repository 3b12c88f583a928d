/*
 * Represents a SEQUENCE of an INTEGER under context tag [0] and an ANY value under context tag
 * [1]. Sizing, encoding and decoding handle the two fields in the same fixed order. Each call
 * passes the field's tag and a flag that is false for the type and true for the value; the true
 * matches the EXPLICIT keyword in the definition. Sizing and encoding throw when either field is
 * null, while decoding reuses existing field objects or creates them. The setters build new
 * objects from their arguments rather than storing the arguments.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

/**
 * <pre>
 * ExtensionAttribute ::= SEQUENCE {
 *     extension-attribute-type   [0] INTEGER,
 *     extension-attribute-value  [1] EXPLICIT ANY }
 * </pre>
 */
public class ExtensionAttribute extends ASN1Sequence {

    /**
     * Context tag [0] applied to the type; sizing, encoding and decoding must all pass this same
     * tag.
     */
    public static final Tag EXTENSION_ATTRIBUTE_TYPE_TAG = new Tag(2, 0);

    /**
     * Context tag [1] for the value, passed with the true flag everywhere it is used.
     */
    public static final Tag EXTENSION_ATTRIBUTE_VALUE_TAG = new Tag(2, 1);

    private ASN1Integer extensionAttributeType;

    private ASN1Any extensionAttributeValue;

    public ExtensionAttribute() {
    }

    /**
     * The content size is the sum of the two tagged field sizes, each recalculated with the same
     * tag and flag that encodeContent uses.
     */
    protected void recalculateContentSize(Encoder encoder) {
        int contentSize = 0;

        if (this.extensionAttributeType == null) {
            throw new RuntimeException(StringTable.get(0x249f));
        }
        this.extensionAttributeType.recalculateSize(encoder, false, EXTENSION_ATTRIBUTE_TYPE_TAG);
        contentSize += this.extensionAttributeType.get_Size();

        if (this.extensionAttributeValue == null) {
            throw new RuntimeException(StringTable.get(0x24ce));
        }
        // The true flag here must agree with the one in encodeContent and decodeContent, or the
        // computed size and the written bytes differ.
        this.extensionAttributeValue.recalculateSize(encoder, true, EXTENSION_ATTRIBUTE_VALUE_TAG);
        contentSize += this.extensionAttributeValue.get_Size();

        set_ContentSize(contentSize);
    }

    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (this.extensionAttributeType == null) {
            throw new EncodingException(StringTable.get(0x249f));
        }
        this.extensionAttributeType.encode(encoder, false, EXTENSION_ATTRIBUTE_TYPE_TAG);

        if (this.extensionAttributeValue == null) {
            throw new EncodingException(StringTable.get(0x24ce));
        }
        this.extensionAttributeValue.encode(encoder, true, EXTENSION_ATTRIBUTE_VALUE_TAG);
    }

    /**
     * Reads the type and then the value without checking for absence, since neither field is
     * optional in the definition.
     */
    protected void decodeContent(Decoder decoder, int numBytes)
            throws DecodingException {

        if (this.extensionAttributeType == null) {
            this.extensionAttributeType = new ASN1Integer();
        }
        this.extensionAttributeType.decode(
            decoder, false, EXTENSION_ATTRIBUTE_TYPE_TAG);

        if (this.extensionAttributeValue == null) {
            this.extensionAttributeValue = new ASN1Any();
        }
        this.extensionAttributeValue.decode(
            decoder, true, EXTENSION_ATTRIBUTE_VALUE_TAG);
    }

    public void toString(String prefix, StringBuffer sb) {
        sb  .append(prefix).append(StringTable.get(0x2403));
        if (this.extensionAttributeType != null) {
            sb  .append(prefix).append(StringTable.get(0x241f));
            this.extensionAttributeType.toString(prefix + StringTable.get(0x173d), sb);
            sb.append('\n');
        } else {
            sb  .append(prefix).append(StringTable.get(0x243c));
        }
        if (this.extensionAttributeValue != null) {
            sb  .append(prefix).append(StringTable.get(0x245e));
            this.extensionAttributeValue.toString(prefix + StringTable.get(0x173d), sb);
            sb.append('\n');
        } else {
            sb  .append(prefix).append(StringTable.get(0x247c));
        }
    }

    public ExtensionAttribute setExtensionAttributeType(ASN1Integer avl) {
        if (avl == null) {
            throw new IllegalArgumentException(StringTable.get(0x23d1));
        }
        // Copies the numeric value into a new ASN1Integer rather than keeping the caller's object.
        this.extensionAttributeType = new ASN1Integer(avl.getValue());
        return this;
    }

    public ExtensionAttribute setExtensionAttributeType(BigInteger avl) {
        if (avl == null) {
            throw new IllegalArgumentException(StringTable.get(0x23d1));
        }
        this.extensionAttributeType = new ASN1Integer(avl);
        return this;
    }

    /**
     * No null check is needed, since a primitive long cannot be null.
     */
    public ExtensionAttribute setExtensionAttributeType(long avl) {
        this.extensionAttributeType = new ASN1Integer(avl);
        return this;
    }

    public ASN1Integer getExtensionAttributeType() {
        return this.extensionAttributeType;
    }

    public ExtensionAttribute setExtensionAttributeValue(ASN1Any avl) {
        if (avl == null) {
            throw new IllegalArgumentException(StringTable.get(0x239e));
        }
        // Wraps the argument in a new ASN1Any instead of storing it.
        this.extensionAttributeValue = new ASN1Any(avl);
        return this;
    }

    /**
     * Any EncodingException comes from the ASN1Any constructor that takes an ASN1Object.
     */
    public ExtensionAttribute setExtensionAttributeValue(ASN1Object avl) throws EncodingException {
        if (avl == null) {
            throw new IllegalArgumentException(StringTable.get(0x239e));
        }
        this.extensionAttributeValue = new ASN1Any(avl);
        return this;
    }

    public ASN1Any getExtensionAttributeValue() {
        return this.extensionAttributeValue;
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }

}
