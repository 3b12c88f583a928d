package br.com.jalvalor.j128.rc2asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * One overload per RC2 parameter type; RC2AbstractVisitor implements each.
 */
public interface RC2Visitor {
    void visit(RC2VersionParams visit) throws VisitorException;

    void visit(RC2CBCParameter visit) throws VisitorException;

    void visit(IV visit) throws VisitorException;
}
