package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;
import java.math.BigInteger;

class BigIntegerAttributeFormat extends AttributeFormat implements Serializable {

	static final BigIntegerAttributeFormat FORMAT = new BigIntegerAttributeFormat();

	private BigIntegerAttributeFormat() {
		super(StringTable.get(-17651));
	}

	/**
	 * Converts a BigInteger to a byte array, dropping the leading zero byte
	 * that BigInteger.toByteArray() adds for the sign bit.
	 */
	public static byte[] encodeBigInteger(final BigInteger n) {
		// Two's complement encoding
		final byte[] t1 = n.toByteArray();

		// Determine if BigInteger included a leading sign byte
		if (t1.length > 1 && t1[0] == (byte) 0x00) {
			// Reached only for a non-negative value whose top bit would read as a sign. For
			// example, 255 gives {0x00, 0xFF} and becomes {0xFF}. Zero stays {0x00} because of the
			// length check.
			final byte[] t2 = new byte[t1.length - 1];
			System.arraycopy(t1, 1, t2, 0, t2.length);
			return t2;
		}
		return t1;
	}

	public byte[] encodeAttribute(Object o, LocalEncoder enc) {
		BigInteger i = null;
		if (o instanceof BigInteger) {
			i = (BigInteger) o;
		} else if (o instanceof Number) {
			// Other Number types go through longValue(), so fractions are truncated, e.g. 2.9
			// encodes as 2.
			i = BigInteger.valueOf(((Number) o).longValue());
		} else
			return (byte[]) o;

		return encodeBigInteger(i);
	}

	public Object decodeAttribute(byte[] data, LocalEncoder enc) {
		// Signum 1 reads the bytes as unsigned, so the result is never negative. An empty array
		// gives zero.
		return new BigInteger(1, data);
	}
}
