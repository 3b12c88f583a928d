package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

/**
 *
 * Class representing the numerical ID of a PKCS#11 slot.
 *
 */
public class SlotId implements Serializable {

	private long id;

	/**
	 * Any number is accepted without a range check. toString prints it in decimal.
	 */
	public SlotId(long id) {
		this.id = id;
	}

	public long getId() {
		return id;
	}

	public String toString() {
		return StringTable.get(-13375) + id + StringTable.get(518);
	}
}
