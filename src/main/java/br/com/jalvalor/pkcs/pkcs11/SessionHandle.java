package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;

/**
 *
 * An opened PKCS#11 session between an application and a token.
 *
 */
public class SessionHandle implements Serializable {

	private long handle;
	private boolean closed;

	/**
		*
		* Creates a handle for an opened session.
		*
		* @param handle A numerical handle of this session.
		*/
	public SessionHandle(long handle) {
		this.handle = handle;
	}

	/**
		*
		* Returns the numerical handle of this session.
		*
		*/
	public long getHandle() {
		return handle;
	}

	/**
		*
		* Overriden class hash code. Returns bitwise exclusive-or of the upper
		* and lower 32-bits of the object's internal handle number.
		*
		*/
	public int hashCode() {
		// For example, handle 0x0000000100000002 gives 0x0000000100000003, and the int cast keeps
		// 3. Equal handles always give equal hashes, as equals requires.
		return (int) ((handle >> 32) ^ handle);
	}

	/**
		*
		* Class representation. Debugging purpose.
		*
		*/
	public String toString() {
		return StringTable.get(-17861) + Long.toHexString(handle) + StringTable.get(518);
	}

	/**
		*
		* Compares two SessionHandle instances. PKCS#11 handles are considered equal when
		* their long values (as returned by getHandle()) are equal.
		*
		*/
	public boolean equals(Object obj) {
		// Only the number is compared. The closed flag is ignored, so a closed handle equals an
		// open one with the same number.
		if (obj instanceof SessionHandle && ((SessionHandle) obj).handle == handle) {
			return true;
		}
		return false;
	}

	public void close() {
		// This only sets a local flag and nothing clears it.
		closed = true;
	}

	public boolean isClosed() {
		return closed;
	}
}
