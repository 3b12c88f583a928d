/*
 * Tree node for alg:"text". f2's image still has its surrounding quotes and backslash escapes,
 * which StringFilter.filterIn reverses once the quotes are stripped.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree;

import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.visitor.Visitor;

/**
 * <pre>
 * f0 -> "alg"
 * f1 -> ":"
 * f2 -> &lt;STRING_LITERAL&gt;
 * </pre>
 */
public class QueryPartAlg implements Node {
    public NodeToken f0;
    public NodeToken f1;
    public NodeToken f2;

    public QueryPartAlg(NodeToken n0, NodeToken n1, NodeToken n2) {
        f0 = n0;
        f1 = n1;
        f2 = n2;
    }

    public void accept(Visitor v) {
        v.visit(this);
    }
}
