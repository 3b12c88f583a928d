package br.com.jalvalor.pkcs.pkcs11.provider;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * Thrown when a sign or verify strategy cannot be created; may hold a nested exception.
 */
public class SignatureStrategyFactoryException extends Exception
{

    private final Exception nestedException;

    public SignatureStrategyFactoryException(String msg)
    {
        super(msg);
        nestedException = null;
    }

    public SignatureStrategyFactoryException(String msg, Exception ex)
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
