package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

/**
 *
 * The session information result returned by C_GetSessionInfo().
 *
 */
public class SessionInformation implements Serializable {

	/**
		*
		* The slot identifier to which this session belongs.
		*
		*/
	private SlotId slotId;

	/**
		*
		* The security state of this session.
		*
		*/
	private SessionState state;

	/**
		*
		* Flags that define the type of session.
		*
		*/
	private SessionInformationFlags flags;

	/**
		*
		* A device-specific error code reported by the token.
		*
		*/
	private long deviceErrorCode;

	/**
		*
		* Constructs a new SessionInformation object with the given parameters.
		*
		*/
	public SessionInformation(SlotId slotId,
																SessionState state,
																SessionInformationFlags flags,
																long deviceErrorCode) {

		// References are stored as given, without null checks.
		this.slotId = slotId;
		this.state = state;
		this.flags = flags;
		this.deviceErrorCode = deviceErrorCode;
	}

	public SlotId getSlotId() {
		return slotId;
	}

	public SessionState getState() {
		return state;
	}

	public SessionInformationFlags getFlags() {
		return flags;
	}

	public long getDeviceErrorCode() {
		return deviceErrorCode;
	}

	public String toString() {
		StringBuffer b = new StringBuffer();
		toString(b, "");
		return b.toString();
	}

	/**
	 * Appends to the caller's buffer rather than building a new one. Field lines are indented one
	 * unit deeper than p, and the closing text uses p itself, so nested output lines up. A null
	 * field prints as "null". deviceErrorCode prints in decimal.
	 */
	public void toString(StringBuffer b, String p) {
		String indent = p + StringTable.get(5949);

		b.append(StringTable.get(-13658));
		b.append(indent + StringTable.get(-13637) + slotId + StringTable.get(2569));
		b.append(indent + StringTable.get(-13628) + state + StringTable.get(2569));
		b.append(indent + StringTable.get(-13620) + flags + StringTable.get(2569));
		b.append(indent + StringTable.get(-13612) + deviceErrorCode + StringTable.get(2569));
		b.append(p + StringTable.get(518));
	}
}
