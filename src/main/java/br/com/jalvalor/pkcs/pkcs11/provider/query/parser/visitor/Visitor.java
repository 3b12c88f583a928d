/*
 * Declares the double-dispatch contract for walking a parsed query. Each node's accept calls
 * v.visit(this), and Java picks the overload at compile time from the static type of this, so each
 * node class reaches its own method. Adding a node type means adding an overload here and
 * implementing it in every Visitor class; without an overload, that node's accept will not
 * compile, since none of these methods takes a plain Node.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query.parser.visitor;

import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.DateQuery;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.NodeList;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.NodeListOptional;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.NodeOptional;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.NodeSequence;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.NodeToken;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryExpression;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryPart;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryPartAlg;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryPartBooleanOption;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryPartEnd;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryPartId;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryPartIndex;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryPartIssuer;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryPartKeyType;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryPartLabel;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryPartStart;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QueryPartSubject;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.QuerySerial;

/**
 * One visit method per node type of the syntax tree. A choice has none: NodeChoice passes the
 * visitor on to the node that matched.
 */
public interface Visitor {
    /**
     * Overloads for the generic wrappers and leaf tokens that productions hold in their fields; a
     * visitor that descends into a part must handle these to reach its tokens.
     */
    public void visit(NodeList n);
    public void visit(NodeListOptional n);
    public void visit(NodeOptional n);
    public void visit(NodeSequence n);
    public void visit(NodeToken n);

    /**
     * One overload per grammar production; the dispatch does not depend on their order.
     */
    public void visit(QueryExpression n);
    public void visit(QueryPart n);
    public void visit(QueryPartKeyType n);
    public void visit(QueryPartId n);
    public void visit(QueryPartSubject n);
    public void visit(QueryPartIssuer n);
    public void visit(QueryPartAlg n);
    public void visit(QueryPartStart n);
    public void visit(QueryPartEnd n);
    public void visit(DateQuery n);
    public void visit(QuerySerial n);
    public void visit(QueryPartLabel n);
    public void visit(QueryPartIndex n);
    public void visit(QueryPartBooleanOption n);
}
