/*
 * Reads one entry's attributes by DN from the context LdapConnection passes in, either all of them
 * or a named subset. Every value is flattened into an LdapGetAttributesResult keyed by attribute
 * ID.
 */
package br.com.jalvalor.ldap;

import I.StringTable;

import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;

public class LdapGetAttributesOperation extends LdapOperation {
    private String   objectdn;
    /**
     * A null array requests all attributes. An empty array requests none, so JNDI returns no
     * attributes at all.
     */
    private String[] attributes;

    /**
     * LdapGetAttributesOperation.
     * @param dn String
     */
    public LdapGetAttributesOperation(final String dn) {
        objectdn = dn;
        attributes = null;
    }

    /**
     * LdapGetAttributesOperation.
     * @param dn String
     * @param attrs String[]
     */
    public LdapGetAttributesOperation(final String dn, final String[] attrs) {
        objectdn = dn;
        attributes = attrs;
    }

    /**
     * executeOperation.
     * @param ctx DirContext
     * @throws LdapException
     * @throws NamingException
     * @return LdapResult
     */
    protected LdapResult executeOperation(final DirContext ctx) throws LdapException, NamingException {
        Attributes attrs;
        if (attributes == null) {
            attrs = ctx.getAttributes(objectdn);
        }
        else {
            attrs = ctx.getAttributes(objectdn, attributes);
        }
        LdapGetAttributesResult res = new LdapGetAttributesResult(objectdn);
        // Each value becomes its own add call under the same ID. An attribute with two values adds
        // twice, and one with no values adds nothing.
        NamingEnumeration ne = attrs.getAll();
        while (ne.hasMore()) {
            Attribute attr = (Attribute) ne.next();
            String name = attr.getID();
            NamingEnumeration vne = attr.getAll();
            while (vne.hasMore()) {
                res.add(name, vne.next());
            }
        }
        return res;
    }

    public void toString(final StringBuffer buf, final String indent) {
        buf.append(new StringBuffer(StringTable.get(2569)).append(indent).append(StringTable.get(-26723)).toString());
        buf.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(-26775)).append(objectdn).append(StringTable.get(2569)).toString());
        buf.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(13089)).toString());
        // A null array prints fixed text. An empty array prints nothing between the header and the
        // footer.
        if (attributes == null) {
            buf.append(StringTable.get(-26694));
        }
        else {
            if (attributes.length > 0) {
                // The first name gets one prefix and each later name gets a separator. For
                // {"cn","mail"}, "cn" takes the prefix and "mail" the separator.
                buf.append(new StringBuffer(StringTable.get(2567)).append(attributes[0]).toString());
                for (int i = 1; i < attributes.length; i++) {
                    buf.append(new StringBuffer(StringTable.get(-26689)).append(attributes[i]).toString());
                }
            }
        }
        buf.append(new StringBuffer(StringTable.get(2569)).append(indent).append(StringTable.get(518)).toString());
    }
}
