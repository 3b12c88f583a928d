package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

/**
 *
 * The security state of a PKCS#11 session.
 *
 */
public class SessionState implements Serializable {

	public static final long READONLY_PUBLIC_SESSION = 0x00000000L;
	public static final long READONLY_USER_FUNCTIONS = 0x00000001L;
	public static final long READWRITE_PUBLIC_SESSION = 0x00000002L;
	public static final long READWRITE_USER_FUNCTIONS = 0x00000003L;
	public static final long READWRITE_SO_FUNCTIONS = 0x00000004L;

	/**
	 * The array is indexed by the state value, so its order must stay the same as the constants 0
	 * to 4.
	 */
	private static final String[] descriptions = {
		StringTable.get(-13496), StringTable.get(-13472), StringTable.get(-13448), StringTable.get(-13423), StringTable.get(-13398)
	};

	/**
		*
		* Inner value of this state object. Should match one of the predefined constant
		* values stated before.
		*
		*/
	private long value;

	public SessionState(long value) {
		this.value = value;
	}

	/**
		*
		* Get the value of this object. This value is one
		* of the predefined constants provided by this class.
		*
		*/
	public long getValue() {
		return value;
	}

	/**
		*
		* Checks if this session state corresponds to a successful
		* token user login by the user.
		*
		*/
	public boolean isLoggedUser() {
		// Case labels need int constants, hence the casts. The switch sees only the low 32 bits of
		// value.
		switch ((int) value) {
		// Only the two user states return true, whether read-only or read-write.
		case (int) READONLY_USER_FUNCTIONS:
		case (int) READWRITE_USER_FUNCTIONS:
			return true;
		default:
			return false;
		}
	}

	/**
		*
		* Checks if this session state corresponds to a successful
		* token login by the security officer.
		*
		*/
	public boolean isLoggedSo() {
		switch ((int) value) {
		case (int) READWRITE_SO_FUNCTIONS:
			return true;
		default:
			return false;
		}
	}

	public String toString() {
		StringBuffer buf = new StringBuffer();
		buf.append(StringTable.get(-13529) + value);

		// This bound keeps the array index in range. Negative values and values of 5 or more get
		// the fallback text instead of a description.
		if (value >= 0 && value < descriptions.length) {
			buf.append(StringTable.get(-17601) + descriptions[(int) value]);
		} else {
			buf.append(StringTable.get(-13508));
		}
		buf.append(']');
		return buf.toString();
	}
}
