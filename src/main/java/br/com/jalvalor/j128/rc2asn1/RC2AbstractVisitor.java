package br.com.jalvalor.j128.rc2asn1;

import br.com.jalvalor.asn1.VisitorException;

//--------------------------------------------------------------------------------------------------

public class RC2AbstractVisitor implements RC2Visitor {
    //----------------------------------------------------------------------------------------------

    /**
     * Visit operation.
     *
     * @param visit The object you're visiting.
     *
     * @throws VisitorException From sub visitors.
     */

    public void visit(RC2VersionParams visit) throws VisitorException {
        // Only the iv element is visited; version is never passed to the visitor. If iv is unset,
        // getIv returns null and this throws NullPointerException.
        visit.getIv().accept(this);
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Visit operation.
     *
     * @param visit The object you're visiting.
     *
     * @throws VisitorException From sub visitors.
     */

    public void visit(RC2CBCParameter visit) throws VisitorException {
        // Only the active alternative is visited. Any other which() value matches no case, and
        // nothing is visited.
        switch (visit.which()) {
        case RC2CBCParameter.IV_INDEX:
            visit.getIv().accept(this);
            break;

        case RC2CBCParameter.PARAMS_INDEX:
            visit.getParams().accept(this);
            break;
        }
    }

    //----------------------------------------------------------------------------------------------

    /**
     * Visit operation.
     *
     * @param visit The object you're visiting.
     *
     * @throws VisitorException From sub visitors.
     */

    public void visit(IV visit) throws VisitorException {
    }

    //----------------------------------------------------------------------------------------------
}
//- RC2AbstractVisitor --------------------------------------------------------------------------
