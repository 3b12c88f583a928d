/*
 * Holds one certificate extension as a SEQUENCE of an object identifier, a BOOLEAN critical flag
 * that defaults to FALSE, and an OCTET STRING value, and sizes, encodes, decodes and prints it.
 * recalculateContentSize and encodeContent walk the fields in the same order and use the same test
 * for whether the flag is written, so the reported size matches the bytes written; both reject a
 * missing identifier or value. decodeContent records in _critical whether the flag was actually
 * present, so an explicit FALSE read from input is written back rather than dropped. Setters
 * reject null and return this for chaining.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Boolean;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

/**
 * <pre>
 * Extension ::= SEQUENCE {
 *     extnID     OBJECT IDENTIFIER,
 *     critical   BOOLEAN DEFAULT FALSE,
 *     extnValue  OCTET STRING }
 * </pre>
 */
public class Extension extends ASN1Sequence {

    /**
     * Shared default value; instances compare against it with equals and clone it, but never store
     * the constant itself.
     */
    public static final ASN1Boolean CRITICAL_DEFAULT =
        new ASN1Boolean(false);

    /**
     * Empty prototype used only for its tag check during decoding, to tell whether the next
     * element is the BOOLEAN.
     */
    public static final ASN1Boolean CRITICAL_PROTO =
        new ASN1Boolean();

    private ASN1ObjectIdentifier extnID;

    /**
     * Copy of the critical value as it was present in decoded data.
     */
    private ASN1Boolean _critical;

    /**
     * Starts as a copy of the default, so an extension built through setters and never given a
     * flag encodes with no BOOLEAN at all.
     */
    private ASN1Boolean critical = (ASN1Boolean)CRITICAL_DEFAULT.clone();

    private ASN1OctetString extnValue;

    public Extension() {
    }

    protected void recalculateContentSize(Encoder encoder) {
        int contentSize = 0;

        if (this.extnID == null) {
            throw new RuntimeException(StringTable.get(0x18b6));
        }
        this.extnID._recalculateSize(encoder);
        contentSize += this.extnID.get_Size();

        if (this.critical == null) {
            throw new RuntimeException(StringTable.get(0x18d5));
        }
        // The DEFAULT value is left out unless it was explicitly present when decoded
        if (!this.critical.equals(CRITICAL_DEFAULT) ||
            (this._critical != null &&
             this._critical.equals(CRITICAL_DEFAULT))) {
            // Example: critical TRUE is always counted. A decoded explicit FALSE is counted again.
            // FALSE from setCritical(false) on a fresh object, or from absent input, is skipped. A
            // decoded TRUE later changed to FALSE is also skipped, because _critical then holds
            // TRUE.
            this.critical._recalculateSize(encoder);
            contentSize += this.critical.get_Size();
        }

        if (this.extnValue == null) {
            throw new RuntimeException(StringTable.get(0x18f6));
        }
        this.extnValue._recalculateSize(encoder);
        contentSize += this.extnValue.get_Size();

        set_ContentSize(contentSize);
    }

    protected void encodeContent(Encoder encoder) throws EncodingException {
        if (this.extnID == null) {
            throw new EncodingException(StringTable.get(0x18b6));
        }
        this.extnID._encode(encoder);

        if (this.critical == null) {
            throw new EncodingException(StringTable.get(0x18d5));
        }
        // Same condition as in recalculateContentSize; changing one without the other makes the
        // declared length disagree with the content written.
        if (!this.critical.equals(CRITICAL_DEFAULT) ||
            (this._critical != null &&
             this._critical.equals(CRITICAL_DEFAULT))) {
            this.critical._encode(encoder);
        }

        if (this.extnValue == null) {
            throw new EncodingException(StringTable.get(0x18f6));
        }
        this.extnValue._encode(encoder);
    }

    protected void decodeContent(Decoder decoder, int numBytes)
            throws DecodingException {

        // Field objects are reused when present and created only when null, so decoding into an
        // existing Extension overwrites its earlier values.
        if (this.extnID == null) {
            this.extnID = new ASN1ObjectIdentifier();
        }
        this.extnID._decode(decoder);

        // The tag is only peeked, so when it is not a BOOLEAN the element is left in place for the
        // extnValue decode below.
        if (CRITICAL_PROTO.hasTag(decoder.peekTag())) {
            if (this.critical == null) {
                this.critical = new ASN1Boolean();
            }
            this.critical._decode(decoder);
            // Keeps a separate clone of what was read, so later setCritical calls do not change
            // the record of the input.
            this._critical = (ASN1Boolean)this.critical.clone();
        } else {
            // Absent flag: reset to the default and clear _critical, so a flag recorded by an
            // earlier decode into this object does not force the default to be written.
            this.critical = (ASN1Boolean)CRITICAL_DEFAULT.clone();
            this._critical = null;
        }

        if (this.extnValue == null) {
            this.extnValue = new ASN1OctetString();
        }
        this.extnValue._decode(decoder);
    }

    /**
     * Writes a header line, then for each field in order either a label followed by the field's
     * text at a deeper prefix, or a separate line when the field is null.
     */
    public void toString(String prefix, StringBuffer sb) {
        sb  .append(prefix).append(StringTable.get(0x1842));
        if (this.extnID != null) {
            sb  .append(prefix).append(StringTable.get(0x1855));
            this.extnID.toString(prefix + StringTable.get(0x173d), sb);
            sb.append('\n');
        } else {
            sb  .append(prefix).append(StringTable.get(0x1860));
        }
        if (this.critical != null) {
            sb  .append(prefix).append(StringTable.get(0x1872));
            this.critical.toString(prefix + StringTable.get(0x173d), sb);
            sb.append('\n');
        } else {
            sb  .append(prefix).append(StringTable.get(0x187f));
        }
        if (this.extnValue != null) {
            sb  .append(prefix).append(StringTable.get(0x1893));
            this.extnValue.toString(prefix + StringTable.get(0x173d), sb);
            sb.append('\n');
        } else {
            sb  .append(prefix).append(StringTable.get(0x18a1));
        }
    }

    public Extension setExtnID(ASN1ObjectIdentifier avl) {
        if (avl == null) {
            throw new IllegalArgumentException(StringTable.get(0x1822));
        }
        // Builds a fresh identifier from the argument's ID instead of keeping the argument itself.
        this.extnID = new ASN1ObjectIdentifier(avl.getID());
        return this;
    }

    public Extension setExtnID(int[] avl) {
        if (avl == null) {
            throw new IllegalArgumentException(StringTable.get(0x1822));
        }
        this.extnID = new ASN1ObjectIdentifier(avl);
        return this;
    }

    /**
     * Both parts are required; if either is null, the same exception is thrown as for a null
     * single argument.
     */
    public Extension setExtnID(ASN1ObjectIdentifier avl, int[] avl2) {
        if (avl == null || avl2 == null) {
            throw new IllegalArgumentException(StringTable.get(0x1822));
        }
        this.extnID = new ASN1ObjectIdentifier(avl, avl2);
        return this;
    }

    /**
     * NumberFormatException is declared here and passes on from the identifier constructor that
     * takes the text.
     */
    public Extension setExtnID(String avl) throws NumberFormatException {
        if (avl == null) {
            throw new IllegalArgumentException(StringTable.get(0x1822));
        }
        this.extnID = new ASN1ObjectIdentifier(avl);
        return this;
    }

    public Extension setExtnID(ASN1ObjectIdentifier avl, String avl2)
            throws NumberFormatException {
        if (avl == null || avl2 == null) {
            throw new IllegalArgumentException(StringTable.get(0x1822));
        }
        this.extnID = new ASN1ObjectIdentifier(avl, avl2);
        return this;
    }

    public ASN1ObjectIdentifier getExtnID() {
        return this.extnID;
    }

    /**
     * Always replaces the field with a new object and leaves _critical untouched, so whether a
     * FALSE is written still depends on the last decode.
     */
    public Extension setCritical(boolean avl) {
        this.critical = new ASN1Boolean(avl);
        return this;
    }

    public ASN1Boolean getCritical() {
        return this.critical;
    }

    /**
     * Stores the argument itself, unlike the other overloads, which wrap their input in a new
     * ASN1OctetString; later changes to that object show up in this extension.
     */
    public Extension setExtnValue(ASN1OctetString avl) {
        if (avl == null) {
            throw new IllegalArgumentException(StringTable.get(0x17e8));
        }
        this.extnValue = avl;
        return this;
    }

    public Extension setExtnValue(byte[] avl) {
        if (avl == null) {
            throw new IllegalArgumentException(StringTable.get(0x17e8));
        }
        this.extnValue = new ASN1OctetString(avl);
        return this;
    }

    /**
     * Any EncodingException comes from wrapping the object in an ASN1OctetString.
     */
    public Extension setExtnValue(ASN1Object avl) throws EncodingException {
        if (avl == null) {
            throw new IllegalArgumentException(StringTable.get(0x17e8));
        }
        this.extnValue = new ASN1OctetString(avl);
        return this;
    }

    public Extension setExtnValue(ByteSource avl) {
        if (avl == null) {
            throw new IllegalArgumentException(StringTable.get(0x17e8));
        }
        this.extnValue = new ASN1OctetString(avl);
        return this;
    }

    public ASN1OctetString getExtnValue() {
        return this.extnValue;
    }

    public void accept(PKIX1Explicit88Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
