package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

/**
 *
 * Capability and status flags related to a PKCS#11 slot.
 *
 */
public class SlotInformationFlags implements Serializable {

	/**
		* This flag is (1) when there is a token in slot; it is (0) when there's no token in slot.
		*
		*/
	private boolean tokenPresent;

	/**
		* This flag is (1) when a slot is a removable device, such as a floppy drive or smartcard reader;
		* it is (0) when a slot is a nonremovable device.
		*
		*/
	private boolean removableDevice;

	/**
		* This flag is (1) when a slot is a hardware device; it is (0) when the device is software-based.
		*
		*/
	private boolean hardwareSlot;

	/**
	 * The three booleans are positional, so swapping two arguments still compiles and silently
	 * mislabels the slot.
	 */
	public SlotInformationFlags(boolean tokenPresent, boolean removableDevice, boolean hardwareSlot) {
		this.tokenPresent = tokenPresent;
		this.removableDevice = removableDevice;
		this.hardwareSlot = hardwareSlot;
	}

	public boolean isTokenPresent() {
		return tokenPresent;
	}

	public boolean isRemovableDevice() {
		return removableDevice;
	}

	public boolean isHardwareSlot() {
		return hardwareSlot;
	}

	public String toString() {

		StringBuffer b = new StringBuffer();
		// Each flag adds exactly one of two texts, in a fixed order: token present, then
		// removable, then hardware.
		b.append(StringTable.get(-11959));

		if (tokenPresent) {
			b.append(StringTable.get(-11936));
		} else {
			b.append(StringTable.get(-11922));
		}
		if (removableDevice) {
			b.append(StringTable.get(-11905));
		} else {
			b.append(StringTable.get(-11888));
		}
		if (hardwareSlot) {
			b.append(StringTable.get(-11868));
		} else {
			b.append(StringTable.get(-11854));
		}
		return b.toString();
	}
}
