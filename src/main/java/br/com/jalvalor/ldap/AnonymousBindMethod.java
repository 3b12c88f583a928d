package br.com.jalvalor.ldap;

import I.I_2;

import java.util.Hashtable;

public class AnonymousBindMethod extends LdapBindMethod {
    /**
     * Adds exactly one entry to the environment and reads no state from this instance.
     */
    protected void fillEnv(final Hashtable env) {
        env.put(I_2.I(-26168), I_2.I(-26132));
    }

    public void toString(final StringBuffer buf, final String indent) {
        buf.append(I_2.I(-26184));
    }
}
