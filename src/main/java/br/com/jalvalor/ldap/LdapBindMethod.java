package br.com.jalvalor.ldap;

import java.util.Hashtable;

/**
 * How a connection authenticates: it fills the JNDI environment with its
 * entries, and gives the port used when none is given.
 */
public abstract class LdapBindMethod {
    /** The standard LDAP port. */
    private static final int DEFAULT_PORT = 389;

    /**
     * Puts this method's entries into the environment.
     */
    protected abstract void fillEnv(final Hashtable env);

    public int getDefaultPort() {
        return DEFAULT_PORT;
    }

    public abstract void toString(final StringBuffer buf, final String indent);

    public String toString() {
        StringBuffer b = new StringBuffer();
        toString(b, "");
        return b.toString();
    }
}
