/*
 * Holds the library-wide values: interface version, manufacturer id, flags, library description
 * and library version. It also renders them as indented text. All five are set in the constructor,
 * and no method here changes them. toString() starts with an empty indent and delegates to
 * toString(StringBuffer, String), which appends one labelled line per value built from
 * StringTable.get pieces.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

public class CryptokiInformation implements Serializable {

    private Version version;

    private String manufacturerID;

    private CryptokiInformationFlags flags;

    private String libraryDescription;

    private Version libraryVersion;

    public CryptokiInformation(final Version version, final String manufacturerID, final CryptokiInformationFlags flags,
            final String libraryDescription, final Version libraryVersion) {
        this.version = version;
        this.manufacturerID = manufacturerID;
        this.flags = flags;
        this.libraryDescription = libraryDescription;
        this.libraryVersion = libraryVersion;
    }

    public Version getVersion() {
        return version;
    }

    public String getManufacturerID() {
        return manufacturerID;
    }

    public CryptokiInformationFlags getFlags() {
        return flags;
    }

    public String getLibraryDescription() {
        return libraryDescription;
    }

    public Version getLibraryVersion() {
        return libraryVersion;
    }

    public String toString() {
        StringBuffer str = new StringBuffer();
        toString(str, "");
        return str.toString();
    }

    /**
     * Value lines use indent plus one further StringTable piece, while the closing piece uses the
     * caller's indent alone. A parent can therefore nest this block in its own output by passing
     * its own deeper indent.
     */
    public void toString(StringBuffer str, String indent) {
        String subIndent = indent + StringTable.get(5949);
        str.append(StringTable.get(-11744));

        str.append(subIndent + StringTable.get(-22020) + version + StringTable.get(2569));
        str.append(subIndent + StringTable.get(-11976) + manufacturerID + StringTable.get(2569));
        str.append(subIndent + StringTable.get(-13620) + flags + StringTable.get(2569));
        str.append(subIndent + StringTable.get(-11722) + libraryDescription + StringTable.get(2569));
        str.append(subIndent + StringTable.get(-11701) + libraryVersion + StringTable.get(2569));

        str.append(indent + StringTable.get(518));
    }
}
