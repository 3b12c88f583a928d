package br.com.jalvalor.j128.pbe;

import I.StringTable;

/**
 * This class associates a PRF algorithm of the PBKDF2 scheme to a encryption
 * engine algorithm of a PBE or MAC scheme.
 */
public class PBKDF2Scheme {

    /**
     * Both fields are set only in the constructor.
     */
    private PBKDF2PrfScheme prfScheme;

    private PBKDF2EngineScheme engineScheme;

    /**
     * It creates an association between a PRF scheme and an engine scheme.
     * 
     * @param prfScheme
     *                the PRF scheme for this PBKDF2 scheme.
     * @param engineScheme
     *                the engine scheme for this PBKDF2 scheme.
     */
    public PBKDF2Scheme(PBKDF2PrfScheme prfScheme,
	    PBKDF2EngineScheme engineScheme) {
	this.prfScheme = prfScheme;
	this.engineScheme = engineScheme;
    }

    public PBKDF2PrfScheme getPrfScheme() {
	return prfScheme;
    }

    public PBKDF2EngineScheme getEngineScheme() {
	return engineScheme;
    }

    /**
     * The alias is the engine type name, then the PRF name, a separator and the engine algorithm
     * name. It is the key under which PBKDF2SchemeFactory stores this scheme, so changing this
     * format changes every alias looked up there.
     */
    public String getAlias() {
	return engineScheme.getTypeName() + prfScheme.getAlgName()
		+ StringTable.get(-31822)
		+ engineScheme.getAlgName();
    }

    /**
     * Inserts a textual representation of this instance into the
     * <code>sb</code> StringBuffer.
     * 
     * @param sb
     *                buffer to insert this object representation.
     * @param indent
     *                an indentation string to be used as prefix. Can be a empty
     *                string.
     */
    public void toString(StringBuffer sb, String indent) {
	// Nested schemes receive a deeper indent, although the PRF scheme ignores it.
	sb.append(StringTable.get(2569)).append(indent).append(StringTable.get(-31901));
	sb.append(indent).append(StringTable.get(-31886));
	prfScheme.toString(sb, indent + StringTable.get(2597));
	sb.append(StringTable.get(2569)).append(indent).append(StringTable.get(-31873));
	engineScheme.toString(sb, indent + StringTable.get(2597));
	sb.append(StringTable.get(2569)).append(indent).append(StringTable.get(518));
    }

    /**
     * Returns a textual representation of this object. This functionality
     * internally uses the {@link #toString(StringBuffer, String)} method.
     * 
     * @return textual representation of this object.
     */
    public String toString() {
	StringBuffer sb = new StringBuffer();
	toString(sb, "");
	return sb.toString();
    }

}
