/*
 * Represents an IP address general name as an address and a mask of equal length, either 4 or 16
 * bytes. The nested factory splits a decoded octet string in half into address and mask, and
 * getASN1Object joins them back in the same order. Arrays are cloned on the way in and on the way
 * out. A hash code is cached until a setter replaces either array. valueToString prints dotted
 * decimal for 4-byte values and colon-separated 16-bit hex groups otherwise.
 */
package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.pkix.x509.X509Exception;

import java.util.Arrays;

import org.apache.log4j.Category;

/**
 * Implementacao de um IPAddress.
 */
public class X509IPAddressName extends X509GeneralName {
	private static final Category cat = Category.getInstance(classForName(StringTable.get(11863)).getName());

	/**
	 * Package-private factory that builds instances from decoded ASN.1 objects.
	 */
	static final Factory FACTORY = new Factory();

	private byte[] address;

	private byte[] mask;

	/**
	 * Filled lazily by valueHashCode; null means not yet computed, and both setters reset it.
	 */
	private Integer cachedHashCode;

	private static class Factory implements X509GeneralNameFactory {
		/**
		 * A primeira metade do octet string e' o endereco, a segunda a mascara.
		 */
		public X509GeneralName createGeneralName(int tag, ASN1Object object) throws X509Exception {
			// The cast assumes the object is an octet string; any other type throws
			// ClassCastException.
			byte[] data = ((ASN1OctetString) object).getByteArray();
			// Integer division drops a trailing odd byte: 9 bytes give a 4-byte address and a
			// 4-byte mask, and byte 8 is ignored. Total lengths other than 8 or 32 (after that
			// drop) are then rejected by the constructor.
			byte[] address = new byte[data.length / 2];
			byte[] mask = new byte[address.length];

			System.arraycopy(data, 0, address, 0, address.length);
			System.arraycopy(data, address.length, mask, 0, mask.length);

			return new X509IPAddressName(address, mask);
		}
	}

	/**
	 * Turns ClassNotFoundException into NoClassDefFoundError so the static logger initialiser can
	 * call it without a try block.
	 */
	private static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Constroi um IPAddress a parir do Endereco e da Mascara.
	 */
	public X509IPAddressName(byte[] address, byte[] mask) {
		// Type code 7 is the same value X509IPAddressSubTree uses to query IP address names from a
		// name list.
		super(7);

		// Both arrays must share one length, 4 or 16; a 4-byte address with a 16-byte mask fails
		// here. The message is logged before it is thrown.
		if ((address.length != mask.length) || ((address.length != 4) && (address.length != 16))) {
			String message = StringTable.get(11770) + address.length + StringTable.get(11793) + mask.length + StringTable.get(11813)
					+ StringTable.get(11823);
			cat.error(message);
			throw new IllegalArgumentException(message);
		}

		// Cloning keeps later changes to the caller's arrays from altering this name.
		this.address = (byte[]) address.clone();
		this.mask = (byte[]) mask.clone();
	}

	/**
	 * Obtem uma copia do endereco do IPAddress.
	 */
	public byte[] getAddress() {
		return (byte[]) address.clone();
	}

	/**
	 * Obtem uma copia da Mascara do IPAddress.
	 */
	public byte[] getMask() {
		return (byte[]) mask.clone();
	}

	/**
	 * Only the length is checked, not agreement with the mask; a mismatch set this way surfaces
	 * later as an X509Exception from getASN1Object.
	 */
	public void setAddress(byte[] address) {
		if ((address.length != 4) && (address.length != 16)) {
			String message = StringTable.get(11732);
			cat.error(message);
			throw new IllegalArgumentException(message);
		}

		this.address = (byte[]) address.clone();
		// Clearing the cache makes the next valueHashCode recompute from the new bytes.
		this.cachedHashCode = null;
	}

	public void setMask(byte[] mask) {
		if ((mask.length != 4) && (mask.length != 16)) {
			String message = StringTable.get(11697);
			cat.error(message);
			throw new IllegalArgumentException(message);
		}

		this.mask = (byte[]) mask.clone();
		this.cachedHashCode = null;
	}

	/**
	 * @see br.com.jalvalor.pkix.x509.imp.X509GeneralName#getASN1Object()
	 */
	protected ASN1Object getASN1Object() throws X509Exception {
		// Catches the length mismatch that setAddress and setMask can leave behind.
		if (mask.length != address.length) {
			String message = StringTable.get(11662) + mask.length + StringTable.get(11675) + StringTable.get(11681) + address.length
					+ StringTable.get(1520);
			cat.error(message);
			throw new X509Exception(message);
		}

		// Address first, then mask, which is the inverse of the factory's split.
		byte[] data = new byte[address.length * 2];

		System.arraycopy(address, 0, data, 0, address.length);

		System.arraycopy(mask, 0, data, address.length, mask.length);

		return new ASN1OctetString(data);
	}

	/**
	 * @see br.com.jalvalor.pkix.x509.imp.X509GeneralName#equals(X509GeneralName)
	 */
	protected boolean equals(X509GeneralName name) {
		// The cast assumes the other name is also an IP address name; the arrays are compared by
		// content, not identity.
		X509IPAddressName x509Name = (X509IPAddressName) name;

		return Arrays.equals(address, x509Name.address)
				&& Arrays.equals(mask, x509Name.mask);
	}

	/**
	 * XOR dos blocos de ate 4 bytes dos dados.
	 */
	private static int calcHash(byte[] data) {
		// Packs each 4-byte block big-endian and XORs the blocks. {192,168,1,10} gives 0xC0A8010A;
		// a shorter last block fills the low bytes, so {1,2,3,4,5,6} gives 0x01020304 ^ 0x0506.
		int hash = 0;
		int i = 0;

		while (i < data.length) {
			int num = data.length - i;
			if (num > 4)
				num = 4;

			int next = 0;

			for (int j = 0; j < num; j++)
				next = (next << 8) | (data[i + j] & 0xff);

			hash ^= next;

			i += 4;
		}

		return hash;
	}

	/**
	 * @see br.com.jalvalor.pkix.x509.imp.X509GeneralName#valueHashCode()
	 */
	protected int valueHashCode() {
		// Computed once and reused until a setter clears it.
		if (cachedHashCode == null)
			cachedHashCode = new Integer(calcHash(address) ^ calcHash(mask));

		return cachedHashCode.intValue();
	}

	/**
	 * Writes unsigned byte values joined by a separator; an empty array writes nothing.
	 */
	private static void toStringDecimal(byte[] data, StringBuffer buffer) {
		if (data.length == 0)
			return;

		buffer.append(data[0] & 0xff);

		for (int i = 1; i < data.length; i++)
			buffer.append(StringTable.get(195) + ((int) data[i] & 0xff));
	}

	/**
	 * Agrupa os bytes em pares de 16 bits.
	 */
	private static int[] toIntArray(byte[] data) {
		// Odd lengths cannot form 16-bit groups and are rejected.
		if ((data.length & 0x01) == 1) {
			String message = StringTable.get(11636) + data.length + StringTable.get(11647);
			cat.error(message);
			throw new IllegalArgumentException(message);
		}

		// {0x20,0x01,0x0D,0xB8} becomes {0x2001, 0x0DB8}.
		int[] out = new int[data.length >> 1];

		for (int i = 0; i < out.length; i++)
			out[i] = ((data[2 * i] & 0xff) << 8) + (data[2 * i + 1] & 0xff);

		return out;
	}

	/**
	 * Groups are printed in uppercase without leading zeros, so 0x0DB8 prints as DB8.
	 */
	private static void toStringHex(byte[] data, StringBuffer buffer) {
		int[] dout = toIntArray(data);

		if (dout.length > 0)
			buffer.append(Integer.toHexString(dout[0]).toUpperCase());

		for (int i = 1; i < dout.length; i++) {
			buffer.append(':');
			buffer.append(Integer.toHexString(dout[i]).toUpperCase());
		}
	}

	public void valueToString(StringBuffer buffer, String indent) {
		buffer.append(StringTable.get(11621));
		// Lengths up to 4 print as decimal; anything longer prints as hex.
		if (address.length <= 4) {
			toStringDecimal(address, buffer);
			buffer.append('/');
			toStringDecimal(mask, buffer);
		} else {
			toStringHex(address, buffer);
			buffer.append('/');
			toStringHex(mask, buffer);
		}
	}
}
