package br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree;

import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.visitor.Visitor;

/**
 * A whole query: no part at all, or parts separated by commas.
 *
 * <pre>
 * f0 -> [ QueryPart() ( "," QueryPart() )* ]
 * f1 -> <EOF>
 * </pre>
 */
public class QueryExpression implements Node {
    public NodeOptional f0;
    public NodeToken f1;

    public QueryExpression(NodeOptional n0, NodeToken n1) {
        f0 = n0;
        f1 = n1;
    }

    public void accept(Visitor v) {
        v.visit(this);
    }
}
