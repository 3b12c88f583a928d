package br.com.jalvalor.pkcs.pkcs11.provider.query.parser;

import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.NodeToken;

/**
 * Helpers of the tree-building parser.
 */
class JTBToolkit {

    /**
     * The tree's leaf for a consumed token: its text, kind and position.
     */
    static NodeToken makeNodeToken(Token t) {
        return new NodeToken(t.image.intern(), t.kind, t.beginLine, t.beginColumn, t.endLine,
                t.endColumn);
    }
}
