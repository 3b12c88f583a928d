/*
 * Immutable pair of an object size and the ReturnValue of the size query, rendered on a single
 * line by toString.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

public class GetObjectSizeResult implements Serializable {
	private long size;
	private ReturnValue result;

	private GetObjectSizeResult(long size, ReturnValue result) {
		this.size = size;
		this.result = result;
	}

	public long getSize() {
		return size;
	}

	public ReturnValue getResult() {
		return result;
	}

	public String toString() {
		return StringTable.get(-13874) + size + StringTable.get(-17819) + result + StringTable.get(518);
	}
}
