/*
 * Unchecked exception carrying an optional nested exception, which both printStackTrace overrides
 * print ahead of this exception's own trace.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import java.io.PrintStream;
import java.io.PrintWriter;

public class KeyGeneratorException extends RuntimeException
{

    /**
     * Not handed to the superclass constructor, so getCause() doesn't return it; it appears only
     * in the printed trace.
     */
    private final Exception nestedException;

    public KeyGeneratorException(String msg)
    {
        super(msg);
        nestedException = null;
    }

    public KeyGeneratorException(String msg, Exception ex)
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
    public void printStackTrace(PrintWriter aWriter)
    {
        if (nestedException != null)
        {
            nestedException.printStackTrace(aWriter);
        }
        super.printStackTrace(aWriter);
    }

}
