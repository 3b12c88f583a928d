/*
 * Describes password-based schemes of two types, MAC (PBMAC) and encryption (PBE), each with a
 * name, an optional OID, a parameter spec class and a key-size rule, and keeps two static
 * registries of them, one by name and one by OID. The static initializer registers seven schemes
 * at class load; register always fills the name map but fills the OID map only when an OID is
 * present. The listing methods copy keys or values into fresh arrays sized from the maps, and
 * toString writes a nested description that includes the key-size calculator's own output.
 */
package br.com.jalvalor.j128.pbe;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs5.asn1.PKCS5v20Constants;

import java.security.spec.AlgorithmParameterSpec;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import javax.crypto.spec.RC2ParameterSpec;

public class PBKDF2EngineScheme {

	public static final int PBMAC = 0;
	public static final int PBE = 1;
	/**
	 * Indexed by the type field, so type must be PBMAC (0) or PBE (1); any other value makes
	 * getTypeName, getTypeNames and toString throw ArrayIndexOutOfBoundsException.
	 */
	static final String[] typeName = { StringTable.get(22949), StringTable.get(22916) };

	public static final String RC2_ALG_NAME = "RC2";
	public static final String RC2_OID = PKCS5v20Constants.RC2CBC.toString();
	public static final String RC2_40_ALG_NAME = "RC2-40";
	public static final String RC2_64_ALG_NAME = "RC2-64";
	public static final String RC2_128_ALG_NAME = "RC2-128";
	/**
	 * In bytes, since the RC2 calculator below returns it directly when no spec is given.
	 */
	public static final int RC2_DEFAULT_KEY_SIZE = 32;

	public static final String DES_ALG_NAME = "DES";
	public static final String DES_OID = PKCS5v20Constants.DESCBC.toString();
	public static final int DES_KEY_SIZE = 8;

	public static final String TRIPLE_DES_ALG_NAME = "TripleDES";
	public static final int TRIPLE_DES_KEY_SIZE = 24;
	public static final String TRIPLE_DES_OID = PKCS5v20Constants.DES_EDE3_CBC.toString();
	
	public static final String HMAC_SHA1_ALG_NAME = "HMACwithSHA1";
	public static final String HMAC_SHA1_OID = PKCS5v20Constants.ID_HMACWITHSHA1.toString();
	public static final int HMAC_SHA1_KEY_SIZE = 20;
	

	/**
	 * Both maps are declared ahead of the static block, so they exist when it calls register.
	 */
	private static Map schemesByName = new HashMap();
	private static Map schemesByOid = new HashMap();
	
	static {
		register(new PBKDF2EngineScheme(PBE, DES_OID, StringTable.get(-31998), classForName(StringTable.get(24128)), DES_KEY_SIZE));
		register(new PBKDF2EngineScheme(PBE, TRIPLE_DES_OID, StringTable.get(-31994), classForName(StringTable.get(24128)), TRIPLE_DES_KEY_SIZE));
		// These three entries share the spec class of the RC2_OID entry but have no OID, so they
		// can be found only by name; their fixed sizes are 5, 8 and 16 bytes.
		register(new PBKDF2EngineScheme(PBE, null, StringTable.get(-31984), classForName(StringTable.get(24041)), 5));
		register(new PBKDF2EngineScheme(PBE, null, StringTable.get(-31977), classForName(StringTable.get(24041)), 8));
		register(new PBKDF2EngineScheme(PBE, null, StringTable.get(-31970), classForName(StringTable.get(24041)), 16));
		register(new PBKDF2EngineScheme(PBE, RC2_OID, StringTable.get(-31962), classForName(StringTable.get(24041)), 
				new PBKDF2KeySizeCalculator() {
					// Without a spec the size falls back to 32 bytes; with one it is the RC2
					// effective key bits divided by 8, so 128 bits gives 16 bytes. A spec of any
					// other class fails the cast.
					public int getKeySize(AlgorithmParameterSpec spec) {
						if (spec == null)
							return RC2_DEFAULT_KEY_SIZE;
						else
							return ((RC2ParameterSpec)spec).getEffectiveKeyBits()/8;
					}

					public void toString(StringBuffer buf, String off) {
						buf.append(StringTable.get(-31927));
					}
				}));
		// The MAC entry has no parameter spec class, so toString takes its null branch for it.
		register(new PBKDF2EngineScheme(PBMAC, HMAC_SHA1_OID, StringTable.get(-31958), null, HMAC_SHA1_KEY_SIZE));
	}

	// Resolves a parameter spec class, failing class initialization if it is missing
	private static Class classForName(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}
	
	public static void register(PBKDF2EngineScheme engScheme) {
		// Registering a name or OID already present replaces the earlier scheme in that map.
		schemesByName.put(engScheme.getAlgName(), engScheme);
		if (engScheme.getOid() != null)
			schemesByOid.put(engScheme.getOid(), engScheme);
	}
	
	public static PBKDF2EngineScheme getSchemeByName(String algName) {
		return (PBKDF2EngineScheme)(schemesByName.get(algName));
	}
	
	public static PBKDF2EngineScheme getSchemeByOid(String oid) {
		return (PBKDF2EngineScheme)(schemesByOid.get(oid));
	}
	
	public static PBKDF2EngineScheme[] getSchemes() {
		// The array is sized from the map first, so toArray fills it in place instead of
		// allocating another.
		PBKDF2EngineScheme[] schemes = new PBKDF2EngineScheme[schemesByName.size()];
		schemesByName.values().toArray(schemes);
		return schemes;
	}
	
	public static String[] getSchemeNames() {
		String[] result = new String[schemesByName.size()];
		schemesByName.keySet().toArray(result);
		return result;
	}
	
	public static String[] getTypeNames() {
		String[] result = new String[schemesByName.size()];
		int i = 0;
		for (Iterator it = schemesByName.values().iterator(); it.hasNext();) {
			// Walks values() just as getSchemes does, so for an unchanged map the i-th type name
			// belongs to the i-th scheme returned there.
			result[i++] = typeName[((PBKDF2EngineScheme)(it.next())).getType()];
		}
		return result;
	}
	
	public static String[] getSchemeOids() {
		// Sized from the OID map, so it holds fewer entries than getSchemeNames whenever a scheme
		// was registered without an OID.
		String[] result = new String[schemesByOid.size()];
		schemesByOid.keySet().toArray(result);
		return result;
	}
	
	
	private int type;
	private String algName;
	private String oid;
	private PBKDF2KeySizeCalculator keySizeCalculator;
	private Class specClass;
	
	/**
	 * The calculator is stored as given and toString calls it without a null check, so callers
	 * must pass one.
	 */
	public PBKDF2EngineScheme(int type, String oid, String algName, Class specClass, PBKDF2KeySizeCalculator keySizeCalculator) {
		this.type = type;
		this.oid = oid;
		this.algName = algName;
		this.keySizeCalculator = keySizeCalculator;
		this.specClass = specClass;
	}

	/**
	 * Wraps a constant size in a PBKDF2FixedKeySizeCalculator so fixed and spec-dependent sizes
	 * are read the same way through getKeySizeCalculator.
	 */
	public PBKDF2EngineScheme(int type, String oid, String algName, Class specClass, int keySize) {
		this(type, oid, algName, specClass, new PBKDF2FixedKeySizeCalculator(keySize));
	}

	public String getAlgName() {
		return algName;
	}

	public PBKDF2KeySizeCalculator getKeySizeCalculator() {
		return keySizeCalculator;
	}

	public String getOid() {
		return oid;
	}

	public Class getSpecClass() {
		return specClass;
	}

	public int getType() {
		return type;
	}

	public String getTypeName() {
		return typeName[type];
	}

	/**
	 * Appends to buf instead of building a new string, putting off before each field; the
	 * calculator receives a longer prefix so its text nests under this scheme's.
	 */
	public void toString(StringBuffer buf, String off) {
		buf.append(StringTable.get(2569)).append(off).append(StringTable.get(-32107));
		buf.append(off).append(StringTable.get(-32086)).append(type).append(StringTable.get(12897)).append(typeName[type]).append(StringTable.get(2569));
		buf.append(off).append(StringTable.get(-32077)).append(algName).append(StringTable.get(27273)).append(oid).append(StringTable.get(2569));
		if (specClass != null)
			buf.append(off).append(StringTable.get(-32066)).append(specClass.getName()).append(StringTable.get(2569));
		else
			buf.append(off).append(StringTable.get(-32053));
		buf.append(off).append(StringTable.get(-32035));
		keySizeCalculator.toString(buf, off+StringTable.get(2597));
		buf.append(StringTable.get(2569)).append(off).append(StringTable.get(518));
	}
	
	public String toString() {
		StringBuffer str = new StringBuffer();
		// Starts the nesting with an empty prefix.
		toString(str, "");
		return str.toString();
	}
	
}
