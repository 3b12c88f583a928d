/*
 * Holds one or more nodes. Unlike NodeListOptional, it has no addNode or present method, so
 * elements go into the public nodes vector itself.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree;

import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.visitor.Visitor;

import java.util.Enumeration;
import java.util.Vector;

/**
 * One or more nodes.
 */
public class NodeList implements Node {
    public Vector nodes = new Vector();

    public Enumeration elements() {
        return nodes.elements();
    }

    public void accept(Visitor v) {
        v.visit(this);
    }
}
