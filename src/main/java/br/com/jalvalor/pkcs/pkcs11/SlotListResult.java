/*
 * Pairs the slot IDs from a slot-list call with its return code and prints both; the getter hands
 * back the same array the constructor received.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

/**
 *
 * The result of a C_GetSlotList() call.
 *
 */
public class SlotListResult implements Serializable {

	private SlotId[] slotIds;
	private ReturnValue result;

	public SlotListResult(SlotId[] slotIds, ReturnValue result) {
		this.slotIds = slotIds;
		this.result = result;
	}

	public SlotId[] getSlotIds() {
		return slotIds;
	}

	public ReturnValue getReturnValue() {
		return result;
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();

		// A null array prints its own marker, while an empty array prints the opening and closing
		// text with nothing between; IDs are separated by commas.
		if (slotIds != null) {
			buf.append(StringTable.get(-11810));
			for (int i = 0; i < slotIds.length; i++) {
				if (i > 0) {
					buf.append(',');
				}
				buf.append(slotIds[i]);
			}
			buf.append(StringTable.get(-11784));
		} else {
			buf.append(StringTable.get(-11840));
		}
		buf.append(StringTable.get(-12772) + result + StringTable.get(518));
		return buf.toString();
	}
}
