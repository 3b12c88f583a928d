/*
 * Base of operation results. Subclasses write themselves into a buffer, and toString renders that
 * with no indent.
 */
package br.com.jalvalor.ldap;

/**
 * What an operation returns.
 */
public abstract class LdapResult {
    public abstract void toString(final StringBuffer buf, final String indent);

    public String toString() {
        StringBuffer b = new StringBuffer();
        toString(b, "");
        return b.toString();
    }
}
