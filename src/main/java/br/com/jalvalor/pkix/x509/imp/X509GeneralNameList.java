/*
 * Keeps an ordered list of general names that allows duplicates but drops null additions, and
 * converts it to and from the ASN.1 GeneralNames sequence. Both directions reject an empty list
 * with X509Exception. Queries select matches into a fresh array, which removal builds on, and
 * equality compares members pairwise in order.
 */
package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.asn1.GeneralNames;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * GeneralNameList class - a list of {@link X509GeneralName}s
 */
public class X509GeneralNameList {

    private List names;

    public X509GeneralNameList() {
        this.names = new ArrayList();
    }

    public X509GeneralNameList(GeneralNames names) throws X509Exception {
        this();
        if (names.size() == 0) {
            throw new X509Exception(StringTable.get(12323));
        }
        for (int i = 0; i < names.size(); i++) {
            // Decoding uses only the shared factories and keeps the sequence's order.
            this.add(X509GeneralName.getInstance(names.get(i)));
        }
    }

    public void add(X509GeneralName generalName) {
        if (generalName != null) {
            names.add(generalName);
        }
    }

    public void remove(X509GeneralName generalName) {
        if (generalName != null) {
            // List.remove drops only the first element equal to the argument, as judged by
            // X509GeneralName.equals.
            names.remove(generalName);
        }
    }

    public int size() {
        return names.size();
    }

    public boolean contains(X509GeneralName name) {
        return names.contains(name);
    }

    /**
     * Keeps this list's order and duplicates: with this [A, B, A] and other [A], the result is [A,
     * A]; null or empty input gives an empty list.
     */
    public X509GeneralNameList intersectionWith(X509GeneralNameList otherNames) {
        X509GeneralNameList ret = new X509GeneralNameList();
        if (otherNames == null || otherNames.size() <= 0 || this.size() <= 0) {
            return ret;
        }
        X509GeneralName[] currentList = this.getNames();
        for (int i = 0; i < currentList.length; i++) {
            if (otherNames.contains(currentList[i])) {
                ret.add(currentList[i]);
            }
        }
        return ret;
    }

    public void remove(X509GeneralNameListQuery query) {
        // Matches are collected before removing, so the list is not changed while being iterated;
        // with [A, A] and a query matching A, both copies go, one per loop pass.
        X509GeneralName[] gNames = get(query);
        for (int i = 0; i < gNames.length; i++) {
            remove(gNames[i]);
        }
    }

    public X509GeneralName[] get(X509GeneralNameListQuery query) {
        List ret = new ArrayList();
        for (Iterator iterator = names.iterator(); iterator.hasNext();) {
            X509GeneralName generalName = (X509GeneralName) iterator.next();
            if (query.contains(generalName)) {
                ret.add(generalName);
            }
        }
        X509GeneralName[] gNames = new X509GeneralName[ret.size()];
        ret.toArray(gNames);
        return gNames;
    }

    public void toString(StringBuffer sb, String level) {
        sb.append(StringTable.get(2569) + level + StringTable.get(12304));
        for (Iterator iterator = names.iterator(); iterator.hasNext();) {
            X509GeneralName generalName = (X509GeneralName) iterator.next();
            generalName.toString(sb, level + StringTable.get(8039));
        }
        sb.append(StringTable.get(2569) + level + StringTable.get(518));
    }

    public String toString() {
        StringBuffer sb = new StringBuffer();
        toString(sb, "");
        return sb.toString();
    }

    public GeneralNames getGeneralNames() throws X509Exception {
        GeneralNames generalNames = new GeneralNames();
        if (names.size() == 0) {
            // Thrown even though an empty GeneralNames was already built, so no empty sequence is
            // ever returned.
            throw new X509Exception(StringTable.get(12242));
        }
        for (Iterator iterator = names.iterator(); iterator.hasNext();) {
            X509GeneralName generalName = (X509GeneralName) iterator.next();
            generalNames.add(generalName.getGeneralName());
        }
        return (generalNames);
    }

    public void clear() {
        names.clear();
    }

    /**
     * A new array each call, so callers may change it without affecting the list, though the name
     * objects themselves are shared.
     */
    public X509GeneralName[] getNames() {
        X509GeneralName[] ret = new X509GeneralName[names.size()];
        names.toArray(ret);
        return ret;
    }

    public boolean equals(Object obj) {
        boolean ret = false;
        if (obj instanceof X509GeneralNameList) {
            X509GeneralNameList otherList = (X509GeneralNameList) obj;
            // Order matters, so [A, B] and [B, A] are not equal; the size check keeps the right
            // iterator from running out.
            if (this.size() == otherList.size()) {
                Iterator leftIterator = this.names.iterator(), rightIterator = otherList.names.iterator();
                ret = true;
                while (leftIterator.hasNext()) {
                    if (!((X509GeneralName) leftIterator.next()).equals((X509GeneralName) rightIterator.next())) {
                        ret = false;
                        break;
                    }
                }
            }
        }
        return ret;
    }

}
