/*
 * Two-way lookup between key algorithm names and numeric key type codes, filled with a fixed set
 * in the static initializer and extendable through register. Several names share a code, so
 * fromName works for every registered name, while fromAlgType returns only one name per code.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import I.StringTable;

import java.util.HashMap;
import java.util.Map;

public class KeyTypeMap {

    /**
     * Code to name; for a code registered more than once, the name registered last wins. Example:
     * 0x15 is registered three times, so fromAlgType(0x15) returns the third name.
     */
    private final static Map algCodeToName = new HashMap();
    /**
     * Name to code; names are used exactly as given, with no trimming or case change, so lookups
     * must match exactly.
     */
    private final static Map algNameToCode = new HashMap();

    static {
        register(StringTable.get(72045), 0x00000000);
        register(StringTable.get(76802), 0x00000001);
        register(StringTable.get(76806), 0x00000002);
        register(StringTable.get(-14462), 0x00000003);
        register(StringTable.get(-11111), 0x00000003);
        register(StringTable.get(-11108), 0x00000004);
        register(StringTable.get(22623), 0x00000005);
        register(StringTable.get(-11099), 0x00000010);
        register(StringTable.get(74271), 0x00000011);
        register(StringTable.get(76809), 0x00000012);
        register(StringTable.get(74117), 0x00000013);
        register(StringTable.get(-11084), 0x00000014);
        register(StringTable.get(22541), 0x00000015);
        register(StringTable.get(22589), 0x00000015);
        register(StringTable.get(74154), 0x00000015);
        register(StringTable.get(74344), 0x00000016);
        register(StringTable.get(74383), 0x00000017);
        register(StringTable.get(74423), 0x00000018);
        register(StringTable.get(74465), 0x00000018);
        register(StringTable.get(74307), 0x00000019);
        register(StringTable.get(74194), 0x0000001A);
        register(StringTable.get(76813), 0x0000001B);
        register(StringTable.get(76822), 0x0000001C);
        register(StringTable.get(76828), 0x0000001D);
        register(StringTable.get(74506), 0x0000001E);
        register(StringTable.get(74543), 0x0000001F);
    }

    /**
     * A later registration overwrites earlier entries in both maps, including the built-in ones.
     */
    public static void register(String algName, long code) {
        Long key = new Long(code);
        algCodeToName.put(key, algName);
        algNameToCode.put(algName, key);
    }

    /**
     * An unknown code throws KeyTypeMapException naming the code instead of returning null.
     */
    public static String fromAlgType(long code) throws KeyTypeMapException {
        String algName = (String) algCodeToName.get(new Long(code));
        if (algName == null)
            throw new KeyTypeMapException(new StringBuffer(StringTable.get(76766)).append(code).toString());
        return algName;
    }

    public static long fromName(String algName) throws KeyTypeMapException {
        Long code = (Long) algNameToCode.get(algName);
        if (code == null)
            throw new KeyTypeMapException(new StringBuffer(StringTable.get(76729)).append(algName).append(StringTable.get(574)).toString());
        return code.longValue();
    }
}
