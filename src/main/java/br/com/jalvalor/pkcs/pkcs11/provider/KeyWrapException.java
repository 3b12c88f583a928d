package br.com.jalvalor.pkcs.pkcs11.provider;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Thrown when a key cannot be wrapped or unwrapped on the token; may hold a nested exception.
 */
public class KeyWrapException extends Exception
{

    private final Exception nestedException;

    public KeyWrapException(String msg)
    {
        super(msg);
        nestedException = null;
    }

    public KeyWrapException(String msg, Exception ex)
    {
        super(msg);
        nestedException = ex;
    }

    /**
     * The nested exception is printed first, then this one.
     */
    @Override
    public void printStackTrace(PrintStream s)
    {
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
