package br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree;

import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.visitor.Visitor;

/**
 * An optional node; node stays null when it is absent.
 */
public class NodeOptional implements Node {
    public Node node;

    public void addNode(Node n) {
        node = n;
    }

    public boolean present() {
        return node != null;
    }

    public void accept(Visitor v) {
        v.visit(this);
    }
}
