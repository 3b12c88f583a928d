/*
 * Opens a JNDI directory context in the constructor and then runs LdapOperation objects against it
 * until close succeeds. The constructor builds an environment table, fills in the provider URL,
 * lets the bind method add its own entries, and then creates the context. execute hands the shared
 * context to each operation and wraps any NamingException in an LdapException.
 */
package br.com.jalvalor.ldap;

import I.StringTable;

import br.com.jalvalor.misc.Tools;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import org.apache.log4j.Category;

public class LdapConnection {
    private static final Category cat;
    private String                host;
    private String                basedn;
    private int                   port;
    private DirContext            ctx;
    /**
     * Set only after ctx.close succeeds. Once it is true, execute refuses every operation.
     */
    private boolean               closed = false;

    static {
        try {
            // The logger is named after a class that is loaded by name. A missing class becomes a
            // NoClassDefFoundError, which fails class initialization.
            cat = Category.getInstance(Class.forName(StringTable.get(-26216)).getName());
        }
        catch (final ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public LdapConnection(final String host, final String basedn, final LdapBindMethod bm) throws LdapException {
        // Port 0 tells the main constructor to use the bind method's default port.
        this(host, 0, basedn, bm);
    }

    public LdapConnection(final String host, final LdapBindMethod bm) throws LdapException {
        this(host, 0, null, bm);
    }

    public LdapConnection(final String host, final int port, final LdapBindMethod bm) throws LdapException {
        this(host, port, null, bm);
    }

    public LdapConnection(final String host, int port, final String basedn, final LdapBindMethod bm) throws LdapException {
        this.host = host;
        this.port = port;
        this.basedn = basedn;
        // The port logged here is the argument as given, before any default is substituted.
        if (cat.isDebugEnabled()) {
            cat.debug(new StringBuffer(StringTable.get(-26416)).append(this).append(StringTable.get(2569)).append(StringTable.get(-26395)).append(bm).append(StringTable.get(-26383)).append(port).toString());
        }
        final Hashtable env = new Hashtable();
        env.put(StringTable.get(-26376), StringTable.get(-26348));
        // Only the local parameter is replaced. The port field keeps the original value, so with
        // port 0 the URL uses the default while toString prints its placeholder for the port.
        if (port <= 0) {
            port = bm.getDefaultPort();
            cat.debug(new StringBuffer(StringTable.get(-26315)).append(port).toString());
        }
        // The URL is the host, then a port segment only if the port is still positive after
        // defaulting, then a separator, then the base DN or nothing when it is null.
        final String dirurl = new StringBuffer(StringTable.get(-26301)).append(host).append(port > 0 ? new StringBuffer(StringTable.get(5417)).append(port).toString() : "").append(StringTable.get(1586)).append(basedn != null ? basedn : "").toString();
        env.put(StringTable.get(-26293), dirurl);
        // The bind method adds its entries last, so any key it puts replaces an earlier entry with
        // the same key.
        bm.fillEnv(env);
        if (cat.isDebugEnabled()) {
            cat.debug(new StringBuffer(StringTable.get(-26268)).append(dumpEnv(env)).toString());
        }
        try {
            // Any NamingException here is wrapped, so a failed connection never yields an
            // instance.
            ctx = new InitialDirContext(env);
        }
        catch (final NamingException e) {
            throw new LdapException(StringTable.get(-26247), e);
        }
    }

    public LdapResult execute(final LdapOperation ldapOp) throws LdapException {
        if (cat.isDebugEnabled()) {
            cat.debug(new StringBuffer(StringTable.get(-26506)).append(ldapOp).toString());
        }
        if (closed) {
            throw new LdapException(StringTable.get(-26484));
        }
        try {
            // A NamingException from the operation is wrapped, while an LdapException it throws
            // passes through unchanged.
            return ldapOp.executeOperation(ctx);
        }
        catch (final NamingException e) {
            throw new LdapException(StringTable.get(-26458), e);
        }
    }

    public void close() throws LdapException {
        try {
            ctx.close();
            // If ctx.close throws, this line is skipped, so the connection still reports open and
            // execute still accepts operations.
            closed = true;
        }
        catch (final NamingException e) {
            throw new LdapException(StringTable.get(-26570), e);
        }
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Delegates to the indented form with an empty indent.
     */
    public String toString() {
        StringBuffer b = new StringBuffer();
        toString(b, "");
        return b.toString();
    }

    public void toString(final StringBuffer buf, final String indent) {
        buf.append(new StringBuffer(StringTable.get(2569)).append(indent).append(StringTable.get(-26647)).toString());
        buf.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(-26630)).append(host).toString());
        buf.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(-26622)).append((port > 0 ? new StringBuffer().append(port).toString() : StringTable.get(-26614))).append(StringTable.get(2569)).toString());
        buf.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(-26604)).append((basedn != null ? basedn : StringTable.get(-26593))).append(StringTable.get(2569)).toString());
        buf.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(-26586)).append((closed ? StringTable.get(-26577) : StringTable.get(2519))).append(StringTable.get(2569)).toString());
        buf.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(518)).toString());
    }

    /**
     * Writes one line per entry: the key, the simple class name of the value, and the value text
     * indented. Keys are cast to String, and a Hashtable never holds null values, so v.getClass()
     * has a value to work on.
     */
    private static String dumpEnv(final Hashtable env) {
        final StringBuffer b = new StringBuffer(StringTable.get(-26672));
        for (final Iterator it = env.entrySet().iterator(); it.hasNext();) {
            final Map.Entry e = (Map.Entry) it.next();
            final String k = (String) e.getKey();
            final Object v = e.getValue();
            final String cn = v.getClass().getName();
            // For example, "java.lang.String" gives an index of 9 and prints "String". A name
            // without a dot prints whole.
            final int idx = cn.lastIndexOf('.');
            // credentials are masked so they never reach the log
            final String text = Context.SECURITY_CREDENTIALS.equals(k) ? "****" : v.toString();
            b.append(new StringBuffer(StringTable.get(8039)).append(k).append(StringTable.get(-26650)).append((idx >= 0 ? cn.substring(idx + 1) : cn)).append(StringTable.get(-26731)).append(Tools.indent(text, StringTable.get(2597))).append(StringTable.get(2569)).toString());
        }
        b.append(StringTable.get(518));
        return b.toString();
    }
}
