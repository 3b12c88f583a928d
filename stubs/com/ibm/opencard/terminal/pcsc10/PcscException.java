/*
 * Stand-in for the OpenCard Framework's PC/SC error, which no package registry serves: a failed
 * PC/SC call, carrying only a message. Used by the OCFPCSC1 stand-in.
 */
package com.ibm.opencard.terminal.pcsc10;

public class PcscException extends Exception {

	public PcscException(String message) {
		super(message);
	}
}
