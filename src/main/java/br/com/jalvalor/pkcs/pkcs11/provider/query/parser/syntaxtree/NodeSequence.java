/*
 * Tree node for the items of one rule, kept in the order the parser added them.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree;

import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.visitor.Visitor;

import java.util.Enumeration;
import java.util.Vector;

/**
 * Nodes that follow one another in a rule, in their order.
 */
public class NodeSequence implements Node {
    public Vector nodes;

    /**
     * n only sets the vector's initial capacity; addNode can still add more than n nodes.
     */
    public NodeSequence(int n) {
        nodes = new Vector(n);
    }

    public void addNode(Node n) {
        nodes.addElement(n);
    }

    public Enumeration elements() {
        return nodes.elements();
    }

    public void accept(Visitor v) {
        v.visit(this);
    }
}
