/*
 * Holds the slot id and return value reported by a slot-event wait, both set only in the
 * constructor; toString joins them with label text looked up from StringTable.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

/**
 * Information returned by C_WaitForSlotEvent
 */
public class WaitForSlotEventResult implements Serializable {

    private SlotId id;
    private ReturnValue result;

    public WaitForSlotEventResult(SlotId id,ReturnValue result) {
        this.id = id;
        this.result = result;
    }

    public SlotId getSlotId() {
        return id;
    }

    public ReturnValue getResult() {
        return result;
    }

    public String toString() {
        return new StringBuffer().append(StringTable.get(-12764)).append(id).append(StringTable.get(-17819)).append(result).append(StringTable.get(518)).toString();
    }
}
