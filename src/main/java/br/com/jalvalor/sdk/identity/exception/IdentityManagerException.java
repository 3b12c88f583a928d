package br.com.jalvalor.sdk.identity.exception;

import java.io.PrintStream;
import java.io.PrintWriter;

/** 
 * Identity Manager Exception is a nested exception class.
 */
public class IdentityManagerException extends Exception {

	private static final long serialVersionUID = 1L;
	/**
	 * Null when built from a message only; each printStackTrace variant tests this.
	 */
	private Exception nestedException;

	public IdentityManagerException(String message) {
		super(message);
	}

	public IdentityManagerException(Exception nestedException) {
		// A null argument throws NullPointerException here. The nested exception is not given to
		// super, so getCause() returns null and only these overrides show it.
		super(nestedException.getMessage());
		this.nestedException = nestedException;
	}

	public IdentityManagerException(String message, Exception nestedException) {
		super(message);
		this.nestedException = nestedException;
	}

	/**
	 * Prints the stack trace for the nested exception followed by the stack
	 * trace for this exception. If the nested exception is null, then only the
	 * stack trace for this exception is printed.
	 */
	public void printStackTrace() {
		// The nested trace is printed before this exception's trace.
		printStackTrace(System.err);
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
