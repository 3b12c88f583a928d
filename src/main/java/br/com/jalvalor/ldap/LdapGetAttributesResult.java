/*
 * Collects the attribute values read for one directory entry, keyed by attribute name, and renders
 * them as text. LdapGetAttributesOperation creates it with the entry's DN and calls add once per
 * value. Callers then read names and values through the public getters. Each name's values stay in
 * the order they were added.
 */
package br.com.jalvalor.ldap;

import I.StringTable;

import br.com.jalvalor.misc.Tools;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The TreeMap keeps attribute names in natural String order, so getAttributeNames returns them
 * sorted.
 */
public class LdapGetAttributesResult extends LdapResult {
    private String objectdn;
    /**
     * Each key maps to an ArrayList of values. A list is created only when its first value
     * arrives, so no name maps to an empty list.
     */
    private Map    attrs = new TreeMap();

    LdapGetAttributesResult(final String dn) {
        objectdn = dn;
    }

    /**
     * The first value for a name creates its list. Later values are appended, and duplicates are
     * kept.
     */
    void add(final String attr, final Object value) {
        List l = (List) attrs.get(attr);
        if (l == null) {
            attrs.put(attr, (l = new ArrayList()));
        }
        l.add(value);
    }

    public String[] getAttributeNames() {
        // The array is sized to the key count, so toArray fills it in place and leaves no trailing
        // nulls.
        String[] res = new String[attrs.size()];
        attrs.keySet().toArray(res);
        return res;
    }

    /**
     * An unknown name yields an empty array rather than null.
     */
    public Object[] getValues(final String attributeName) {
        List l = (List) attrs.get(attributeName);
        if (l == null) {
            return new Object[0];
        }
        // The values are copied into a new array on each call, so changing the returned array does
        // not alter the stored list.
        Object[] vals = new Object[l.size()];
        l.toArray(vals);
        return vals;
    }

    public void toString(final StringBuffer buf, final String indent) {
        buf.append(new StringBuffer(StringTable.get(2569)).append(indent).append(StringTable.get(-26801)).toString());
        buf.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(-26775)).append(objectdn).append(StringTable.get(2569)).toString());
        buf.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(-26763)).toString());
        // Iteration follows TreeMap order, so attributes print sorted by name, with each one's
        // values in the order they were added.
        for (final Iterator it = attrs.entrySet().iterator(); it.hasNext();) {
            Map.Entry entry = (Map.Entry) it.next();
            String name = (String) entry.getKey();
            List vals = (List) entry.getValue();
            buf.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(-26749)).append(name).append(StringTable.get(2569)).toString());
            for (int i = 0; i < vals.size(); i++) {
                Object val = vals.get(i);
                // Values are numbered from 0 within each attribute.
                buf.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(-26736)).append(i).append(StringTable.get(-26731)).toString());
                buf.append(new StringBuffer(String.valueOf(indent)).append(StringTable.get(-26728)).append(Tools.indent(val.toString(), new StringBuffer(String.valueOf(indent)).append(StringTable.get(-26728)).toString())).append(StringTable.get(2569)).toString());
            }
        }
    }
}
