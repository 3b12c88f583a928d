/*
 * Checked exception that can wrap another exception, folding its message into its own and printing
 * its stack trace ahead of this one.
 */
package br.com.jalvalor.j128.provider;

import I.StringTable;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * <p>Title: J128 Service Provider</p>
 * <p>Description: Exceptions from StructuredProvider class.</p>
 */
public class StructuredProviderException extends Exception {
    private final Exception nestedException;

    public StructuredProviderException(String msg) {
        super(msg);
        nestedException = null;
    }

    public StructuredProviderException(String msg, Exception e) {
        // e must be non-null; its message is placed between two table strings after msg.
        super(msg + StringTable.get(31759) + e.getMessage() + StringTable.get(1520));
        nestedException = e;
    }

    public void printStackTrace(PrintStream out) {
        // The nested trace prints first, then this exception's own.
        if (nestedException != null)
            nestedException.printStackTrace(out);
        super.printStackTrace(out);
    }

    public void printStackTrace(PrintWriter out) {
        if (nestedException != null)
            nestedException.printStackTrace(out);
        super.printStackTrace(out);
    }
}
