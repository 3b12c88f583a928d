/*
 * Wraps a raw long handle value. The constructor and getter are package-private, so only this
 * package creates handles or reads their number.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

public class Handle implements Serializable {
	private long value;
	
	Handle(long value) {
		this.value = value;
	}
	
	long getValue() {
		return value;
	}
	
	public String toString() {
		return StringTable.get(-16892) + value + StringTable.get(518);
	}
}
