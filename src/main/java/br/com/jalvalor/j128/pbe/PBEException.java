package br.com.jalvalor.j128.pbe;

import I.StringTable;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
* Specific {@link java.lang.Exception Exception} class for JCE Password Based Encryption (PBE) schemes.
*/
public class PBEException extends Exception {

	/**
	 * Kept only to print its stack trace. It is not passed to the superclass as a cause.
	 */
	private Exception nestedException;

	/**
	* Constructor.
	* @param msg exception message.
	*/
	public PBEException(String msg) {
		super(msg);
	}

	/**
	* Constructor.
	* @param msg exception message.
	* @param nestedException the exception to be wrapped.
	*/
	public PBEException(String msg, Exception nestedException) {
		// The message embeds the nested exception's text, so callers that read only the message
		// still see the cause. A null msg prints as "null".
		super(new StringBuffer(String.valueOf(msg)).append(StringTable.get(31759)).append(nestedException).append(StringTable.get(1520)).toString());
		this.nestedException = nestedException;
	}

	/**
	* {@inheritDoc}
	*/
	public void printStackTrace(java.io.PrintStream s) {
		// The nested trace is printed first, after a header line, and then this exception's own
		// trace follows.
		if (nestedException != null) {
			s.println(StringTable.get(31741));
			nestedException.printStackTrace(s);
		}
		super.printStackTrace(s);
	}

	/**
	* {@inheritDoc}
	*/
	public void printStackTrace(PrintWriter s) {
		if (nestedException != null) {
			s.println(StringTable.get(31741));
			nestedException.printStackTrace(s);
		}
		super.printStackTrace(s);
	}

	/**
	* {@inheritDoc}
	*/
	public void printStackTrace() {
		// Routes through the PrintStream overload so the nested trace also goes to System.err.
		printStackTrace(System.err);
	}

}
