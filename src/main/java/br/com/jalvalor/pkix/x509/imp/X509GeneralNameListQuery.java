/*
 * Runs boolean predicates over single general names. X509GeneralNameList.get calls contains once
 * for each stored name, in list order, and keeps the names that return true; its remove then
 * deletes those names. The TYPE and OTHER_NAME_OID leaves test one name directly. NOT, AND and OR
 * pass the same name down to the child queries they hold, so a whole tree is judged on each call.
 * AND and OR children can still be added after construction, which changes the result of later
 * calls.
 */
package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Predicate over general names, used by X509GeneralNameList.get and remove. NOT, AND and OR
 * combine predicates, and toString renders the whole expression.
 */
public abstract class X509GeneralNameListQuery {

    /**
     * Must answer for one name at a time. Every concrete query here either tests that name
     * directly or combines its children's answers for it.
     */
    public abstract boolean contains(X509GeneralName gn);

    public abstract String toString();

    public static class OTHER_NAME_OID extends X509GeneralNameListQuery {
        private String oid;

        public OTHER_NAME_OID(String oid) {
            this.oid = oid;
        }

        public boolean contains(X509GeneralName gn) {
            // Names of any other class never match, whatever the oid.
            if (!(gn instanceof X509OtherName))
                return false;

            // Uses String.equals, so the match is exact and case-sensitive.
            return ((X509OtherName) gn).getOid().equals(oid);
        }

        public String toString() {
            return StringTable.get(12479) + oid + StringTable.get(1520);
        }
    }

    public static class TYPE extends X509GeneralNameListQuery {
        private int type;

        public TYPE(int type) {
            // The range is checked here so that toString can index typeName without a bounds
            // failure.
            if (type < 0 || type >= X509GeneralName.typeName.length)
                throw new IllegalArgumentException(StringTable.get(12464) + type);
            this.type = type;
        }

        public boolean contains(X509GeneralName gn) {
            // Only the type constant is compared, never the class. registerFactories gives types
            // 1, 2 and 6 the same factory, so TYPE(DNS_NAME), which is 2, is how DNS names are
            // told apart from RFC 822 and URI names.
            if (gn.getType() == this.type)
                return true;

            return false;
        }

        public String toString() {
            return StringTable.get(12458) + X509GeneralName.typeName[this.type] + StringTable.get(1520);
        }
    }

    public static class NOT extends X509GeneralNameListQuery {
        private X509GeneralNameListQuery query;

        public NOT(X509GeneralNameListQuery query) {
            this.query = query;
        }

        public boolean contains(X509GeneralName gn) {
            // Wrapping an empty OR gives a query that matches every name. Wrapping an empty AND
            // gives one that matches none.
            return !query.contains(gn);
        }

        public String toString() {
            return StringTable.get(12509) + query.toString() + StringTable.get(1520);
        }
    }

    public static class AND extends X509GeneralNameListQuery {
        private List queries;

        public AND() {
            queries = new ArrayList();
        }

        /**
         * Array order becomes evaluation order, and contains stops early on that order. Elements
         * are not checked for null.
         */
        public AND(X509GeneralNameListQuery[] queries) {
            this();
            for (int i = 0; i < queries.length; i++) {
                add(queries[i]);
            }
        }

        /**
         * There is no null check. A null entry throws NullPointerException once contains or
         * toString reaches it.
         */
        public void add(X509GeneralNameListQuery query) {
            queries.add(query);
        }

        /**
         * An empty AND matches every name. Evaluation stops at the first query that fails.
         */
        public boolean contains(X509GeneralName gn) {
            for (Iterator iterator = queries.iterator(); iterator.hasNext();) {
                X509GeneralNameListQuery query = (X509GeneralNameListQuery) iterator.next();
                if (!query.contains(gn))
                    return false;
            }
            return true;
        }

        public String toString() {
            // An empty AND is rendered as fixed text, because the loop below would return an empty
            // string.
            if (queries.isEmpty())
                return StringTable.get(12522);
            StringBuffer sb = new StringBuffer();
            for (Iterator iterator = queries.iterator(); iterator.hasNext();) {
                X509GeneralNameListQuery query = (X509GeneralNameListQuery) iterator.next();
                // The first operand gets the opening text and later ones get the joining text.
                if (sb.length() == 0)
                    sb.append(StringTable.get(12495) + query.toString() + StringTable.get(1520));
                else
                    sb.append(StringTable.get(12515) + query.toString() + StringTable.get(1520));
            }
            return sb.toString();
        }
    }

    public static class OR extends X509GeneralNameListQuery {
        private List queries;

        public OR() {
            queries = new ArrayList();
        }

        public OR(X509GeneralNameListQuery[] queries) {
            this();
            for (int i = 0; i < queries.length; i++) {
                add(queries[i]);
            }
        }

        public void add(X509GeneralNameListQuery query) {
            queries.add(query);
        }

        /**
         * An empty OR matches no name. Evaluation stops at the first query that matches.
         */
        public boolean contains(X509GeneralName gn) {
            for (Iterator iterator = queries.iterator(); iterator.hasNext();) {
                X509GeneralNameListQuery query = (X509GeneralNameListQuery) iterator.next();
                if (query.contains(gn))
                    return true;
            }
            return false;
        }

        public String toString() {
            if (queries.isEmpty())
                return StringTable.get(12503);
            StringBuffer sb = new StringBuffer();
            for (Iterator iterator = queries.iterator(); iterator.hasNext();) {
                X509GeneralNameListQuery query = (X509GeneralNameListQuery) iterator.next();
                // OR uses the same opening text as AND and differs only in its joining text. A
                // single-operand OR therefore renders exactly like a single-operand AND; only
                // operands after the first show which operator joins them.
                if (sb.length() == 0)
                    sb.append(StringTable.get(12495) + query.toString() + StringTable.get(1520));
                else
                    sb.append(StringTable.get(12497) + query.toString() + StringTable.get(1520));
            }
            return sb.toString();
        }
    }

}
