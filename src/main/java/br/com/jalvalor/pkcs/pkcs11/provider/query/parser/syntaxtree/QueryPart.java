package br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree;

import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.visitor.Visitor;

/**
 * One part of a query.
 *
 * <pre>
 * f0 -> QueryPartId() | QueryPartSubject() | QueryPartKeyType() | QueryPartStart() | QueryPartEnd()
 *       | QueryPartAlg() | QueryPartLabel() | QueryPartIssuer() | QuerySerial() | QueryPartIndex()
 *       | QueryPartBooleanOption()
 * </pre>
 */
public class QueryPart implements Node {
    public NodeChoice f0;

    public QueryPart(NodeChoice n0) {
        f0 = n0;
    }

    public void accept(Visitor v) {
        v.visit(this);
    }
}
