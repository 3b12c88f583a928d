/*
 * Keeps template attributes keyed by their attribute type, so each type appears at most once and a
 * later add for the same type replaces the earlier entry. Attributes added one at a time, through
 * the copy constructor, or from an array or set are stored as clones. addAttributes with another
 * map shares that map's instances instead. Callers read entries back by type, through an iterator,
 * or as an array.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public class TemplateAttributeMap implements Serializable {

    /**
     * HashMap from AttributeType to TemplateAttribute, so iteration follows hash order, not
     * insertion order.
     */
    private Map attributes;


    public TemplateAttributeMap(TemplateAttributeMap t) {
        this();

        Iterator iter = t.attributes.values().iterator();

        while (iter.hasNext()) {
            TemplateAttribute attribute = (TemplateAttribute) iter.next();

            addAttribute(attribute);
        }
    }


    public TemplateAttributeMap() {
        super();

        attributes = new HashMap();
    }


    public TemplateAttributeMap(TemplateAttribute[] t) {
        this();

        for (int i = 0; i < t.length; i++)
            addAttribute(t[i]);
    }


    public void addAttribute(AttributeType type, Object value) {
        addAttribute(new TemplateAttribute(type, value));
    }


    public void addAttribute(TemplateAttribute a) {
        // The clone copies a byte array value, so changing the caller's array afterwards leaves
        // the stored entry unchanged.
        attributes.put(a.getType(), (TemplateAttribute) a.clone());
    }


    public void addAttributes(TemplateAttributeMap t) {
        // Entries are not cloned here, so both maps hold the same TemplateAttribute objects, and
        // any keys already present are overwritten.
        attributes.putAll(t.attributes);
    }


    public void addAttributes(Set t) {
        // Every element must be a TemplateAttribute; anything else fails the cast with a
        // ClassCastException.
        for (Iterator iter = t.iterator(); iter.hasNext(); )
            addAttribute((TemplateAttribute) iter.next());
    }


    public void removeAttribute(AttributeType t) {
        attributes.remove(t);
    }


    public TemplateAttribute getAttribute(AttributeType t) {
        return (TemplateAttribute) attributes.get(t);
    }


    public boolean hasAttribute(AttributeType t) {
        return attributes.containsKey(t);
    }


    public Iterator iterator() {
        // The iterator runs over the live values view, so removing through it also removes the
        // entry from this map.
        return attributes.values().iterator();
    }


    /**
     * @inheritDoc
     **/
    public String toString() {
        StringBuffer buf = new StringBuffer();

        toString(buf, StringTable.get(8039));

        return buf.toString();
    }


    /**
     * Appends the string representation of this object
     * to an existing StringBuffer.
     * @param sb The StringBuffer to append to.
     * @param indent The white spaces to be prepended to the
     * output lines (used to make nested calls produce pretty output).
     **/
    public void toString(StringBuffer sb, String indent) {
        sb.append(StringTable.get(-11330));

        String newIndent = indent + StringTable.get(8039);
        Iterator it = attributes.values().iterator();

        while (it.hasNext()) {
            TemplateAttribute a = (TemplateAttribute) it.next();

            sb.append(StringTable.get(2569) + indent);
            a.toString(sb, newIndent);
        }

        sb.append(StringTable.get(518));
    }


    public TemplateAttribute[] getTemplateAttributes() {
        TemplateAttribute[] result =
                new TemplateAttribute[attributes.size()];

        // The array holds the stored objects themselves, not copies.
        attributes.values().toArray(result);

        return result;
    }
}
