/*
 * Maps numeric key-algorithm codes to names and back. A static block fills two tables from
 * StringTable: descriptions, from code to name, and nameMap, from name to code. Each instance
 * wraps one code and uses the tables for parsing, name lookup and display, and shared constants
 * exist for each listed code. Equality and hashing depend on the code alone.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

public class KeyAlgType implements Serializable{
    /**
     * Code-to-name table keyed by Long. getJavaName and toString read it, and any code never put
     * here yields null from getJavaName.
     */
    private static final Map descriptions;
    /**
     * Name-to-code table, read only by the String constructor. Its keys are the table strings
     * exactly as returned, so a lookup matches only when the trimmed, upper-cased input equals one
     * of them character for character.
     */
    private static final Map nameMap;
    
    public static final long RSA = 0L;
    public static final long DSA = 1L;
    public static final long DH = 2L;
    /**
     * ECDSA and EC share code 3, and further down CAST5 and CAST128 share 24, so each pair names a
     * single algorithm code.
     */
    public static final long ECDSA = 3L;
    public static final long EC = 3L;
    public static final long X9_42_DH = 4L;
    public static final long KEA = 5L;
    public static final long GENERIC_SECRET = 16L;
    public static final long RC2 = 17L;
    public static final long RC4 = 18L;
    public static final long DES = 19L;
    public static final long DES2 = 20L;
    public static final long DES3 = 21L;
    public static final long CAST = 22L;
    public static final long CAST3 = 23L;
    public static final long CAST5 = 24L;
    public static final long CAST128 = 24L;
    public static final long RC5 = 25L;
    public static final long IDEA = 26L;
    public static final long SKIPJACK = 27L;
    public static final long BATON = 28L;
    public static final long JUNIPER = 29L;
    public static final long CDMF = 30L;
    public static final long AES = 31L;
    /**
     * This value is the most negative int held in a long, so the int cast in hashCode keeps it
     * unchanged.
     */
    public static final long VENDOR_DEFINED = -2147483648L;

    static {
        // Both tables are created and filled in this block, which comes before the TYPE_ constants
        // in the class body. Static initialisation runs in text order, so the maps are filled
        // before any shared instance is built.
        descriptions = new HashMap();
        nameMap = new HashMap();

        descriptions.put(new Long(RSA), StringTable.get(31071));
        nameMap.put(StringTable.get(31071), new Long(RSA));

        descriptions.put(new Long(DSA), StringTable.get(22345));
        nameMap.put(StringTable.get(22345), new Long(DSA));

        descriptions.put(new Long(DH), StringTable.get(22651));
        nameMap.put(StringTable.get(22651), new Long(DH));

        descriptions.put(new Long(ECDSA), StringTable.get(-14462));
        nameMap.put(StringTable.get(-14462), new Long(ECDSA));

        // EC reuses ECDSA's code, so this put replaces the description stored for 3. nameMap keeps
        // both names, each mapping to 3.
        descriptions.put(new Long(EC), StringTable.get(-11111));
        nameMap.put(StringTable.get(-11111), new Long(EC));

        descriptions.put(new Long(X9_42_DH), StringTable.get(-11108));
        nameMap.put(StringTable.get(-11108), new Long(X9_42_DH));

        descriptions.put(new Long(KEA), StringTable.get(22623));
        nameMap.put(StringTable.get(22623), new Long(KEA));

        descriptions.put(new Long(GENERIC_SECRET), StringTable.get(-11099));
        nameMap.put(StringTable.get(-11099), new Long(GENERIC_SECRET));

        descriptions.put(new Long(RC2), StringTable.get(-31962));
        nameMap.put(StringTable.get(-31962), new Long(RC2));

        descriptions.put(new Long(RC4), StringTable.get(22439));
        nameMap.put(StringTable.get(22439), new Long(RC4));

        descriptions.put(new Long(DES), StringTable.get(-30028));
        nameMap.put(StringTable.get(-30028), new Long(DES));

        descriptions.put(new Long(DES2), StringTable.get(-11084));
        nameMap.put(StringTable.get(-11084), new Long(DES2));

        descriptions.put(new Long(DES3), StringTable.get(22541));
        nameMap.put(StringTable.get(22541), new Long(DES3));

        descriptions.put(new Long(CAST), StringTable.get(-11079));
        nameMap.put(StringTable.get(-11079), new Long(CAST));

        descriptions.put(new Long(CAST3), StringTable.get(-11074));
        nameMap.put(StringTable.get(-11074), new Long(CAST3));

        descriptions.put(new Long(CAST5), StringTable.get(-11068));
        nameMap.put(StringTable.get(-11068), new Long(CAST5));

        // CAST128 reuses code 24, so its description replaces the one CAST5 stored. Both names
        // still map to 24 in nameMap.
        descriptions.put(new Long(CAST128), StringTable.get(-11062));
        nameMap.put(StringTable.get(-11062), new Long(CAST128));

        descriptions.put(new Long(RC5), StringTable.get(22462));
        nameMap.put(StringTable.get(22462), new Long(RC5));

        descriptions.put(new Long(IDEA), StringTable.get(22594));
        nameMap.put(StringTable.get(22594), new Long(IDEA));

        descriptions.put(new Long(SKIPJACK), StringTable.get(-11054));
        nameMap.put(StringTable.get(-11054), new Long(SKIPJACK));

        descriptions.put(new Long(BATON), StringTable.get(-11045));
        nameMap.put(StringTable.get(-11045), new Long(BATON));

        descriptions.put(new Long(JUNIPER), StringTable.get(-11039));
        nameMap.put(StringTable.get(-11039), new Long(JUNIPER));

        descriptions.put(new Long(CDMF), StringTable.get(-11031));
        nameMap.put(StringTable.get(-11031), new Long(CDMF));

        descriptions.put(new Long(AES), StringTable.get(-11026));
        nameMap.put(StringTable.get(-11026), new Long(AES));

        descriptions.put(new Long(VENDOR_DEFINED), StringTable.get(-17876));
        nameMap.put(StringTable.get(-17876), new Long(VENDOR_DEFINED));
    }
    
    /**
     * Shared instance for each code. Because equality compares codes only, TYPE_EC equals
     * TYPE_ECDSA and TYPE_CAST128 equals TYPE_CAST5.
     */
    public final static KeyAlgType TYPE_RSA = new KeyAlgType(RSA);
    public final static KeyAlgType TYPE_DSA = new KeyAlgType(DSA);
    public final static KeyAlgType TYPE_DH = new KeyAlgType(DH);
    public final static KeyAlgType TYPE_ECDSA = new KeyAlgType(ECDSA);
    public final static KeyAlgType TYPE_EC = new KeyAlgType(EC);
    public final static KeyAlgType TYPE_X9_42_DH = new KeyAlgType(X9_42_DH);
    public final static KeyAlgType TYPE_KEA = new KeyAlgType(KEA);
    public final static KeyAlgType TYPE_GENERIC_SECRET = new KeyAlgType(GENERIC_SECRET);
    public final static KeyAlgType TYPE_RC2 = new KeyAlgType(RC2);
    public final static KeyAlgType TYPE_RC4 = new KeyAlgType(RC4);
    public final static KeyAlgType TYPE_DES = new KeyAlgType(DES);
    public final static KeyAlgType TYPE_DES2 = new KeyAlgType(DES2);
    public final static KeyAlgType TYPE_DES3 = new KeyAlgType(DES3);
    public final static KeyAlgType TYPE_CAST = new KeyAlgType(CAST);
    public final static KeyAlgType TYPE_CAST3 = new KeyAlgType(CAST3);
    public final static KeyAlgType TYPE_CAST5 = new KeyAlgType(CAST5);
    public final static KeyAlgType TYPE_CAST128 = new KeyAlgType(CAST128);
    public final static KeyAlgType TYPE_RC5 = new KeyAlgType(RC5);
    public final static KeyAlgType TYPE_IDEA = new KeyAlgType(IDEA);
    public final static KeyAlgType TYPE_SKIPJACK = new KeyAlgType(SKIPJACK);
    public final static KeyAlgType TYPE_BATON = new KeyAlgType(BATON);
    public final static KeyAlgType TYPE_JUNIPER = new KeyAlgType(JUNIPER);
    public final static KeyAlgType TYPE_CDMF = new KeyAlgType(CDMF);
    public final static KeyAlgType TYPE_AES = new KeyAlgType(AES);
    public final static KeyAlgType TYPE_VENDOR_DEFINED = new KeyAlgType(VENDOR_DEFINED);

    /**
     * The only state of an instance. Both constructors set it, and equals, hashCode and the name
     * lookups all read it.
     */
    private long code;

    /**
     * Parses a name by trimming whitespace, upper-casing it and looking the result up in nameMap;
     * for example, " x " is looked up as "X". A null argument fails on trim() before the lookup.
     * An unknown name throws NoSuchAlgorithmException whose message carries the input as given,
     * not the trimmed form.
     */
    public KeyAlgType(String algorithmType) throws NoSuchAlgorithmException {
        Long keyType = (Long)nameMap.get(algorithmType.trim().toUpperCase());

        if(keyType == null) {
            throw new NoSuchAlgorithmException(StringTable.get(-11149) + algorithmType + StringTable.get(-11137));
        } else {
            code = keyType.longValue();
        }
        
    }

    /**
     * Accepts any code, including ones with no description. Such instances still compare and hash
     * normally, but getJavaName returns null for them.
     */
    public KeyAlgType(long code) {
        this.code = code;
    }

    public long getCode() {
        return code;
    }

    /**
     * Narrowing to int keeps every code from -2^31 to 2^31-1 unchanged. Equal codes always produce
     * equal hashes, which keeps hashCode consistent with equals.
     */
    public int hashCode() {
        return(int)code;
    }

    /**
     * Any object that is not a KeyAlgType, including null, is unequal. Because the test uses
     * instanceof, a subclass instance with the same code compares equal.
     */
    public boolean equals(Object o) {
        if (!(o instanceof KeyAlgType))
            return false;

        if(((KeyAlgType)o).code == code)
            return true;
        else
            return false;
    }
    
    /**
     * Returns the description stored for the code. For code 3 this is the EC entry, because it
     * overwrote ECDSA's, and for codes not in the table it returns null.
     */
    public String getJavaName() {
        return (String) descriptions.get(new Long(code));
    }

    /**
     * Builds a prefix followed by the code in lowercase hex, then appends the description when one
     * exists. For example, 31 becomes "1f", and VENDOR_DEFINED becomes "ffffffff80000000" because
     * Long.toHexString prints the two's-complement bits.
     */
    public String toString() {
        String result = StringTable.get(-11169);
        result += Long.toHexString(code);

        String desc = (String)descriptions.get(new Long(code));

        // A code without a description ends right after its hex digits and the closing string.
        if(desc == null)
            return result + StringTable.get(518);
        else
            return result + StringTable.get(-17601) + desc + StringTable.get(518);
    }
}
