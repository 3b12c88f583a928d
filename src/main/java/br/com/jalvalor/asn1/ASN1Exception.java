package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * This exception is thrown when some error occurs during the decoding 
 * or encoding of ASN.1 structures.
 */
public class ASN1Exception extends Exception
{
	/**
	 * Cause kept in its own field and printed by both printStackTrace overloads.
	 */
	private final Exception nestedException;

	/**
	 * Constructs an <code>ASN1Exception</code> with a specific detail
	 * message that describes the problem in more detail.
	 * 
	 * @param message the detail message
	 */
	public ASN1Exception(String message)
	{
		super(message);

		// Check whether the license is valid
		License.checkJ128ASN1License();

		this.nestedException = null;
	}

	/**
	 * Constructs an <code>ASN1Exception</code> with the specified
	 * detail message and the exception that caused the error.
	 * 
	 * @param message the detail message
	 * @param nestedException the exception that caused the error
	 */
	public ASN1Exception(String message, Exception nestedException)
	{
		// The cause's message is folded into this message, so nestedException must not be null.
		super(message + I.StringTable.get(2652) + nestedException.getMessage() + I.StringTable.get(1520));

		// Check whether the license is valid
		License.checkJ128ASN1License();

		this.nestedException = nestedException;
	}

	public void printStackTrace(PrintStream target)
	{
		super.printStackTrace(target);

		// Prints the cause's trace after this one.
		if(nestedException != null)
		{
			target.println(I.StringTable.get(2633));

			nestedException.printStackTrace(target);
		}
	}

	public void printStackTrace(PrintWriter target)
	{
		super.printStackTrace(target);

		if(nestedException != null)
		{
			target.println(I.StringTable.get(2633));

			nestedException.printStackTrace(target);
		}
	}
}
