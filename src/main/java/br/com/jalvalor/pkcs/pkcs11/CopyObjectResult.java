package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

/**
 * Defines the result of a copyObject() operation.
 * 
 */
public class CopyObjectResult implements Serializable {

	private Handle objectHandle;

	private ReturnValue result;

	/**
	 * Private, so no other class can create one with new.
	 */
	private CopyObjectResult(Handle objectHandle, ReturnValue result) {
		this.objectHandle = objectHandle;
		this.result = result;
	}

	/**
     * Returns the handle to the copied object.
     */
	public Handle getObjectHandle() {
		return objectHandle;
	}

	/**
     * Returns the result of the operation.
     */
	public ReturnValue getResult() {
		return result;
	}

	public String toString() {
		// A null handle or result prints as "null", since StringBuffer.append(Object) goes through
		// String.valueOf.
		return new StringBuffer(StringTable.get(-13845))
				.append(objectHandle).append(StringTable.get(-17819)).append(result)
				.append(StringTable.get(518)).toString();
	}
}
