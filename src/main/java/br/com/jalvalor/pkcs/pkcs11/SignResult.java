package br.com.jalvalor.pkcs.pkcs11;

import I.I_2;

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
		b.append(I_2.I(-14012));
		p += I_2.I(5949);

		if (data == null) {
			b.append(I_2.I(-14121));
		} else {

			b.append(I_2.I(2569) + p + I_2.I(-14110));
			HexTool.toHex(data, b, p + I_2.I(5949));
			b.append(p);
		}
		b.append(I_2.I(-17819) + result + I_2.I(518));
	}
}
