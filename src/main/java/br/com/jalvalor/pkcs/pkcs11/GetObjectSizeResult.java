package br.com.jalvalor.pkcs.pkcs11;

import I.I_2;

import java.io.Serializable;

/**
 * Holds an object size together with the return value of the call that produced it.
 */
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
		return I_2.I(-13874) + size + I_2.I(-17819) + result + I_2.I(518);
	}
}
