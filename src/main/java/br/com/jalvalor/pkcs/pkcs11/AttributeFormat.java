package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

/*******************************************************************
  *
  * Describes the format of an attribute value.
  */

public abstract class AttributeFormat implements Serializable
{
    /**
     * Each constant aliases the single FORMAT instance held by its subclass.
     */
    public static final AttributeFormat
        BYTE_ARRAY = ByteArrayAttributeFormat.FORMAT,
        ULONG      = ULongAttributeFormat.FORMAT,
        BIG_INTEGER = BigIntegerAttributeFormat.FORMAT,
        BBOOL = BBoolAttributeFormat.FORMAT,
        DATE = DateAttributeFormat.FORMAT,
        TIME = TimeAttributeFormat.FORMAT,
        STRING = StringAttributeFormat.FORMAT,
        OID = OIDAttributeFormat.FORMAT,
        PRINCIPAL = X509NameAttributeFormat.FORMAT;

    private String name;

    /**
     * Package-private, so only classes in this package can define formats.
     */
    AttributeFormat(String name) {
        this.name = name;
    }

    /**
     *
     * Encodes a given attribute value into byte[].
     */
    public abstract byte[] encodeAttribute(Object a, LocalEncoder encoder);

    /**
     *
     * Decodes a given attribute value into Object.
     */
    public abstract Object decodeAttribute(byte[] data, LocalEncoder encoder);

    public String getName() {
        return name;
    }
    
    public String toString() {
        return StringTable.get(-17810) + name + StringTable.get(518);
    }
    
    /**
     * Returns the serializable representation of the attribute value; the
     * default implementation returns the value itself. Subclasses may
     * override this behavior.
     *
     * @param val the attribute value
     * @return the serializable representation of the attribute value
     */
    public Object getSerializableValue(Object val) {
        return val;
    }
}
