package br.com.jalvalor.j128.pbe;

import I.StringTable;

import java.util.HashSet;
import java.util.Set;

/**
 * Helper class for holding algorithm specifications.
 *
 */

public class PBM_PKCS12SchemeAlgSpec 
{
    
    private String macAlg;
    private String digestAlg;
    /**
     * Derived MAC key length in bytes.
     */
    private int keySize;
    /**
     * Digest block size in bytes, the unit PKCS12KDF pads salt and password to; 64 for the
     * built-in SHA-1 spec.
     */
    private int mdInputSize;

    /**
     * Creates client algorithm description.
     */
    public PBM_PKCS12SchemeAlgSpec(String macAlg, String digestAlg, 
                                int keySize, int mdInputSize)
    {
        this.macAlg=macAlg;
        this.digestAlg=digestAlg;
        this.keySize=keySize;
        this.mdInputSize = mdInputSize;
    }

    public String getMacAlg()
    {
        return macAlg;
    }


    public String getDigestAlg()
    {
        return digestAlg;
    }

    /**
     * Calculates aliases for scheme, built from the digest and MAC algorithm names.
     * 
     * @return Set of aliases
     */

    public Set getAliases()
    {
        Set aliases = new HashSet();
        // One alias built from a fixed prefix, the digest name, a separator and the MAC name.
        aliases.add(StringTable.get(-29605) + digestAlg + StringTable.get(32486) + macAlg);
        return aliases;
    }

    public int getMdInputSize() {
        return mdInputSize;
    }

    public int getKeySize() {
        return keySize;
    }
}
