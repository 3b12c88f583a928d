package br.com.jalvalor.ldap;

import javax.naming.NamingException;
import javax.naming.directory.DirContext;

/**
 * One request that a connection runs on its directory context.
 */
public abstract class LdapOperation {
    protected abstract LdapResult executeOperation(final DirContext ctx) throws LdapException, NamingException;

    public abstract void toString(final StringBuffer buf, final String indent);

    public String toString() {
        StringBuffer b = new StringBuffer();
        toString(b, "");
        return b.toString();
    }
}
