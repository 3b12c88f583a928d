/*
 * Stand-in for the OpenCard Framework's PC/SC reader state, which no package registry serves.
 * Holds only the fields sc/SmartCard sets and reads: the reader to query, the state the caller
 * knows, and the card's ATR, which stays null while no card is seen.
 */
package com.ibm.opencard.terminal.pcsc10;

public class PcscReaderState {

	public String Reader;

	public int CurrentState;

	public byte[] ATR;
}
