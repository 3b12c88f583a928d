package br.com.jalvalor.pkcs.pkcs12.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * One overload per PKCS #12 ASN.1 type. Each type's accept calls visit(this), so the overload is
 * chosen by that type.
 */
public interface PKCS12Visitor
{
    void visit(AuthenticatedSafe anObject) throws VisitorException;
    void visit(BagAttributes anObject) throws VisitorException;
    void visit(CertBag anObject) throws VisitorException;
    void visit(CRLBag anObject) throws VisitorException;
    void visit(SafeBag anObject) throws VisitorException;
    void visit(SafeContents anObject) throws VisitorException;
}
