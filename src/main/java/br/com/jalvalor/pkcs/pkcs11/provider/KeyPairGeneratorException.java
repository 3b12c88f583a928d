/*
 * Unchecked exception with an optional nested exception; both printStackTrace overrides print the
 * nested trace first, then this one's.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import java.io.PrintStream;
import java.io.PrintWriter;

public class KeyPairGeneratorException extends RuntimeException
{
    /**
     * Kept in its own field rather than passed to super, so getCause() doesn't return it.
     */
    private final Exception nestedException;

    public KeyPairGeneratorException(String msg)
    {
        super(msg);
        nestedException = null;
    }

    public KeyPairGeneratorException(String msg,
                                     Exception ex)
    {
        super(msg);
        nestedException = ex;
    }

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
