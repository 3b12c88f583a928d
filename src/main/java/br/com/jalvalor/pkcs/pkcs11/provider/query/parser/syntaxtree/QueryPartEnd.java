/*
 * Parse-tree node for an end-date part of a query: f0 and f1 hold the keyword and colon tokens, f2
 * the parsed DateQuery, and accept dispatches to the visitor.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree;

import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.visitor.Visitor;

/**
 * <pre>
 * f0 -> "end"
 * f1 -> ":"
 * f2 -> DateQuery()
 * </pre>
 */
public class QueryPartEnd implements Node {
    public NodeToken f0;
    public NodeToken f1;
    public DateQuery f2;

    public QueryPartEnd(NodeToken n0, NodeToken n1, DateQuery n2) {
        f0 = n0;
        f1 = n1;
        f2 = n2;
    }

    public void accept(Visitor v) {
        v.visit(this);
    }
}
