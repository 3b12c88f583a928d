package br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree;

import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.visitor.Visitor;

/**
 * One alternative of a choice: choice is the node that matched, which its index among the
 * alternatives, counted from 0 in the order of the grammar.
 */
public class NodeChoice implements Node {
    public Node choice;
    public int which;

    public NodeChoice(Node node, int whichChoice) {
        choice = node;
        which = whichChoice;
    }

    /**
     * The visitor has no method for a choice, so it goes straight to the node that matched.
     */
    public void accept(Visitor v) {
        choice.accept(v);
    }
}
