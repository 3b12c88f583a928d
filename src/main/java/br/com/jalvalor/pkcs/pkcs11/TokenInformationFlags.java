/*
 * Holds eighteen boolean token flags that are fixed at construction and read back through one
 * getter per flag. It also prints them as an indented block. The no-argument toString starts with
 * an empty indent and hands off to toString(StringBuffer, String). That method writes a header,
 * then one line per flag one level deeper, then closing text at the caller's indent.
 * TokenInformation calls the two-argument form with its own deeper indent, so this block nests
 * inside its output.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

/**
 * Read-only set of token flags. Each is fixed by the constructor and has no setter.
 */
public class TokenInformationFlags implements Serializable {

    /**
     * The fields are not final, but only the constructor assigns them. Default serialization
     * writes all eighteen, since none is transient.
     */
    private boolean randomNumberGenerator;
    private boolean writeProtected;
    private boolean loginRequired;
    private boolean userPINInitialized;
    private boolean restoreKeyNotNeeded;
    private boolean clockOnToken;
    private boolean protectedAuthenticationPath;
    private boolean doDualOperations;
    private boolean tokenInitialized;
    private boolean secondaryAuthentication;
    private boolean userPINCountLow;
    private boolean userPINFinalTry;
    private boolean userPINLocked;
    private boolean userPINToBeChanged;
    private boolean sOPinCountLow;
    private boolean sOPinFinalTry;
    private boolean sOPinLocked;
    private boolean sOPinToBeChanged;


    /**
     * The eighteen parameters are all boolean, so arguments passed in the wrong order compile
     * without error. Each one is assigned to the field of the same name.
     */
    public TokenInformationFlags(boolean randomNumberGenerator,
                                 boolean writeProtected,
                                 boolean loginRequired,
                                 boolean userPINInitialized,
                                 boolean restoreKeyNotNeeded,
                                 boolean clockOnToken,
                                 boolean protectedAuthenticationPath,
                                 boolean doDualOperations,
                                 boolean tokenInitialized,
                                 boolean secondaryAuthentication,
                                 boolean userPINCountLow,
                                 boolean userPINFinalTry,
                                 boolean userPINLocked,
                                 boolean userPINToBeChanged,
                                 boolean sOPinCountLow,
                                 boolean sOPinFinalTry,
                                 boolean sOPinLocked,
                                 boolean sOPinToBeChanged) {

        super();

        // Each assignment copies a parameter into the field of the same name. Adding a flag means
        // adding a field, a parameter, an assignment, a getter and a print line, and keeping the
        // same position in each list.
        this.randomNumberGenerator = randomNumberGenerator;
        this.writeProtected = writeProtected;
        this.loginRequired = loginRequired;
        this.userPINInitialized = userPINInitialized;
        this.restoreKeyNotNeeded = restoreKeyNotNeeded;
        this.clockOnToken = clockOnToken;
        this.protectedAuthenticationPath = protectedAuthenticationPath;
        this.doDualOperations = doDualOperations;
        this.tokenInitialized = tokenInitialized;
        this.secondaryAuthentication = secondaryAuthentication;
        this.userPINCountLow = userPINCountLow;
        this.userPINFinalTry = userPINFinalTry;
        this.userPINLocked = userPINLocked;
        this.userPINToBeChanged = userPINToBeChanged;
        this.sOPinCountLow = sOPinCountLow;
        this.sOPinFinalTry = sOPinFinalTry;
        this.sOPinLocked = sOPinLocked;
        this.sOPinToBeChanged = sOPinToBeChanged;
    }


    /**
     * Getter prefixes differ by flag (has, is, can). Callers must use the exact name, for example
     * canDoDualOperations for the doDualOperations field.
     */
    public boolean hasRandomNumberGenerator() {
        return randomNumberGenerator;
    }


    public boolean isWriteProtected() {
        return writeProtected;
    }


    public boolean isLoginRequired() {
        return loginRequired;
    }


    public boolean isUserPINInitialized() {
        return userPINInitialized;
    }


    /**
     * The stored value is returned without negation. True here means the restoreKeyNotNeeded
     * argument was true.
     */
    public boolean isRestoreKeyNotNeeded() {
        return restoreKeyNotNeeded;
    }


    public boolean hasClockOnToken() {
        return clockOnToken;
    }


    public boolean hasProtectedAuthenticationPath() {
        return protectedAuthenticationPath;
    }


    public boolean canDoDualOperations() {
        return doDualOperations;
    }


    public boolean isTokenInitialized() {
        return tokenInitialized;
    }


    public boolean hasSecondaryAuthentication() {
        return secondaryAuthentication;
    }


    public boolean isUserPINCountLow() {
        return userPINCountLow;
    }


    public boolean isUserPINFinalTry() {
        return userPINFinalTry;
    }


    public boolean isUserPINLocked() {
        return userPINLocked;
    }


    public boolean isUserPINToBeChanged() {
        return userPINToBeChanged;
    }


    /**
     * The four SO getters are spelled isSOPin..., while their fields begin with a lowercase s.
     * Renaming one side does not rename the other.
     */
    public boolean isSOPinCountLow() {
        return sOPinCountLow;
    }


    public boolean isSOPinFinalTry() {
        return sOPinFinalTry;
    }


    public boolean isSOPinLocked() {
        return sOPinLocked;
    }


    public boolean isSOPinToBeChanged() {
        return sOPinToBeChanged;
    }


    /**
     * @inheritDoc
     **/
    public String toString() {
        // Each call builds a new buffer. Because the fields never change after construction,
        // repeated calls give equal strings.
        StringBuffer sb = new StringBuffer();

        // With an empty indent, the flag lines get a single indent level and the closing text
        // starts at column zero.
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

        // One line per flag is written at one level deeper than the caller's indent.
        String newIndent = indent + StringTable.get(5949);

        // The header is appended with no indent, so it continues whatever the caller already wrote
        // on the current line. TokenInformation appends its own label text just before calling
        // this method.
        sb.append(StringTable.get(-12395));
        // Flags print as true or false, in the same order as the fields and constructor
        // parameters.
        sb.append(newIndent + StringTable.get(-12371) + randomNumberGenerator +
                StringTable.get(2569));
        // Every flag line has the same shape: the deeper indent, a label from StringTable, the
        // boolean value, and the same suffix used after every other line. A new flag line should
        // follow that shape so the block stays aligned.
        sb.append(newIndent + StringTable.get(-12348) + writeProtected +
                StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12332) + loginRequired +
                StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12317) + userPINInitialized +
                StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12297) + restoreKeyNotNeeded +
                StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12276) + clockOnToken +
                StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12262) + protectedAuthenticationPath +
                StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12233) + doDualOperations +
                StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12215) + tokenInitialized +
                StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12197) + secondaryAuthentication +
                StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12172) + userPINCountLow +
                StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12155) + userPINFinalTry +
                StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12138) + userPINLocked +
                StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12123) + userPINToBeChanged +
                StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12103) + sOPinCountLow +
                StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12088) + sOPinFinalTry +
                StringTable.get(2569));
        sb.append(newIndent + StringTable.get(-12073) + sOPinLocked +
                StringTable.get(2569));
        // The last flag line is followed directly by the closing text, with nothing in between.
        // Lines added after it still belong before the closing append.
        sb.append(newIndent + StringTable.get(-12060) + sOPinToBeChanged +
                StringTable.get(2569));

        // The closing text uses the caller's indent, so the block lines up inside TokenInformation
        // output.
        sb.append(indent + StringTable.get(518));
    }
}
