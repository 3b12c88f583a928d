package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

/**
 * A class representing the format of a CK_ULONG attribute.
 * Objects of this class are immutable and are instantiated
 * only once since they do not have states.
 **/
class ULongAttributeFormat extends AttributeFormat implements Serializable {

    /**
     * One shared instance serves every CK_ULONG attribute.
     */
    static final ULongAttributeFormat FORMAT = new ULongAttributeFormat();


    private ULongAttributeFormat() {
        super(StringTable.get(-17639));
    }


    /**
     * @inheritDoc
     **/
    public byte[] encodeAttribute(Object value, LocalEncoder enc) {
        // Any Number is accepted. Fractions are dropped, and a BigInteger wider than 64 bits keeps
        // only its low-order bits. Any other value must be a byte array, or a ClassCastException
        // is thrown.
        if (value instanceof Number)
            return enc.encodeULong(((Number) value).longValue());
        else
            return (byte[]) value;
    }


    /**
     * @inheritDoc
     **/
    public Object decodeAttribute(byte[] in, LocalEncoder enc) {
        // The result is always returned as a Long.
        return new Long(enc.decodeULong(in));
    }
}
