package br.com.jalvalor.sdk.identity.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

/** 
 * Identity Exception is a nested exception class.
 */
public class IdentityException extends Exception {

	private static final long serialVersionUID = 1L;
	/**
	 * Stays null when built from a message only; the print methods check for this.
	 */
	private Exception nestedException;

	public IdentityException(String message) {
		super(message);
	}

	public IdentityException(Exception nestedException) {
		// Reads the message first, so a null argument throws NullPointerException. The nested
		// exception is not passed to super, so getCause() stays null and it is printed separately
		// below.
		super(nestedException.getMessage());
		this.nestedException = nestedException;
	}

	public IdentityException(String message, Exception nestedException) {
		super(message);
		this.nestedException = nestedException;
	}

	/**
	 * Prints the stack trace for the nested exception followed by the stack
	 * trace for this exception. If the nested exception is null, then only the
	 * stack trace for this exception is printed.
	 */
	public void printStackTrace() {
		// The nested trace comes first, then this exception's own trace.
		if (this.nestedException != null)
			this.nestedException.printStackTrace();
		super.printStackTrace(System.err);
	}

	/**
	 * Prints the stack trace for the nested exception followed by the stack
	 * trace for this exception. If the nested exception is null, then only the
	 * stack trace for this exception is printed.
	 */
	public void printStackTrace(PrintStream ps) {
		if (this.nestedException != null)
			this.nestedException.printStackTrace(ps);
		super.printStackTrace(ps);
	}

	/**
	 * Prints the stack trace for the nested exception followed by the stack
	 * trace for this exception. If the nested exception is null, then only the
	 * stack trace for this exception is printed.
	 */
	public void printStackTrace(PrintWriter pw) {
		if (this.nestedException != null)
			this.nestedException.printStackTrace(pw);
		super.printStackTrace(pw);
	}
}
