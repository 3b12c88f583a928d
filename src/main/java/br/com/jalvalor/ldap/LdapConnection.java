package br.com.jalvalor.ldap;

import I.I_2;

import br.com.jalvalor.misc.Tools;

import java.util.Hashtable;
import java.util.Iterator;
import java.util.Map;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import org.apache.log4j.Category;

/**
 * Wraps one DirContext, opened in the constructor. After a successful close() every execute call
 * throws.
 */
public class LdapConnection {
    private static final Category cat;
    private String                host;
    private String                basedn;
    private int                   port;
    private DirContext            ctx;
    private boolean               closed = false;

    static {
        try {
            // The logger's class is found by name. If it is missing, the class fails to initialize
            // with NoClassDefFoundError.
            cat = Category.getInstance(Class.forName(I_2.I(-26216)).getName());
        }
        catch (final ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    public LdapConnection(final String host, final String basedn, final LdapBindMethod bm) throws LdapException {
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
        // This logs the port as passed in, before any default is applied.
        if (cat.isDebugEnabled()) {
            cat.debug(new StringBuffer(I_2.I(-26416)).append(this).append(I_2.I(2569)).append(I_2.I(-26395)).append(bm).append(I_2.I(-26383)).append(port).toString());
        }
        final Hashtable env = new Hashtable();
        env.put(I_2.I(-26376), I_2.I(-26348));
        // A port of zero or less is replaced by the bind method's default only in this local
        // variable. The field keeps the caller's value, so toString still shows it.
        if (port <= 0) {
            port = bm.getDefaultPort();
            cat.debug(new StringBuffer(I_2.I(-26315)).append(port).toString());
        }
        // The port part is added only when the port is positive, so a non-positive default leaves
        // the port out of the URL. A null basedn becomes an empty string.
        final String dirurl = new StringBuffer(I_2.I(-26301)).append(host).append(port > 0 ? new StringBuffer(I_2.I(5417)).append(port).toString() : "").append(I_2.I(1586)).append(basedn != null ? basedn : "").toString();
        env.put(I_2.I(-26293), dirurl);
        // The bind method fills its entries last, so any key it puts replaces a value set above.
        bm.fillEnv(env);
        if (cat.isDebugEnabled()) {
            cat.debug(new StringBuffer(I_2.I(-26268)).append(dumpEnv(env)).toString());
        }
        try {
            // The connection is opened here. On failure the NamingException is wrapped and no
            // instance is created.
            ctx = new InitialDirContext(env);
        }
        catch (final NamingException e) {
            throw new LdapException(I_2.I(-26247), e);
        }
    }

    public LdapResult execute(final LdapOperation ldapOp) throws LdapException {
        if (cat.isDebugEnabled()) {
            cat.debug(new StringBuffer(I_2.I(-26506)).append(ldapOp).toString());
        }
        if (closed) {
            throw new LdapException(I_2.I(-26484));
        }
        try {
            return ldapOp.executeOperation(ctx);
        }
        catch (final NamingException e) {
            throw new LdapException(I_2.I(-26458), e);
        }
    }

    public void close() throws LdapException {
        try {
            // closed becomes true only if ctx.close() returns normally. After a failed close,
            // execute still runs operations.
            ctx.close();
            closed = true;
        }
        catch (final NamingException e) {
            throw new LdapException(I_2.I(-26570), e);
        }
    }

    public boolean isClosed() {
        return closed;
    }

    public String toString() {
        StringBuffer b = new StringBuffer();
        toString(b, "");
        return b.toString();
    }

    public void toString(final StringBuffer buf, final String indent) {
        buf.append(new StringBuffer(I_2.I(2569)).append(indent).append(I_2.I(-26647)).toString());
        buf.append(new StringBuffer(String.valueOf(indent)).append(I_2.I(-26630)).append(host).toString());
        buf.append(new StringBuffer(String.valueOf(indent)).append(I_2.I(-26622)).append((port > 0 ? new StringBuffer().append(port).toString() : I_2.I(-26614))).append(I_2.I(2569)).toString());
        buf.append(new StringBuffer(String.valueOf(indent)).append(I_2.I(-26604)).append((basedn != null ? basedn : I_2.I(-26593))).append(I_2.I(2569)).toString());
        buf.append(new StringBuffer(String.valueOf(indent)).append(I_2.I(-26586)).append((closed ? I_2.I(-26577) : I_2.I(2519))).append(I_2.I(2569)).toString());
        buf.append(new StringBuffer(String.valueOf(indent)).append(I_2.I(518)).toString());
    }

    private static String dumpEnv(final Hashtable env) {
        final StringBuffer b = new StringBuffer(I_2.I(-26672));
        for (final Iterator it = env.entrySet().iterator(); it.hasNext();) {
            final Map.Entry e = (Map.Entry) it.next();
            final String k = (String) e.getKey();
            final Object v = e.getValue();
            // Hashtable rejects null values, so v is never null here. Only the simple class name
            // is logged, e.g. java.lang.String appears as String.
            final String cn = v.getClass().getName();
            final int idx = cn.lastIndexOf('.');
            // credentials are masked so they never reach the log
            final String text = Context.SECURITY_CREDENTIALS.equals(k) ? "****" : v.toString();
            b.append(new StringBuffer(I_2.I(8039)).append(k).append(I_2.I(-26650)).append((idx >= 0 ? cn.substring(idx + 1) : cn)).append(I_2.I(-26731)).append(Tools.indent(text, I_2.I(2597))).append(I_2.I(2569)).toString());
        }
        b.append(I_2.I(518));
        return b.toString();
    }
}
