/*
 * Checked exception for query parse failures that keeps the underlying exception; printing a stack
 * trace prints that nested trace right after its own, to the same destination.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query;

import java.io.PrintStream;
import java.io.PrintWriter;

public class QueryConstraintChainParserException extends Exception {

	private Exception nestedException;

	public QueryConstraintChainParserException(String message, Exception ex) {
		super(message);
		this.nestedException = ex;
	}

	public void printStackTrace() {
		super.printStackTrace(System.err);
		nestedException.printStackTrace();
	}

	public void printStackTrace(PrintStream stream) {
		super.printStackTrace(stream);
		nestedException.printStackTrace(stream);
	}

	public void printStackTrace(PrintWriter writer) {
		super.printStackTrace(writer);
		nestedException.printStackTrace(writer);
	}
}
