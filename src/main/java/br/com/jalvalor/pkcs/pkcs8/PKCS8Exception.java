/*
 * GeneralSecurityException subtype for PKCS#8 errors that can carry a nested exception. It folds
 * the nested exception's message and class name into its own message and prints the nested stack
 * trace ahead of its own.
 */
package br.com.jalvalor.pkcs.pkcs8;

import I.StringTable;

import java.security.GeneralSecurityException;

/**
 * Exception to be thrown on PKCS#8 processing errors. 
 */
public class PKCS8Exception extends GeneralSecurityException
{

  private Exception nestedException;
  
	public PKCS8Exception()
	{
	}

	/**
	 * ex must not be null, since its message and class name are read while building the text
	 * passed to super.
	 */
	public PKCS8Exception(String msg, Exception ex)
	{
		super(new StringBuffer().append(msg).append(StringTable.get(-23380)).append(ex.getMessage()).append(StringTable.get(6449)).append(ex.getClass().getName()).append(StringTable.get(1520)).toString());
		this.nestedException = ex;
	}

	public PKCS8Exception(String msg)
	{
		super(msg);
	}

	/**
	 * Always writes to System.err, after the nested trace.
	 */
	public void printStackTrace()
	{
		if (this.nestedException != null)
		{
			this.nestedException.printStackTrace();
		}
		super.printStackTrace(System.err);
	}

	public void printStackTrace(java.io.PrintStream str)
	{
		if (this.nestedException != null)
		{
			this.nestedException.printStackTrace(str);
		}
		super.printStackTrace(str);
	}

	public void printStackTrace(java.io.PrintWriter wrt)
	{
		if (this.nestedException != null)
		{
			this.nestedException.printStackTrace(wrt);
		}
		super.printStackTrace(wrt);
	}
} //end of PKCS8Exception class
