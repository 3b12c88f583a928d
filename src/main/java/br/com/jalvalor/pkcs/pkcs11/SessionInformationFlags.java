package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

/**
 *
 * Capability and status flags related to a PKCS#11 session.
 *
 */
public class SessionInformationFlags implements Serializable {

	/**
		*
		* This flag is 1 if the session is read-write; it is 0 if the session is read-only.
		*
		*/
	private boolean readWrite;

	/**
		*
		* The Cryptoki guidelines mandate that this flag is always 1.
		*
		*/
	private boolean serial;

	/**
	 * Both values are stored as given. Nothing here forces serial to true.
	 */
	public SessionInformationFlags(boolean readWrite, boolean serial) {
		this.readWrite = readWrite;
		this.serial = serial;
	}

	public boolean isReadWrite() {
		return readWrite;
	}

	public boolean isSerial() {
		return serial;
	}

	public String toString() {

		// Each flag adds exactly one of two texts, always readWrite first and then serial.
		StringBuffer b = new StringBuffer(StringTable.get(-13594));
		if (readWrite) {
			b.append(StringTable.get(-13568));
		} else {
			b.append(StringTable.get(-13557));
		}
		if (serial) {
			b.append(StringTable.get(-13547));
		} else {
			b.append(StringTable.get(-13539));
		}
		return b.toString();
	}
}
