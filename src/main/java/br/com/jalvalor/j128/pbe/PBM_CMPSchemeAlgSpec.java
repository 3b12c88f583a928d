package br.com.jalvalor.j128.pbe;

import I.StringTable;

import java.util.HashSet;
import java.util.Set;

/**
 * Immutable description of one CMP scheme: MAC and digest names, their OIDs, and the MAC key size.
 */
public class PBM_CMPSchemeAlgSpec {

    private String macAlg;

    private String macOid;

    private String digestAlg;

    private String digestOid;

    private int keySize;

    /**
     * Creates client algorithm description.
     * 
     * @param mac MAC algorithm name
     * 
     * @param macOid MAC algorithm OID
     * 
     * @param keySize Mac key size
     * 
     * @param digest Digest algorithm name
     * 
     * @param digestOid Digest algorithm OID
     */

    public PBM_CMPSchemeAlgSpec(String mac, String macOid, int keySize,
            String digest, String digestOid) { 
        this.macAlg = mac;
        this.macOid = macOid;
        this.digestAlg = digest;
        this.digestOid = digestOid;
        this.keySize = keySize;
    }

    public String getMacAlg() {
        return macAlg;
    }

    public String getMacOid() {
        return macOid;
    }

    public String getDigestAlg() {
        return digestAlg;
    }

    public String getDigestOid() {
        return digestOid;
    }

    /**
     * Returns MAC key size.
     */

    public int getMacKeySize() {
        // Passed to CMPKDF as the derived key length; the built-in registration uses 20.
        return keySize;
    }

    /**
     * Calculates aliases for scheme, built from the digest and MAC algorithm names.
     * 
     * @return Set of aliases
     */

    public Set getAliases() {
        Set aliases = new HashSet();
        // One alias only, built from a fixed prefix, the digest name, a separator and the MAC
        // name, so it changes if either name changes.
        aliases.add(StringTable.get(-32656) + digestAlg + StringTable.get(32486) + macAlg);
        return aliases;
    }
}
