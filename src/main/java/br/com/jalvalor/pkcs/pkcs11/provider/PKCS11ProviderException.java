/*
 * Reports a failure to set up a PKCS#11 provider and can carry the exception that caused it. The
 * cause's message is folded into this message, and its stack trace is printed before this
 * exception's own.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import java.io.PrintStream;
import java.io.PrintWriter;

public class PKCS11ProviderException extends Exception
{

    private Exception nestedException;

    public PKCS11ProviderException(String msg)
    {
        super(msg);
        nestedException = null;
    }

    public PKCS11ProviderException(String msg, Exception ex)
    {
        // ex must not be null, because its message is read here. For example, msg and a cause with
        // message m give msg, a table string, m, then another table string.
        super((new StringBuffer(String.valueOf(msg))).append(I.StringTable.get(71058)).append(ex.getMessage()).append(I.StringTable.get(1520)).toString());
        nestedException = ex;
    }

    public Exception getNestedException()
    {
        return nestedException;
    }

    public void printStackTrace(PrintStream ps)
    {
        // Prints the nested trace first and then this exception's own trace, so the root cause
        // appears above the wrapper.
        if(nestedException != null)
            nestedException.printStackTrace(ps);
        super.printStackTrace(ps);
    }

    public void printStackTrace(PrintWriter pw)
    {
        if(nestedException != null)
            nestedException.printStackTrace(pw);
        super.printStackTrace(pw);
    }
}
