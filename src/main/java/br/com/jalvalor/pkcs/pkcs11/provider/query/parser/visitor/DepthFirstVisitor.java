/*
 * Walks a parsed query tree depth first, handing each child back to this same visitor so a
 * subclass's overrides receive it. Fields are visited in declared order (f0, then f1, then f2),
 * and list and sequence elements in enumeration order. Optional nodes and optional lists are
 * entered only when present(), and tokens end the descent. A subclass overrides the node kinds it
 * handles and calls super.visit to keep descending, or omits that call to stop below that node.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.query.parser.visitor;

import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.DateQuery;
import br.com.jalvalor.pkcs.pkcs11.provider.query.parser.syntaxtree.Node;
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

import java.util.Enumeration;

/**
 * Every call passes this to accept, so the runtime subclass instance, not a plain
 * DepthFirstVisitor, is what travels down the tree and sees each child.
 */
public class DepthFirstVisitor implements Visitor {
    public void visit(NodeList n) {
        // The raw Enumeration yields Object, so each element is cast to Node; a non-Node element
        // would throw ClassCastException here.
        for (Enumeration elems = n.elements(); elems.hasMoreElements();) {
            Node node = (Node)elems.nextElement();
            node.accept(this);
        }
    }

    public void visit(NodeListOptional n) {
        // When present() is false the list is skipped entirely, so an absent optional list visits
        // nothing.
        if(n.present()) {
            for (Enumeration elems = n.elements(); elems.hasMoreElements();) {
                Node node = (Node)elems.nextElement();
                node.accept(this);
            }
        }
    }

    public void visit(NodeOptional n) {
        // The wrapped node is read only when present, so an absent optional never has its child
        // touched.
        if(n.present()) {
            n.node.accept(this);
        }
    }

    public void visit(NodeSequence n) {
        for (Enumeration elems = n.elements(); elems.hasMoreElements();) {
            Node node = (Node)elems.nextElement();
            node.accept(this);
        }
    }

    /**
     * Tokens are leaves with no children, so the walk ends here.
     */
    public void visit(NodeToken n) {
    }

    /**
     * Children are visited left to right, so constraints built by a subclass are added in the
     * order the parts appear in the query.
     */
    public void visit(QueryExpression n) {
        n.f0.accept(this);
        n.f1.accept(this);
    }

    public void visit(QueryPart n) {
        n.f0.accept(this);
    }

    /**
     * Each query part visits its three fields in order; QueryVisitor overrides these part methods
     * without calling super, so under it the parts' children are never visited.
     */
    public void visit(QueryPartKeyType n) {
        n.f0.accept(this);
        n.f1.accept(this);
        n.f2.accept(this);
    }

    public void visit(QueryPartId n) {
        n.f0.accept(this);
        n.f1.accept(this);
        n.f2.accept(this);
    }
    public void visit(QueryPartSubject n) {
        n.f0.accept(this);
        n.f1.accept(this);
        n.f2.accept(this);
    }
    public void visit(QueryPartIssuer n) {
        n.f0.accept(this);
        n.f1.accept(this);
        n.f2.accept(this);
    }
    public void visit(QueryPartAlg n) {
        n.f0.accept(this);
        n.f1.accept(this);
        n.f2.accept(this);
    }
    public void visit(QueryPartStart n) {
        n.f0.accept(this);
        n.f1.accept(this);
        n.f2.accept(this);
    }
    public void visit(QueryPartEnd n) {
        n.f0.accept(this);
        n.f1.accept(this);
        n.f2.accept(this);
    }
    /**
     * QueryVisitor never reaches this through its start and end parts, because it reads n.f2.f0
     * and n.f2.f1 directly instead of descending.
     */
    public void visit(DateQuery n) {
        n.f0.accept(this);
        n.f1.accept(this);
    }
    public void visit(QuerySerial n) {
        n.f0.accept(this);
        n.f1.accept(this);
        n.f2.accept(this);
    }
    public void visit(QueryPartLabel n) {
        n.f0.accept(this);
        n.f1.accept(this);
        n.f2.accept(this);
    }
    public void visit(QueryPartIndex n) {
        n.f0.accept(this);
        n.f1.accept(this);
        n.f2.accept(this);
    }
    public void visit(QueryPartBooleanOption n) {
        n.f0.accept(this);
        n.f1.accept(this);
        n.f2.accept(this);
    }

}
