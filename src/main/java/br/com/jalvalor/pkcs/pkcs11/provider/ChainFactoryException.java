/*
 * Checked exception that can carry a nested exception, whose stack trace is printed before this
 * exception's own.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import java.io.PrintStream;
import java.io.PrintWriter;

public class ChainFactoryException extends Exception
{

    private final Exception nestedException;

    public ChainFactoryException(String msg)
    {
        super(msg);
        nestedException = null;
    }

    public ChainFactoryException(String msg,
                                 Exception ex)
    {
        super(msg);
        nestedException = ex;
    }

    @Override
    public void printStackTrace(PrintStream s)
    {
        // The nested exception is not passed to the superclass constructor, so getCause() doesn't
        // return it; it shows up only through these printStackTrace overrides.
        if (nestedException != null)
        {
            nestedException.printStackTrace(s);
        }
        super.printStackTrace(s);
    }

    @Override
    public void printStackTrace(PrintWriter w)
    {
        if (nestedException != null)
        {
            nestedException.printStackTrace(w);
        }
        super.printStackTrace(w);
    }

}
