package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.CryptokiFunctions;
import br.com.jalvalor.pkcs.pkcs11.GetSlotInfoResult;
import br.com.jalvalor.pkcs.pkcs11.SlotId;
import br.com.jalvalor.pkcs.pkcs11.SlotInformation;

import org.apache.log4j.Category;

/**
 * Class that represents a token reader (a 'slot').
 * The functions that operate on the token reader are accessible from here.
 * The token (if present) is represented by an instance of class
 * {@link Token}.
 */
public class Slot {

    private static final Category cat;

    static {
        try {
            // A failed class lookup aborts initialisation with NoClassDefFoundError.
            cat = Category.getInstance(Class.forName(StringTable.get(69461)).getName());
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /** The reference to the Cryptoki object that represents the PKCS#11
     *  library. */
    private final Cryptoki  lib;

    /** The slotId of the slot. */
    private final SlotId slotId;

    /** Constructor. */
    public Slot(Cryptoki lib, SlotId slotId) {
        this.lib = lib;
        this.slotId = slotId;
    }

    /** Get the slotId of the token reader. */
    public SlotId getSlotId() {
        return slotId;
    }

    /** Get the Cryptoki object that represents the PKCS#11 library. */
    public Cryptoki getLib() {
        return lib;
    }

    /** Check if a token is present in the slot. */
    public boolean isTokenPresent() {
        // Any failure to read the slot information counts as no token, so this method never
        // throws.
        try {
            return getSlotInformation().getFlags().isTokenPresent();
        } catch (CryptokiException e) {
            return false;
        }
    }

    /** Get the token that is associated with a slot. Note that a token is only
     * 'present' if there is something in the token reader.
     *
     * @throws TokenNotPresentException if there is no token present.
     */
    public Token getToken() throws TokenNotPresentException {
        // Presence is checked only at call time, and each call builds a new Token. The token may
        // still be removed after this check.
        if (!isTokenPresent()) {
            throw new TokenNotPresentException(StringTable.get(84226)+
            		slotId);
        }
        return new Token(this);
    }

    /** Get information about the token reader. */
    public SlotInformation getSlotInformation() throws CryptokiException {
        GetSlotInfoResult result = getFunctions().getSlotInfo(slotId);
        // A nonzero return value is raised together with the original return value.
        if (result.getResult().getValue() != 0L) {
            throw new CryptokiException(StringTable.get(84253), result.getResult());
        }
        return result.getInfo();
    }

	/** Get the functions that the token supports. */
    public CryptokiFunctions getFunctions() {
        return lib.getFunctions();
    }

}
