/*
 * Stand-in for the OpenCard Framework's PC/SC bridge, whose native half talks to the machine's
 * card readers and which no package registry serves. It acts as a PC/SC layer with no reader
 * attached: contexts can be established and released, the reader list is empty, and a status
 * query names a reader that is not there. Only the members sc/SmartCard calls are declared.
 */
package com.ibm.opencard.terminal.pcsc10;

import java.util.HashSet;
import java.util.Set;

public class OCFPCSC1 {

	private static int lastContext = 0;

	private static final Set openContexts = new HashSet();

	/**
	 * There is no native library to load.
	 */
	public static void loadLib() {
	}

	public OCFPCSC1() throws PcscException {
	}

	/**
	 * Returns a new context handle; the scope is not used.
	 */
	public synchronized int SCardEstablishContext(int scope) throws PcscException {
		openContexts.add(Integer.valueOf(++lastContext));
		return lastContext;
	}

	/**
	 * Releases a context handle; one that is not open is refused.
	 */
	public synchronized void SCardReleaseContext(int context) throws PcscException {
		if (!openContexts.remove(Integer.valueOf(context))) {
			throw new PcscException("Invalid context: " + context);
		}
	}

	/**
	 * No reader is attached, so the list is empty for any group.
	 */
	public String[] SCardListReaders(String groups) throws PcscException {
		return new String[0];
	}

	/**
	 * No reader is attached, so any reader named in the states is unknown; the states are left as
	 * they were.
	 */
	public void SCardGetStatusChange(int context, int timeout, PcscReaderState[] states)
			throws PcscException {
		if (states.length > 0) {
			throw new PcscException("Unknown reader: " + states[0].Reader);
		}
	}
}
