/*
 * Maps each of fourteen engine kinds to an integer code from 0 to 13, and that code indexes three
 * parallel tables: a display name, an engine base class and a property name. Instances come from
 * the shared constants, from a class by assignability, or from a property name by case-insensitive
 * match. Equality, hashing and ordering use only the code, so separately built instances with the
 * same code act as one key.
 */
package br.com.jalvalor.jca;

import I.StringTable;

public class EngineType implements Comparable {
	public static final int ALGORITHM_PARAMS_GEN = 0;
	public static final int ALGORITHM_PARAMS = 1;
	public static final int CERT_FACTORY = 2;
	public static final int CIPHER = 3;
	public static final int KEY_AGREEMENT = 4;
	public static final int KEY_FACTORY = 5;
	public static final int KEY_GEN = 6;
	public static final int KEY_PAIR_GEN = 7;
	public static final int KEY_STORE = 8;
	public static final int MAC = 9;
	public static final int MESSAGE_DIGEST = 10;
	public static final int SECRET_KEY_FACTORY = 11;
	public static final int SECURE_RANDOM = 12;
	public static final int SIGNATURE = 13;

	public static final EngineType TYPE_ALGORITHM_PARAMS_GEN = new EngineType(ALGORITHM_PARAMS_GEN);
	public static final EngineType TYPE_ALGORITHM_PARAMS = new EngineType(ALGORITHM_PARAMS);
	public static final EngineType TYPE_CERT_FACTORY = new EngineType(CERT_FACTORY);
	public static final EngineType TYPE_CIPHER = new EngineType(CIPHER);
	public static final EngineType TYPE_KEY_AGREEMENT = new EngineType(KEY_AGREEMENT);
	public static final EngineType TYPE_KEY_FACTORY = new EngineType(KEY_FACTORY);
	public static final EngineType TYPE_KEY_GEN = new EngineType(KEY_GEN);
	public static final EngineType TYPE_KEY_PAIR_GEN = new EngineType(KEY_PAIR_GEN);
	public static final EngineType TYPE_KEY_STORE = new EngineType(KEY_STORE);
	public static final EngineType TYPE_MAC = new EngineType(MAC);
	public static final EngineType TYPE_MESSAGE_DIGEST = new EngineType(MESSAGE_DIGEST);
	public static final EngineType TYPE_SECRET_KEY_FACTORY = new EngineType(SECRET_KEY_FACTORY);
	public static final EngineType TYPE_SECURE_RANDOM = new EngineType(SECURE_RANDOM);
	public static final EngineType TYPE_SIGNATURE = new EngineType(SIGNATURE);

	/**
	 * All three tables must keep fourteen entries in code order, because getPropertyName and
	 * toString index them directly by code; a missing or reordered entry gives wrong names or an
	 * ArrayIndexOutOfBoundsException.
	 */
	private static String[] engineTypeName = new String[] { StringTable.get(641), StringTable.get(662), StringTable.get(679), StringTable.get(692),
			StringTable.get(699), StringTable.get(713), StringTable.get(725), StringTable.get(733), StringTable.get(746), StringTable.get(756), StringTable.get(760), StringTable.get(775),
			StringTable.get(794), StringTable.get(808) };

	/**
	 * These classes are resolved during class initialization, so the first name that cannot be
	 * resolved stops EngineType from initializing at all.
	 */
	private static final Class engineClasses[] = new Class[] { loadClass(StringTable.get(818)), loadClass(StringTable.get(863)),
			loadClass(StringTable.get(900)), loadClass(StringTable.get(941)), loadClass(StringTable.get(964)), loadClass(StringTable.get(993)),
			loadClass(StringTable.get(1021)), loadClass(StringTable.get(1050)), loadClass(StringTable.get(1084)), loadClass(StringTable.get(1110)),
			loadClass(StringTable.get(1130)), loadClass(StringTable.get(1161)), loadClass(StringTable.get(1194)), loadClass(StringTable.get(1224)) };

	private static final String[] propertyNames = new String[] { StringTable.get(1251), StringTable.get(1279), StringTable.get(1299), StringTable.get(1318),
			StringTable.get(1325), StringTable.get(1338), StringTable.get(1349), StringTable.get(1362),
			StringTable.get(1379), StringTable.get(1388), StringTable.get(1392),
			StringTable.get(1406), StringTable.get(1423), StringTable.get(1436) };

	private int code;

	private EngineType(int code) {
		this.code = code;
	}

	// Resolves an engine class by name; a missing class is treated as a linkage error.
	private static Class loadClass(String name) {
		try {
			return Class.forName(name);
		} catch (ClassNotFoundException e) {
			throw new NoClassDefFoundError(e.getMessage());
		}
	}

	/**
	 * Unlike the String constructor, this lookup does not trim its input, and it returns null
	 * instead of throwing when nothing matches; a null name throws NullPointerException.
	 */
	static EngineType getInstance(String propertyName) {
		for (int i = 0; i < propertyNames.length; i++) {
			if (propertyName.equalsIgnoreCase(propertyNames[i])) {
				return new EngineType(i);
			}
		}
		return null;
	}

	/**
	 * Scans in code order and keeps the first base class that the given type extends or
	 * implements, so a type matching two entries gets the lower code.
	 */
	public EngineType(Class type) throws UnknownEngineTypeException {
		for (int i = 0; i < EngineType.engineClasses.length; i++) {
			if (EngineType.engineClasses[i].isAssignableFrom(type)) {
				this.code = i;
				return;
			}
		}

		throw new UnknownEngineTypeException(type);
	}

	/**
	 * Leading and trailing whitespace is ignored, and the exception message carries the trimmed
	 * text.
	 */
	public EngineType(String name) throws UnknownEngineTypeException {
		final String s1 = name.trim();

		for (int i = 0; i < EngineType.propertyNames.length; i++) {
			if (s1.equalsIgnoreCase(EngineType.propertyNames[i])) {
				this.code = i;
				return;
			}
		}

		throw new UnknownEngineTypeException(s1);
	}

	public int getCode() {
		return code;
	}

	public String getPropertyName() {
		return propertyNames[code];
	}

	public String toString() {
		return new StringBuffer(StringTable.get(493)).append(code).append(StringTable.get(511)).append(engineTypeName[code]).append(StringTable.get(518)).toString();
	}

	public boolean equals(Object other) {
		if (other instanceof EngineType && ((EngineType) other).code == this.code) {
			return true;
		}
		return false;
	}

	/**
	 * The subtraction cannot overflow because codes stay within 0 to 13; for example, CIPHER (3)
	 * compared with MAC (9) gives -6. A non-EngineType argument throws ClassCastException.
	 */
	public int compareTo(Object other) {
		return code - ((EngineType) other).code;
	}

	/**
	 * Kept consistent with equals, which lets Refs use instances as HashMap keys.
	 */
	public int hashCode() {
		return code;
	}
}
