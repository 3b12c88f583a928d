package br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree;

import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.visitor.Visitor;

/**
 * A token of the query as a leaf of the tree. toString gives the text as it was written.
 */
public class NodeToken implements Node {
    public String tokenImage;
    public int kind;
    public int beginLine;
    public int beginColumn;
    public int endLine;
    public int endColumn;

    public NodeToken(String s, int kind, int beginLine, int beginColumn, int endLine, int endColumn) {
        tokenImage = s;
        this.kind = kind;
        this.beginLine = beginLine;
        this.beginColumn = beginColumn;
        this.endLine = endLine;
        this.endColumn = endColumn;
    }

    public String toString() {
        return tokenImage;
    }

    public void accept(Visitor v) {
        v.visit(this);
    }
}
