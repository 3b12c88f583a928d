/*
 * Handles raw byte attributes: encoding accepts a String, a BigInteger or a byte array, and
 * decoding returns the given array itself.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;
import java.math.BigInteger;

class ByteArrayAttributeFormat extends AttributeFormat implements Serializable {

	static final ByteArrayAttributeFormat FORMAT = new ByteArrayAttributeFormat();

	private ByteArrayAttributeFormat() {
		super(StringTable.get(-17633));
	}

	public byte[] encodeAttribute(Object o, LocalEncoder enc) {
		if (o instanceof String)
			return ((String) o).getBytes();
		if (o instanceof BigInteger)
			return BigIntegerAttributeFormat.encodeBigInteger((BigInteger) o);
		return (byte[]) o;
	}

	public Object decodeAttribute(byte[] data, LocalEncoder enc) {
		return data;
	}
}
