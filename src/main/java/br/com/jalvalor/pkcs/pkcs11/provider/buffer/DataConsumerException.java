/*
 * Exception for the buffer filter chain that can carry a nested exception. The two-argument
 * constructor adds the nested message to its own. Both printStackTrace overrides print the nested
 * trace first, then this one.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import I.StringTable;

import java.io.PrintStream;
import java.io.PrintWriter;

/** Exception thrown by filters in the cipher/decipher operation chain.
 * DataConsumerExceptions maintain root causes through nested exception handling.
 * 
 */

public class DataConsumerException extends Exception {
	/**
	 * Kept apart from Throwable's cause, which neither constructor sets; it stays null with the
	 * one-argument constructor.
	 */
	private Exception nestedException;

	public DataConsumerException(String message) {
		super(message);
	}
	
	public DataConsumerException(String message, Exception nestedException) {
		// nestedException must not be null, since its message is read here.
		super(message + StringTable.get(72194) + nestedException.getMessage() + StringTable.get(1520));
		this.nestedException = nestedException; 
	}
	
	public void printStackTrace(PrintStream s) {
		if(nestedException != null) {
			nestedException.printStackTrace(s);
		}
		super.printStackTrace(s);
	}

	public void printStackTrace(PrintWriter s) {
		if(nestedException != null) {
			nestedException.printStackTrace(s);
		}
		super.printStackTrace(s);
	}
}
