package br.com.jalvalor.pkcs.pkcs11;

import I.I_2;

import java.io.Serializable;

/**
 * Fields are set only in the constructor and there are no setters. The Version and flags objects
 * are kept exactly as passed.
 */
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
     * Appends to a caller's buffer so the output can nest inside another object's text. indent
     * prefixes the closing line, and subIndent, one step deeper, prefixes each field line. Null
     * fields print as "null" through string concatenation.
     */
    public void toString(StringBuffer str, String indent) {
        String subIndent = indent + I_2.I(5949);
        str.append(I_2.I(-11744));

        str.append(subIndent + I_2.I(-22020) + version + I_2.I(2569));
        str.append(subIndent + I_2.I(-11976) + manufacturerID + I_2.I(2569));
        str.append(subIndent + I_2.I(-13620) + flags + I_2.I(2569));
        str.append(subIndent + I_2.I(-11722) + libraryDescription + I_2.I(2569));
        str.append(subIndent + I_2.I(-11701) + libraryVersion + I_2.I(2569));

        str.append(indent + I_2.I(518));
    }
}
