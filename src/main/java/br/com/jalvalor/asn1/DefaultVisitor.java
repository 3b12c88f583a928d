package br.com.jalvalor.asn1;

/**
 * Base visitor whose visit does nothing, so a sequence-of is not traversed.
 */
public class DefaultVisitor {

    /**
     * Visits and don't go into <code>ASN1SequenceOf</code>
     *
     * @param o  sequenceof to be visited
     */

    public void visit(ASN1SequenceOf o)
        throws VisitorException {

    }
}
