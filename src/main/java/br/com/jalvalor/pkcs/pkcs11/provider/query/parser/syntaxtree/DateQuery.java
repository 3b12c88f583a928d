/*
 * Tree node for a date constraint. f0's which is 0 for from, 1 for is and 2 for until. f1 holds
 * the DATE token, whose image includes the leading colon.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree;

import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.visitor.Visitor;

/**
 * <pre>
 * f0 -> ( "from" | "is" | "until" )
 * f1 -> &lt;DATE&gt;
 * </pre>
 */
public class DateQuery implements Node {
    public NodeChoice f0;
    public NodeToken f1;

    public DateQuery(NodeChoice n0, NodeToken n1) {
        f0 = n0;
        f1 = n1;
    }

    public void accept(Visitor v) {
        v.visit(this);
    }
}
