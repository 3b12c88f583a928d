package br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree;

import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.visitor.Visitor;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Zero or more nodes; present only when it holds at least one.
 */
public class NodeListOptional implements Node {
    public Vector nodes = new Vector();

    public void addNode(Node n) {
        nodes.addElement(n);
    }

    public Enumeration elements() {
        return nodes.elements();
    }

    public boolean present() {
        return nodes.size() != 0;
    }

    public void accept(Visitor v) {
        v.visit(this);
    }
}
