/*
 * Checked exception thrown by KeyTypeMap lookups, optionally carrying a nested exception. The
 * nested exception is kept in its own field rather than passed to the superclass, so getCause()
 * doesn't return it. The printStackTrace overrides print its trace first, then this exception's
 * own.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import java.io.PrintStream;
import java.io.PrintWriter;

public class KeyTypeMapException extends Exception
{

    private final Exception nestedException;

    public KeyTypeMapException(String msg)
    {
        super(msg);
        nestedException = null;
    }

    public KeyTypeMapException(
        String msg,
        Exception ex)
    {
        super(msg);
        nestedException = ex;
    }

    @Override
    public void printStackTrace(PrintStream aStream)
    {
        if (nestedException != null)
        {
            nestedException.printStackTrace(aStream);
        }
        super.printStackTrace(aStream);
    }

    @Override
    public void printStackTrace(PrintWriter aPrintWriter)
    {
        if (nestedException != null)
        {
            nestedException.printStackTrace(aPrintWriter);
        }
        super.printStackTrace(aPrintWriter);
    }

}
