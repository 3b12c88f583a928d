/*
 * Holds a snapshot of a token's description strings, flags, session counts, PIN length limits,
 * memory figures, hardware and firmware versions, and clock. Every field is fixed at construction,
 * since the class has no setters. toString renders each field on its own indented line and nests
 * the flags' own rendering, so the result can be embedded in a larger printout.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;
import java.util.Date;

public class TokenInformation implements Serializable {

    private String label;
    private String manufacterID;
    private String model;
    private String serialNumber;
    /**
     * May be null; toString then prints a single placeholder line instead of nesting the flags'
     * output.
     */
    private TokenInformationFlags flags;
    /**
     * Session figures are stored exactly as passed; nothing checks that current counts stay within
     * their maximums.
     */
    private long maxSessionCount;
    private long sessionCount;
    private long maxReadWriteSessionCount;
    private long readWriteSessionCount;
    private int maxPinLen;
    private int minPinLen;
    /**
     * Memory totals and free amounts are passed through unchanged, with no check that a free
     * amount does not exceed its total.
     */
    private long totalPublicMemory;
    private long freePublicMemory;
    private long totalPrivateMemory;
    private long freePrivateMemory;
    private Version hardwareVersion;
    private Version firmwareVersion;
    /**
     * Keeps the Date object passed in as is, and getUTCTime returns that same object, so changing
     * it afterwards changes this record.
     */
    private Date uTCTime;


    /**
     * Takes every field at once; the UTCTime argument fills uTCTime, and no argument is checked
     * for null.
     */
    public TokenInformation(String label, String manufacterID,
                            String model, String serialNumber,
                            TokenInformationFlags flags,
                            long maxSessionCount, long sessionCount,
                            long maxReadWriteSessionCount,
                            long readWriteSessionCount,
                            int maxPinLen, int minPinLen,
                            long totalPublicMemory, long freePublicMemory,
                            long totalPrivateMemory, long freePrivateMemory,
                            Version hardwareVersion, Version firmwareVersion,
                            Date UTCTime) {

        super();

        this.label = label;
        this.manufacterID = manufacterID;
        this.model = model;
        this.serialNumber = serialNumber;
        this.flags = flags;
        this.maxSessionCount = maxSessionCount;
        this.sessionCount = sessionCount;
        this.maxReadWriteSessionCount = maxReadWriteSessionCount;
        this.readWriteSessionCount = readWriteSessionCount;
        this.maxPinLen = maxPinLen;
        this.minPinLen = minPinLen;
        this.totalPublicMemory = totalPublicMemory;
        this.freePublicMemory = freePublicMemory;
        this.totalPrivateMemory = totalPrivateMemory;
        this.freePrivateMemory = freePrivateMemory;
        this.hardwareVersion = hardwareVersion;
        this.firmwareVersion = firmwareVersion;
        this.uTCTime = UTCTime;
    }


    public String getLabel() {
        return label;
    }


    public String getManufacterID() {
        return manufacterID;
    }


    public String getModel() {
        return model;
    }


    public String getSerialNumber() {
        return serialNumber;
    }


    public TokenInformationFlags getFlags() {
        return flags;
    }


    public long getMaxSessionCount() {
        return maxSessionCount;
    }


    public long getSessionCount() {
        return sessionCount;
    }


    public long getMaxReadWriteSessionCount() {
        return maxReadWriteSessionCount;
    }


    public long getReadWriteSessionCount() {
        return readWriteSessionCount;
    }


    public int getMaxPinLen() {
        return maxPinLen;
    }


    public int getMinPinLen() {
        return minPinLen;
    }


    public long getTotalPublicMemory() {
        return totalPublicMemory;
    }


    public long getFreePublicMemory() {
        return freePublicMemory;
    }


    public long getTotalPrivateMemory() {
        return totalPrivateMemory;
    }


    public long getFreePrivateMemory() {
        return freePrivateMemory;
    }


    public Version getHardwareVersion() {
        return hardwareVersion;
    }


    public Version getFirmwareVersion() {
        return firmwareVersion;
    }


    public Date getUTCTime() {
        return uTCTime;
    }


    /**
     * @inheritDoc
     **/
    public String toString() {
        StringBuffer sb = new StringBuffer();

        // Starts from an empty indent, so the field lines carry only one indent step and the
        // closing line none.
        toString(sb, "");

        return sb.toString();
    }


    /**
     * Appends the string representation of this object
     * to an existing StringBuffer.
     * @param sb The StringBuffer to append to.
     * @param indent The white spaces to be prepended to the
     * output lines (used to make nested calls produce pretty output).
     **/
    public void toString(StringBuffer sb, String indent) {

        // Field lines get one indent step beyond the caller's indent, while the closing line uses
        // the caller's indent unchanged.
        String newIndent = indent + StringTable.get(5949);

        sb.append(StringTable.get(-12694));
        // String fields are joined by concatenation, so a null label, ID, model or serial number
        // prints as the word null rather than throwing.
        sb.append(newIndent + StringTable.get(-12675) + label + StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12667) + manufacterID + StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12652) + model + StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12644) + serialNumber + StringTable.get(2569));

        // flags is the only field whose own method is called, so it is checked for null first;
        // calling toString on a null reference would throw a NullPointerException.
        if (flags == null) {
            sb.append(newIndent + StringTable.get(-13175));
        } else {
            sb.append(newIndent + StringTable.get(-13620));
            // The flags append their own lines using newIndent as their base, and the newline that
            // follows ends that nested block.
            flags.toString(sb, newIndent);
            sb.append('\n');
        }

        sb.append(newIndent + StringTable.get(-12629) + maxSessionCount +
                StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12611) + sessionCount +
                StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12596) +
                maxReadWriteSessionCount + StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12569) +
                readWriteSessionCount + StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12545) + maxPinLen + StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12533) + minPinLen + StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12521) +
                totalPublicMemory + StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12501) +
                freePublicMemory + StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12482) +
                totalPrivateMemory + StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12461) +
                freePrivateMemory + StringTable.get(2569));
        // Versions and the time also go through concatenation, so their own toString output, or
        // null, appears inline after the label.
        sb.append(newIndent + StringTable.get(-12441) +
                hardwareVersion + StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12423) +
                firmwareVersion + StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12405) +
                uTCTime + StringTable.get(2569));

        // Closes the block at the caller's indent, so nested output lines up with the line that
        // opened it.
        sb.append(indent + StringTable.get(518));
    }
}
