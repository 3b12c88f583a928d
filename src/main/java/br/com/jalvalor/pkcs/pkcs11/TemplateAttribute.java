package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;
import java.math.BigInteger;

import org.apache.log4j.Category;

/**
 * TemplateAttribute structure.
 **/
public class TemplateAttribute implements Cloneable, Serializable {

    /**
     * Logger obtained once per class and shared by every instance.
     */
    private static final Category cat =
            Category.getInstance(StringTable.get(-16934));

    private AttributeType type;
    private Object value;


    /**
     * Constructor for TemplateAttribute.
     * @param type The attribute type.
     * @param value The attribute value.
     **/
    public TemplateAttribute(AttributeType type, Object value) {
        super();

        this.type = type;
        // The value is stored in the form the type's format chooses, not necessarily the object
        // passed in. A null type fails here, since getFormat is called on it.
        this.value = type.getFormat().getSerializableValue(value);
    }


    public AttributeType getType() {
        return type;
    }


    public Object getValue() {
        return value;
    }


    /**
     * @inheritDoc
     **/
    public String toString() {
        StringBuffer buf = new StringBuffer();

        toString(buf, "");

        return buf.toString();
    }


    /**
     * Appends the string representation of this object
     * to an existing StringBuffer.
     * @param sb The StringBuffer to append to.
     * @param indent The white spaces to be prepended to the
     * output lines (used to make nested calls produce pretty output).
     **/
    public void toString(StringBuffer sb, String indent) {
        // Lines of this attribute are written one level deeper than the caller's indent.
        String newIndent = indent + StringTable.get(5949);
        sb.append(StringTable.get(-17007) + newIndent);

        sb.append(StringTable.get(-16987) + type + StringTable.get(2569));
        if (value == null) {
            sb.append(newIndent + StringTable.get(-16981));
        } else if (value instanceof byte[]) {
            sb.append(newIndent + StringTable.get(-16969));
            // Hex bytes go one more level deeper than the other lines.
            HexTool.toHex((byte[]) value, sb,
                    newIndent + StringTable.get(5949));
        } else if (value instanceof BigInteger) {
            BigInteger b = (BigInteger) value;
            // Bit length first, then hex digits without leading zeros. For example, 255 gives 8
            // and "ff".
            sb.append(newIndent + StringTable.get(-16961) + b.bitLength() +
                    StringTable.get(-16949));
            sb.append(b.toString(16));
            sb.append('\n');
        } else {
            sb.append(newIndent + StringTable.get(-16945) + value);
        }

        sb.append(indent + StringTable.get(518));
    }


    /**
     * Encodes the attribute using the correct format.
     * @param enc The encoder to call.
     **/
    void transformIntoByteArray(LocalEncoder enc) {
        // Null and byte values are left as they are, so a second call changes nothing.
        if (value == null || value instanceof byte[])
            return;

        value = type.getFormat().encodeAttribute(value, enc);
    }


    /**
     * Decodes the attribute using the correct format.
     * @param enc The encoder to call.
     **/
    void transformFromByteArray(LocalEncoder enc) {
        // Only byte values are decoded, so calling this on an already decoded value changes
        // nothing.
        if (value == null || !(value instanceof byte[]))
            return;

        value = type.getFormat().decodeAttribute((byte[]) value, enc);
    }


    /**
     * @inheritDoc
     **/
    public Object clone() {
        try {
            // Byte arrays are cloned so the copy never shares an array with this object. Other
            // values are passed to the new instance as they are.
            return value instanceof byte[] ?
                    new TemplateAttribute(type, ((byte[]) value).clone()) :
                    new TemplateAttribute(type, value);
        } catch (Throwable __sneakyThrowable) {
            // Rethrows any throwable unchanged without declaring it, using the unchecked generic
            // cast below.
            throw sneakyThrow(__sneakyThrowable);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable ex) throws T {
        throw (T) ex;
    }
}
