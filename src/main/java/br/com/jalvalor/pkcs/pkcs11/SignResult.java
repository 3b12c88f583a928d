package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

/**
 *
 * A result object containing the signed data(if any) and the return code of the PKCS#11 token.
 *
 */
public class SignResult implements Serializable {

	/**
		* The signed result or null if the operation did not return any data.
		*
		*/
	private byte[] data;

	/**
		* The return value of the operation.
		*/
	private ReturnValue result;

	/**
		* This class constructor is intended for private usage only.
		*
		*/
	private SignResult(byte[] data, ReturnValue result) {
		// The constructor is private, so instances come only from within this class. The array is
		// kept by reference.
		this.data = data;
		this.result = result;
	}

	/**
	 * Returns the internal array itself, so a caller's changes alter this result.
	 */
	public byte[] getData() {
		return data;
	}

	public ReturnValue getResult() {
		return result;
	}

	public String toString() {
		StringBuffer b = new StringBuffer();
		toString(b, "");
		return b.toString();
	}

	/**
	 * The extra indent on p stays local to this call. Hex lines sit one unit deeper than p, and a
	 * null array prints a fixed text instead of a dump.
	 */
	public void toString(StringBuffer b, String p) {
		b.append(StringTable.get(-14012));
		p += StringTable.get(5949);

		if (data == null) {
			b.append(StringTable.get(-14121));
		} else {

			b.append(StringTable.get(2569) + p + StringTable.get(-14110));
			HexTool.toHex(data, b, p + StringTable.get(5949));
			b.append(p);
		}
		b.append(StringTable.get(-17819) + result + StringTable.get(518));
	}
}
