package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import br.com.jalvalor.misc.Tools;

import java.io.Serializable;

/**
 * Represents the result of a cipher operation.
 * 
 */
public class CipherResult implements Serializable {

	private byte[] data;

	private ReturnValue result;

	/**
	 * Private, so no other class can create one with new. Neither field is reassigned after
	 * construction.
	 */
	private CipherResult(byte[] data, ReturnValue result) {
		this.data = data;
		this.result = result;
	}

	/**
     * Returns the data (ciphered text or plain text)
     */
	public byte[] getData() {
		// Returns the stored array itself, so changes made by the caller show in this result.
		return data;
	}

	/**
     * Returns the result of the operation.
     */
	public ReturnValue getResult() {
		return result;
	}

	/**
     * Prints this object to the given string buffer, adding the given offset
     * string before each output line.
     */
	public void toString(StringBuffer buffer, String offset) {
		// Every output line starts with offset, so a nested result indents consistently. The data
		// bytes go to Tools.toHex with offset followed by a further prefix.
		buffer.append(new StringBuffer(StringTable.get(2569)).append(offset)
				.append(StringTable.get(-14044)).toString());
		buffer.append(new StringBuffer(String.valueOf(offset)).append(StringTable.get(-14029))
				.toString());
		Tools.toHex(buffer, new StringBuffer(String.valueOf(offset)).append(StringTable.get(2597))
				.toString(), data);
		buffer.append(new StringBuffer(StringTable.get(2569)).append(offset).append(StringTable.get(-14022))
				.append(result).append(StringTable.get(2569)).toString());
		buffer.append(new StringBuffer(String.valueOf(offset)).append(StringTable.get(518))
				.toString());
	}

	/**
     * Prints this object to a string.
     */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		// An empty offset gives the unindented form.
		toString(buffer, "");
		return buffer.toString();
	}
}
