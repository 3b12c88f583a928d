/*
 * Encodes attribute values to bytes and decodes them back as trimmed strings; FORMAT is the shared
 * instance whose fixedLength of 0 turns padding off.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

/**
 *
 * Attribute format type for string (byte array) attribute values.
 *
 */
class StringAttributeFormat extends AttributeFormat implements Serializable {

	static final StringAttributeFormat FORMAT = new StringAttributeFormat();

	private int fixedLength = 0;

	private StringAttributeFormat() {
		super(StringTable.get(-17677));
	}

	private StringAttributeFormat(int fixedLength) {
		super(StringTable.get(-17677) + fixedLength);
		this.fixedLength = fixedLength;
	}

	/**
	 * A byte array passes through unchanged and unpadded; any other object is encoded through its
	 * toString, so a null argument throws a NullPointerException.
	 */
	public byte[] encodeAttribute(Object o, LocalEncoder e) {

		if (o instanceof byte[]) {
			return (byte[]) o;
		}
		String s = o.toString();

		// pad with spaces or truncate to the fixed length
		if (fixedLength > 0) {
			StringBuffer b = new StringBuffer(fixedLength);
			b.append(s);

			// With fixedLength 4, "ab" becomes "ab  " and "abcdef" is cut to "abcd". Both counts
			// are in chars, taken before getBytes applies the default charset.
			while (b.length() < fixedLength) {
				b.append(' ');
			}
			if (b.length() > fixedLength) {
				b.setLength(fixedLength);
			}
			s = b.toString();
		}
		return s.getBytes();
	}

	public Object decodeAttribute(byte[] b, LocalEncoder e) {
		// Trimming removes the space padding, along with any leading or trailing whitespace that
		// was part of the value itself.
		return new String(b).trim();
	}
}
