/*
 * Maps boolean attribute values to and from bytes through LocalEncoder; callers share the single
 * FORMAT instance.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

class BBoolAttributeFormat extends AttributeFormat implements Serializable {

	static final BBoolAttributeFormat FORMAT = new BBoolAttributeFormat();

	private BBoolAttributeFormat() {
		super(StringTable.get(-17657));
	}

	public byte[] encodeAttribute(Object o, LocalEncoder enc) {
		// Non-Boolean input is taken as already encoded bytes; any other type throws
		// ClassCastException.
		if (o instanceof Boolean)
			return enc.encodeBool(((Boolean) o).booleanValue());
		return (byte[]) o;
	}

	public Object decodeAttribute(byte[] data, LocalEncoder enc) {
		return new Boolean(enc.decodeBool(data));
	}
}
