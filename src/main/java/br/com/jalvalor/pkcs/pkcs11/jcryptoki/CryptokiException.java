/*
 * Carries a Cryptoki failure as a checked exception that holds a ReturnValue code or a nested
 * exception, but no constructor sets both. The message is the caller's text followed by the code
 * or nested exception wrapped between two lookup strings. The printStackTrace overloads print the
 * nested trace after this one.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.ReturnValue;

import java.io.PrintStream;
import java.io.PrintWriter;

public class CryptokiException extends Exception {

	private ReturnValue rv;
	private Exception nestedException;

	public CryptokiException(String message, ReturnValue rv) {
		super(message + StringTable.get(12495) + rv + StringTable.get(1520));
		this.rv = rv;
	}

	public CryptokiException(ReturnValue rv) {
		// Delegates with an empty message, so the text holds only the wrapped return value.
		this("", rv);
	}

	public CryptokiException(String message, Exception nestedException) {
		super(message + StringTable.get(12495) + nestedException + StringTable.get(1520));
		this.nestedException = nestedException;
	}

	/**
	 * Leaves both rv and nestedException null, which is why getAttributes in CryptokiObject checks
	 * getReturnValue for null before reading the code.
	 */
	public CryptokiException(String message) {
		super(message);
	}

	public ReturnValue getReturnValue() {
		return rv;
	}

	public Exception getNestedException() {
		return nestedException;
	}

	/**
	 * Also dump the stack trace of the nested exception (if any)
	 */
	public void printStackTrace(PrintStream s) {
		super.printStackTrace(s);
		if (nestedException != null)
			nestedException.printStackTrace(s);
	}

	/**
	 * Also dump the stack trace of the nested exception (if any)
	 */
	public void printStackTrace(PrintWriter pw) {
		super.printStackTrace(pw);
		if (nestedException != null)
			nestedException.printStackTrace(pw);
	}

}
