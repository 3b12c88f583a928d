/*
 * Exception that can carry a nested cause. It folds the cause's message into its own and prints
 * the cause's stack trace before its own.
 */
package br.com.jalvalor.ldap;

import I.StringTable;

import java.io.PrintStream;
import java.io.PrintWriter;

public class LdapException extends Exception {
    private Exception nestedException;

    public LdapException(final String msg, final Exception nestedException) {
        // nestedException must be non-null because its message is read here. A null msg becomes
        // the text "null".
        super(new StringBuffer(String.valueOf(msg)).append(StringTable.get(-26686)).append(nestedException.getMessage()).append(StringTable.get(1520)).toString());
        this.nestedException = nestedException;
    }

    public LdapException(final String msg) {
        // With this constructor the nested exception stays null, so only this exception's trace is
        // printed.
        super(msg);
    }

    public void printStackTrace(final PrintStream s) {
        if (nestedException != null) {
            nestedException.printStackTrace(s);
        }
        super.printStackTrace(s);
    }

    public void printStackTrace(final PrintWriter w) {
        if (nestedException != null) {
            nestedException.printStackTrace(w);
        }
        super.printStackTrace(w);
    }

    public Exception getNestedException() {
        return nestedException;
    }
}
