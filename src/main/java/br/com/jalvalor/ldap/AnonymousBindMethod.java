/*
 * Bind method that puts one fixed entry into the JNDI environment built by LdapConnection, and
 * prints a fixed label.
 */
package br.com.jalvalor.ldap;

import I.StringTable;

import java.util.Hashtable;

public class AnonymousBindMethod extends LdapBindMethod {
    protected void fillEnv(final Hashtable env) {
        env.put(StringTable.get(-26168), StringTable.get(-26132));
    }

    public void toString(final StringBuffer buf, final String indent) {
        buf.append(StringTable.get(-26184));
    }
}
