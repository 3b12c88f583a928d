/*
 * Holds the five fields that describe one slot, set once by the constructor and only read through
 * the getters, and renders them as an indented text block. toString starts with an empty buffer
 * and an empty prefix and delegates to toString(b, p), which a containing object can call with its
 * own buffer and a deeper prefix to nest this block inside its output.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

/**
 *
 * The slot information result returned by C_GetSlotInfo().
 *
 */
public class SlotInformation implements Serializable {

	private String slotDescription;
	private String manufacturerID;
	private SlotInformationFlags flags;
	private Version hardwareVersion;
	private Version firmwareVersion;

	public SlotInformation(String slotDescription,
																	 String manufacturerID,
																	 SlotInformationFlags flags,
																	 Version hardwareVersion,
																	 Version firmwareVersion) {

		this.slotDescription = slotDescription;
		this.manufacturerID = manufacturerID;
		this.flags = flags;
		this.hardwareVersion = hardwareVersion;
		this.firmwareVersion = firmwareVersion;
	}

	public String getSlotDescription() {
		return slotDescription;
	}

	public String getManufacturerID() {
		return manufacturerID;
	}

	public SlotInformationFlags getFlags() {
		return flags;
	}

	public Version getHardwareVersion() {
		return hardwareVersion;
	}

	public Version getFirmwareVersion() {
		return firmwareVersion;
	}

	public String toString() {
		StringBuffer b = new StringBuffer();
		toString(b, "");
		return b.toString();
	}

	public void toString(StringBuffer b, String p) {
		// Fields sit one indent step deeper than the prefix p, while the closing line sits at p
		// itself, so nested blocks line up.
		String indent = p + StringTable.get(5949);

		b.append(StringTable.get(-12013));
		// String concatenation prints a null field as "null" instead of throwing.
		b.append(indent + StringTable.get(-11994) + slotDescription + StringTable.get(2569));
		b.append(indent + StringTable.get(-11976) + manufacturerID + StringTable.get(2569));
		b.append(indent + StringTable.get(-13620) + flags + StringTable.get(2569));
		b.append(indent + StringTable.get(-12441) + hardwareVersion + StringTable.get(2569));
		b.append(indent + StringTable.get(-12423) + firmwareVersion + StringTable.get(2569));
		b.append(p + StringTable.get(518));
	}
}
