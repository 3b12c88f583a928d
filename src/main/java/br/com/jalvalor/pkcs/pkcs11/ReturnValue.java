/*
 * Wraps a raw PKCS#11 return code held as a long and turns it into readable text. The public
 * constants name the known codes, and a static initializer maps each of them, boxed as a Long, to
 * a description fetched from StringTable. toString looks the wrapped value up in that map and
 * falls back to a hex rendering for codes the map lacks. isOk is the only test offered and matches
 * the single success code. Instances hold nothing but the value, so the description map, being
 * static, is never part of the serialized form.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 *
 * Enumeration of all valid PKCS#11 return value codes.
 *
 */
public class ReturnValue implements Serializable {

	/**
	 * Zero is the one success code; isOk returns true for this value and for no other.
	 */
	public static final long OK = 0x00000000L;
	/**
	 * The codes are grouped by their upper hex digits: 0x00 to 0x0A for general and threading
	 * results, 0x10 for attributes, 0x20 for data, 0x30 for device, and so on up to 0x1A0 for
	 * mutexes.
	 */
	public static final long CANCEL = 0x00000001L;
	public static final long HOST_MEMORY = 0x00000002L;
	public static final long SLOT_ID_INVALID = 0x00000003L;
	/**
	 * No constant is defined for 0x04, so a returned 4 has no map entry and toString prints it
	 * through the hex fallback, ending in "4".
	 */
	public static final long GENERAL_ERROR = 0x00000005L;
	public static final long FUNCTION_FAILED = 0x00000006L;
	public static final long ARGUMENTS_BAD = 0x00000007L;
	public static final long NO_EVENT = 0x00000008L;
	public static final long NEED_TO_CREATE_THREADS = 0x00000009L;
	public static final long CANT_LOCK = 0x0000000AL;
	public static final long ATTRIBUTE_READ_ONLY = 0x00000010L;
	public static final long ATTRIBUTE_SENSITIVE = 0x00000011L;
	public static final long ATTRIBUTE_TYPE_INVALID = 0x00000012L;
	public static final long ATTRIBUTE_VALUE_INVALID = 0x00000013L;
	public static final long DATA_INVALID = 0x00000020L;
	public static final long DATA_LEN_RANGE = 0x00000021L;
	public static final long DEVICE_ERROR = 0x00000030L;
	public static final long DEVICE_MEMORY = 0x00000031L;
	public static final long DEVICE_REMOVED = 0x00000032L;
	public static final long ENCRYPTED_DATA_INVALID = 0x00000040L;
	public static final long ENCRYPTED_DATA_LEN_RANGE = 0x00000041L;
	public static final long FUNCTION_CANCELED = 0x00000050L;
	public static final long FUNCTION_NOT_PARALLEL = 0x00000051L;
	public static final long FUNCTION_NOT_SUPPORTED = 0x00000054L;
	public static final long KEY_HANDLE_INVALID = 0x00000060L;
	public static final long KEY_SIZE_RANGE = 0x00000062L;
	public static final long KEY_TYPE_INCONSISTENT = 0x00000063L;
	public static final long KEY_NOT_NEEDED = 0x00000064L;
	public static final long KEY_CHANGED = 0x00000065L;
	public static final long KEY_NEEDED = 0x00000066L;
	public static final long KEY_INDIGESTIBLE = 0x00000067L;
	public static final long KEY_FUNCTION_NOT_PERMITTED = 0x00000068L;
	public static final long KEY_NOT_WRAPPABLE = 0x00000069L;
	public static final long KEY_UNEXTRACTABLE = 0x0000006AL;
	public static final long MECHANISM_INVALID = 0x00000070L;
	public static final long MECHANISM_PARAM_INVALID = 0x00000071L;
	/**
	 * Nothing is defined between 0x71 and 0x82, so codes in that gap also print through the hex
	 * fallback.
	 */
	public static final long OBJECT_HANDLE_INVALID = 0x00000082L;
	public static final long OPERATION_ACTIVE = 0x00000090L;
	public static final long OPERATION_NOT_INITIALIZED = 0x00000091L;
	public static final long PIN_INCORRECT = 0x000000A0L;
	public static final long PIN_INVALID = 0x000000A1L;
	public static final long PIN_LEN_RANGE = 0x000000A2L;
	public static final long PIN_EXPIRED = 0x000000A3L;
	public static final long PIN_LOCKED = 0x000000A4L;
	public static final long SESSION_CLOSED = 0x000000B0L;
	public static final long SESSION_COUNT = 0x000000B1L;
	public static final long SESSION_HANDLE_INVALID = 0x000000B3L;
	public static final long SESSION_PARALLEL_NOT_SUPPORTED = 0x000000B4L;
	public static final long SESSION_READ_ONLY = 0x000000B5L;
	public static final long SESSION_EXISTS = 0x000000B6L;
	public static final long SESSION_READ_ONLY_EXISTS = 0x000000B7L;
	public static final long SESSION_READ_WRITE_SO_EXISTS = 0x000000B8L;
	public static final long SIGNATURE_INVALID = 0x000000C0L;
	public static final long SIGNATURE_LEN_RANGE = 0x000000C1L;
	public static final long TEMPLATE_INCOMPLETE = 0x000000D0L;
	public static final long TEMPLATE_INCONSISTENT = 0x000000D1L;
	public static final long TOKEN_NOT_PRESENT = 0x000000E0L;
	public static final long TOKEN_NOT_RECOGNIZED = 0x000000E1L;
	public static final long TOKEN_WRITE_PROTECTED = 0x000000E2L;
	public static final long UNWRAPPING_KEY_HANDLE_INVALID = 0x000000F0L;
	public static final long UNWRAPPING_KEY_SIZE_RANGE = 0x000000F1L;
	public static final long UNWRAPPING_KEY_TYPE_INCONSISTENT = 0x000000F2L;
	public static final long USER_ALREADY_LOGGED_IN = 0x00000100L;
	public static final long USER_NOT_LOGGED_IN = 0x00000101L;
	public static final long USER_PIN_NOT_INITIALIZED = 0x00000102L;
	public static final long USER_TYPE_INVALID = 0x00000103L;
	public static final long USER_ANOTHER_ALREADY_LOGGED_IN = 0x00000104L;
	public static final long USER_TOO_MANY_TYPES = 0x00000105L;
	public static final long WRAPPED_KEY_INVALID = 0x00000110L;
	public static final long WRAPPED_KEY_LEN_RANGE = 0x00000112L;
	public static final long WRAPPING_KEY_HANDLE_INVALID = 0x00000113L;
	public static final long WRAPPING_KEY_SIZE_RANGE = 0x00000114L;
	public static final long WRAPPING_KEY_TYPE_INCONSISTENT = 0x00000115L;
	public static final long RANDOM_SEED_NOT_SUPPORTED = 0x00000120L;
	public static final long RANDOM_NO_RNG = 0x00000121L;
	public static final long DOMAIN_PARAMS_INVALID = 0x00000130L;
	public static final long BUFFER_TOO_SMALL = 0x00000150L;
	public static final long SAVED_STATE_INVALID = 0x00000160L;
	public static final long INFORMATION_SENSITIVE = 0x00000170L;
	public static final long STATE_UNSAVEABLE = 0x00000180L;
	public static final long CRYPTOKI_NOT_INITIALIZED = 0x00000190L;
	public static final long CRYPTOKI_ALREADY_INITIALIZED = 0x00000191L;
	public static final long MUTEX_BAD = 0x000001A0L;
	public static final long MUTEX_NOT_LOCKED = 0x000001A1L;
	/**
	 * As a Java long this literal is negative: its upper 32 bits are all set and its lower half is
	 * 0x80000000. Only a value equal to it in all 64 bits hits its map entry. Any other code near
	 * it, such as 0xFFFFFFFF80000001L, falls back to hex, and Long.toHexString prints the full
	 * two's-complement form, here ffffffff80000001.
	 */
	public static final long VENDOR_DEFINED = 0xFFFFFFFF80000000L;

	/**
	 * Raw map from Long code to description text. It is private, filled only by the static block
	 * and read only by toString. Each lookup must box the key as a Long, because a key of another
	 * type, such as an Integer with the same number, is never equal to the stored Long and would
	 * find nothing.
	 */
	private static final Map descriptions = new HashMap();

	static {
		// Each constant above gets exactly one entry, keyed by its boxed value. StringTable.get
		// runs once per entry while the class initializes, so an exception from it would surface
		// as an ExceptionInInitializerError and ReturnValue would not load at all.
		descriptions.put(new Long(ReturnValue.OK), StringTable.get(-19492));
		descriptions.put(new Long(ReturnValue.CANCEL), StringTable.get(-19489));
		descriptions.put(new Long(ReturnValue.HOST_MEMORY), StringTable.get(-19482));
		descriptions.put(new Long(ReturnValue.SLOT_ID_INVALID), StringTable.get(-19470));
		descriptions.put(new Long(ReturnValue.GENERAL_ERROR), StringTable.get(-19454));
		descriptions.put(new Long(ReturnValue.FUNCTION_FAILED), StringTable.get(-19440));
		descriptions.put(new Long(ReturnValue.ARGUMENTS_BAD), StringTable.get(-19424));
		descriptions.put(new Long(ReturnValue.NO_EVENT), StringTable.get(-19410));
		descriptions.put(new Long(ReturnValue.NEED_TO_CREATE_THREADS), StringTable.get(-19401));
		descriptions.put(new Long(ReturnValue.CANT_LOCK), StringTable.get(-19378));
		descriptions.put(new Long(ReturnValue.ATTRIBUTE_READ_ONLY), StringTable.get(-19368));
		descriptions.put(new Long(ReturnValue.ATTRIBUTE_SENSITIVE), StringTable.get(-19348));
		descriptions.put(new Long(ReturnValue.ATTRIBUTE_TYPE_INVALID), StringTable.get(-19328));
		descriptions.put(new Long(ReturnValue.ATTRIBUTE_VALUE_INVALID), StringTable.get(-19305));
		descriptions.put(new Long(ReturnValue.DATA_INVALID), StringTable.get(-19281));
		descriptions.put(new Long(ReturnValue.DATA_LEN_RANGE), StringTable.get(-19268));
		descriptions.put(new Long(ReturnValue.DEVICE_ERROR), StringTable.get(-19253));
		descriptions.put(new Long(ReturnValue.DEVICE_MEMORY), StringTable.get(-19240));
		descriptions.put(new Long(ReturnValue.DEVICE_REMOVED), StringTable.get(-19226));
		descriptions.put(new Long(ReturnValue.ENCRYPTED_DATA_INVALID), StringTable.get(-19211));
		descriptions.put(new Long(ReturnValue.ENCRYPTED_DATA_LEN_RANGE), StringTable.get(-19188));
		descriptions.put(new Long(ReturnValue.FUNCTION_CANCELED), StringTable.get(-19163));
		descriptions.put(new Long(ReturnValue.FUNCTION_NOT_PARALLEL), StringTable.get(-19145));
		descriptions.put(new Long(ReturnValue.FUNCTION_NOT_SUPPORTED), StringTable.get(-19123));
		descriptions.put(new Long(ReturnValue.KEY_HANDLE_INVALID), StringTable.get(-19100));
		descriptions.put(new Long(ReturnValue.KEY_SIZE_RANGE), StringTable.get(-19081));
		descriptions.put(new Long(ReturnValue.KEY_TYPE_INCONSISTENT), StringTable.get(-19066));
		descriptions.put(new Long(ReturnValue.KEY_NOT_NEEDED), StringTable.get(-19044));
		descriptions.put(new Long(ReturnValue.KEY_CHANGED), StringTable.get(-19029));
		descriptions.put(new Long(ReturnValue.KEY_NEEDED), StringTable.get(-19017));
		descriptions.put(new Long(ReturnValue.KEY_INDIGESTIBLE), StringTable.get(-19006));
		descriptions.put(new Long(ReturnValue.KEY_FUNCTION_NOT_PERMITTED), StringTable.get(-18989));
		descriptions.put(new Long(ReturnValue.KEY_NOT_WRAPPABLE), StringTable.get(-18962));
		descriptions.put(new Long(ReturnValue.KEY_UNEXTRACTABLE), StringTable.get(-18944));
		descriptions.put(new Long(ReturnValue.MECHANISM_INVALID), StringTable.get(-18926));
		descriptions.put(new Long(ReturnValue.MECHANISM_PARAM_INVALID), StringTable.get(-18908));
		descriptions.put(new Long(ReturnValue.OBJECT_HANDLE_INVALID), StringTable.get(-18884));
		descriptions.put(new Long(ReturnValue.OPERATION_ACTIVE), StringTable.get(-18862));
		descriptions.put(new Long(ReturnValue.OPERATION_NOT_INITIALIZED), StringTable.get(-18845));
		descriptions.put(new Long(ReturnValue.PIN_INCORRECT), StringTable.get(-18819));
		descriptions.put(new Long(ReturnValue.PIN_INVALID), StringTable.get(-18805));
		descriptions.put(new Long(ReturnValue.PIN_LEN_RANGE), StringTable.get(-18793));
		descriptions.put(new Long(ReturnValue.PIN_EXPIRED), StringTable.get(-18779));
		descriptions.put(new Long(ReturnValue.PIN_LOCKED), StringTable.get(-18767));
		descriptions.put(new Long(ReturnValue.SESSION_CLOSED), StringTable.get(-18756));
		descriptions.put(new Long(ReturnValue.SESSION_COUNT), StringTable.get(-18741));
		descriptions.put(new Long(ReturnValue.SESSION_HANDLE_INVALID), StringTable.get(-18727));
		descriptions.put(new Long(ReturnValue.SESSION_PARALLEL_NOT_SUPPORTED), StringTable.get(-18704));
		descriptions.put(new Long(ReturnValue.SESSION_READ_ONLY), StringTable.get(-18673));
		descriptions.put(new Long(ReturnValue.SESSION_EXISTS), StringTable.get(-18655));
		descriptions.put(new Long(ReturnValue.SESSION_READ_ONLY_EXISTS), StringTable.get(-18640));
		descriptions.put(new Long(ReturnValue.SESSION_READ_WRITE_SO_EXISTS), StringTable.get(-18615));
		descriptions.put(new Long(ReturnValue.SIGNATURE_INVALID), StringTable.get(-18586));
		descriptions.put(new Long(ReturnValue.SIGNATURE_LEN_RANGE), StringTable.get(-18568));
		descriptions.put(new Long(ReturnValue.TEMPLATE_INCOMPLETE), StringTable.get(-18548));
		descriptions.put(new Long(ReturnValue.TEMPLATE_INCONSISTENT), StringTable.get(-18528));
		descriptions.put(new Long(ReturnValue.TOKEN_NOT_PRESENT), StringTable.get(-18506));
		descriptions.put(new Long(ReturnValue.TOKEN_NOT_RECOGNIZED), StringTable.get(-18488));
		descriptions.put(new Long(ReturnValue.TOKEN_WRITE_PROTECTED), StringTable.get(-18467));
		descriptions.put(new Long(ReturnValue.UNWRAPPING_KEY_HANDLE_INVALID), StringTable.get(-18445));
		descriptions.put(new Long(ReturnValue.UNWRAPPING_KEY_SIZE_RANGE), StringTable.get(-18415));
		descriptions.put(new Long(ReturnValue.UNWRAPPING_KEY_TYPE_INCONSISTENT), StringTable.get(-18389));
		descriptions.put(new Long(ReturnValue.USER_ALREADY_LOGGED_IN), StringTable.get(-18356));
		descriptions.put(new Long(ReturnValue.USER_NOT_LOGGED_IN), StringTable.get(-18333));
		descriptions.put(new Long(ReturnValue.USER_PIN_NOT_INITIALIZED), StringTable.get(-18314));
		descriptions.put(new Long(ReturnValue.USER_TYPE_INVALID), StringTable.get(-18289));
		descriptions.put(new Long(ReturnValue.USER_ANOTHER_ALREADY_LOGGED_IN), StringTable.get(-18271));
		descriptions.put(new Long(ReturnValue.USER_TOO_MANY_TYPES), StringTable.get(-18240));
		descriptions.put(new Long(ReturnValue.WRAPPED_KEY_INVALID), StringTable.get(-18220));
		descriptions.put(new Long(ReturnValue.WRAPPED_KEY_LEN_RANGE), StringTable.get(-18200));
		descriptions.put(new Long(ReturnValue.WRAPPING_KEY_HANDLE_INVALID), StringTable.get(-18178));
		descriptions.put(new Long(ReturnValue.WRAPPING_KEY_SIZE_RANGE), StringTable.get(-18150));
		descriptions.put(new Long(ReturnValue.WRAPPING_KEY_TYPE_INCONSISTENT), StringTable.get(-18126));
		descriptions.put(new Long(ReturnValue.RANDOM_SEED_NOT_SUPPORTED), StringTable.get(-18095));
		descriptions.put(new Long(ReturnValue.RANDOM_NO_RNG), StringTable.get(-18069));
		descriptions.put(new Long(ReturnValue.DOMAIN_PARAMS_INVALID), StringTable.get(-18055));
		descriptions.put(new Long(ReturnValue.BUFFER_TOO_SMALL), StringTable.get(-18033));
		descriptions.put(new Long(ReturnValue.SAVED_STATE_INVALID), StringTable.get(-18016));
		descriptions.put(new Long(ReturnValue.INFORMATION_SENSITIVE), StringTable.get(-17996));
		descriptions.put(new Long(ReturnValue.STATE_UNSAVEABLE), StringTable.get(-17974));
		descriptions.put(new Long(ReturnValue.CRYPTOKI_NOT_INITIALIZED), StringTable.get(-17957));
		descriptions.put(new Long(ReturnValue.CRYPTOKI_ALREADY_INITIALIZED), StringTable.get(-17932));
		descriptions.put(new Long(ReturnValue.MUTEX_BAD), StringTable.get(-17903));
		descriptions.put(new Long(ReturnValue.MUTEX_NOT_LOCKED), StringTable.get(-17893));
		// Keyed by the sign-extended VENDOR_DEFINED value, so this entry describes that one exact
		// code only.
		descriptions.put(new Long(ReturnValue.VENDOR_DEFINED), StringTable.get(-17876));
	}

	/**
		*
		* The return value. Can be any of the predefined constant values or a
		* vendor defined value.
		*
		* @see ReturnValue#VENDOR_DEFINED
		*/
	private long value;

	/**
	 * Any long is accepted without being checked against the constants; an unknown code is kept as
	 * it is and only changes how toString renders it.
	 */
	public ReturnValue(long value) {
		this.value = value;
	}

	/**
		*
		* Get the effective value of this return code.
		*
		*/
	public long getValue() {
		// Returns the raw code, which may be a value that none of the constants name.
		return value;
	}

	/**
		*
		* A human-readable representation of this return code.
		*
		*/
	public String toString() {
		// Boxing the primitive here yields a fresh Long, which still equals the stored key
		// whenever the numbers match, so the lookup works by value and not by identity.
		String s = (String) descriptions.get(new Long(value));
		// A null result means the code is not one of the listed constants.
		if (s == null) {
			// The fallback is a fixed prefix plus lowercase hex without leading zeros: a value of
			// 0x4 gives text ending in "4", and any negative value shows all 16 hex digits.
			s = StringTable.get(-19511) + Long.toHexString(value);
		}
		// Known and unknown codes get the same surrounding text: the description or hex fallback
		// sits between a fixed opening string and the closing string that SlotId, SessionHandle
		// and the result classes in this package also end with.
		return StringTable.get(-19508) + s + StringTable.get(518);
	}

	/**
		*
		* Checks the value of the return code. A common use-case is to
		* verify if a given return has a satisfactory value (OK):<br>
		* <pre>
		* ReturnValue rc = token.initialize();
		* if (rc.isOk()) {
		* 		// success
		* } else {
		* 		System.err.println("initialization failure code=" + rc);
		* }
		* </pre>
		*/
	public boolean isOk() {
		// Only an exact match with OK succeeds; any other value, including CANCEL or NO_EVENT,
		// makes this return false.
		if (value == OK) {
			return true;
		}
		return false;
	}
}
