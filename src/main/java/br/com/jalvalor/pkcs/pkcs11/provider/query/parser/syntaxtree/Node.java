package br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree;

import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.visitor.Visitor;

/**
 * A node of the syntax tree that QueryParser builds.
 */
public interface Node {
    public void accept(Visitor v);
}
