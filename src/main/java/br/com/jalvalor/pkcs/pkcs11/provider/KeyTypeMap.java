package br.com.jalvalor.pkcs.pkcs11.provider;

import I.I_2;

import java.util.HashMap;
import java.util.Map;

/**
 * Two-way table between algorithm names and key type codes.
 */
public class KeyTypeMap {

    private final static Map algCodeToName = new HashMap();
    private final static Map algNameToCode = new HashMap();

    static {
        // Some codes have several names: 3, 0x15 and 0x18. Each name maps to its code, but a code
        // maps back to the name registered last. For 0x15 that is the third of its three names.
        register(I_2.I(72045), 0x00000000);
        register(I_2.I(76802), 0x00000001);
        register(I_2.I(76806), 0x00000002);
        register(I_2.I(-14462), 0x00000003);
        register(I_2.I(-11111), 0x00000003);
        register(I_2.I(-11108), 0x00000004);
        register(I_2.I(22623), 0x00000005);
        register(I_2.I(-11099), 0x00000010);
        register(I_2.I(74271), 0x00000011);
        register(I_2.I(76809), 0x00000012);
        register(I_2.I(74117), 0x00000013);
        register(I_2.I(-11084), 0x00000014);
        register(I_2.I(22541), 0x00000015);
        register(I_2.I(22589), 0x00000015);
        register(I_2.I(74154), 0x00000015);
        register(I_2.I(74344), 0x00000016);
        register(I_2.I(74383), 0x00000017);
        register(I_2.I(74423), 0x00000018);
        register(I_2.I(74465), 0x00000018);
        register(I_2.I(74307), 0x00000019);
        register(I_2.I(74194), 0x0000001A);
        register(I_2.I(76813), 0x0000001B);
        register(I_2.I(76822), 0x0000001C);
        register(I_2.I(76828), 0x0000001D);
        register(I_2.I(74506), 0x0000001E);
        register(I_2.I(74543), 0x0000001F);
    }

    /**
     * Re-registering a name or a code replaces only the old entry in that one direction.
     */
    public static void register(String algName, long code) {
        Long key = new Long(code);
        algCodeToName.put(key, algName);
        algNameToCode.put(algName, key);
    }

    public static String fromAlgType(long code) throws KeyTypeMapException {
        String algName = (String) algCodeToName.get(new Long(code));
        if (algName == null)
            throw new KeyTypeMapException(new StringBuffer(I_2.I(76766)).append(code).toString());
        return algName;
    }

    /**
     * Names must match exactly. Unlike KeyTranslator, they are not trimmed or upper-cased.
     */
    public static long fromName(String algName) throws KeyTypeMapException {
        Long code = (Long) algNameToCode.get(algName);
        if (code == null)
            throw new KeyTypeMapException(new StringBuffer(I_2.I(76729)).append(algName).append(I_2.I(574)).toString());
        return code.longValue();
    }
}
