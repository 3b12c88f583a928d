/*
 * otherName whose value is kept as opaque bytes. setValue and getValue both clone the array, so
 * callers never hold the stored copy. Equality compares bytes, the hash is cached until the next
 * setValue, and the text form is printed through Tools.toHex.
 */
package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import br.com.jalvalor.misc.Tools;

import java.util.Arrays;

public class X509DefaultOtherName extends X509OtherName {

	private byte[] value;
	private Integer cachedHashCode;

	protected X509DefaultOtherName() {
	}

	public X509DefaultOtherName(String type, byte[] value) {
		super(type);
		setValue(value);
	}

	/**
	 * Same rotate-and-XOR mixer as X509DefaultGeneralName; an empty value hashes to 0.
	 */
	private static int calcHashCode(byte[] enc) {
		int h = 0;
		for (int i = 0; i < enc.length; i++) {
			h = (h << 24 | h >> 24 & 0xff) ^ (enc[i] & 0xff);
		}
		return h;
	}

	public void setValue(byte[] value) {
		// A null argument throws NullPointerException from clone.
		this.value = (byte[]) value.clone();
		cachedHashCode = null;
	}

	/**
	 * @return Returns the value.
	 */
	public byte[] getValue() {
		return (byte[]) value.clone();
	}

	protected boolean equalsOtherName(X509OtherName anotherOtherName) {
		// The cast assumes the other name is also an X509DefaultOtherName.
		X509DefaultOtherName another = (X509DefaultOtherName) anotherOtherName;
		return Arrays.equals(value, another.value);
	}

	protected int otherNameValueHashCode() {
		if (cachedHashCode == null)
			cachedHashCode = new Integer(calcHashCode(value));
		return cachedHashCode.intValue();
	}

	protected void otherNameValueToString(StringBuffer buffer, String indent) {
		buffer.append(StringTable.get(2569) + indent + StringTable.get(-27888));
		Tools.toHex(buffer, indent + StringTable.get(8039), value);
	}

	/**
	 * Keeps the raw bytes as the value without parsing them.
	 */
	protected void decode(byte[] in) {
		setValue(in);
	}
}
