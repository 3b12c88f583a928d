/*
 * Declares one visit overload for each of 51 element types, so a caller can walk a structure and
 * handle each type separately. Each element's accept method calls visitor.visit(this), and Java
 * picks the overload from the static type of this at compile time. That is how NameConstraints,
 * NoticeReference and NoticeNumbers reach their own overloads. Every overload may throw
 * VisitorException, and the accept methods shown declare it too, so an exception from an
 * implementation passes through accept to its caller.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.VisitorException;

public interface PKIX1Implicit88Visitor {
    public void visit(CertPolicyId element) throws VisitorException;

    public void visit(DisplayText element) throws VisitorException;

    /**
     * Receives a NoticeReference. Its getters return null only if the instance was neither set nor
     * decoded, since its setters reject null.
     */
    public void visit(NoticeReference element) throws VisitorException;

    public void visit(AccessDescription element) throws VisitorException;

    /**
     * Receives a NameConstraints. Both of its fields are optional, so either getter may return
     * null; hasPermittedSubtrees and hasExcludedSubtrees test for this.
     */
    public void visit(NameConstraints element) throws VisitorException;

    public void visit(GeneralSubtrees element) throws VisitorException;

    public void visit(UserNotice element) throws VisitorException;

    public void visit(CRLReason element) throws VisitorException;

    public void visit(SubjectKeyIdentifier element) throws VisitorException;

    public void visit(InfoAccessSyntax element) throws VisitorException;

    public void visit(KeyPurposeId element) throws VisitorException;

    public void visit(DistributionPointName element) throws VisitorException;

    public void visit(BaseDistance element) throws VisitorException;

    public void visit(BaseCRLNumber element) throws VisitorException;

    public void visit(CRLNumber element) throws VisitorException;

    public void visit(PrivateKeyUsagePeriod element) throws VisitorException;

    public void visit(KeyUsage element) throws VisitorException;

    public void visit(InhibitAnyPolicy element) throws VisitorException;

    public void visit(EDIPartyName element) throws VisitorException;

    public void visit(AnotherName element) throws VisitorException;

    public void visit(IssuerAltName element) throws VisitorException;

    public void visit(PolicyQualifierInfo element) throws VisitorException;

    public void visit(GeneralSubtree element) throws VisitorException;

    public void visit(IssuingDistributionPoint element) throws VisitorException;

    public void visit(SubjectAltName element) throws VisitorException;

    public void visit(SubjectInfoAccessSyntax element) throws VisitorException;

    public void visit(PolicyInformation element) throws VisitorException;

    public void visit(BasicConstraints element) throws VisitorException;

    /**
     * Receives a NoticeNumbers, a sequence of ASN1Integer values read by index with get.
     */
    public void visit(NoticeNumbers element) throws VisitorException;

    public void visit(GeneralName element) throws VisitorException;

    public void visit(KeyIdentifier element) throws VisitorException;

    public void visit(SkipCerts element) throws VisitorException;

    public void visit(CertificatePolicies element) throws VisitorException;

    public void visit(ReasonFlags element) throws VisitorException;

    public void visit(PolicyQualifiers element) throws VisitorException;

    public void visit(GeneralNames element) throws VisitorException;

    public void visit(PolicyMappingsElement element) throws VisitorException;

    public void visit(ExtKeyUsageSyntax element) throws VisitorException;

    public void visit(DistributionPoint element) throws VisitorException;

    public void visit(AuthorityKeyIdentifier element) throws VisitorException;

    public void visit(AuthorityInfoAccessSyntax element) throws VisitorException;

    public void visit(PolicyConstraints element) throws VisitorException;

    public void visit(CRLDistributionPoints element) throws VisitorException;

    public void visit(SubjectDirectoryAttributes element) throws VisitorException;

    public void visit(InvalidityDate element) throws VisitorException;

    public void visit(HoldInstructionCode element) throws VisitorException;

    public void visit(CertificateIssuer element) throws VisitorException;

    public void visit(FreshestCRL element) throws VisitorException;

    public void visit(PolicyQualifierId element) throws VisitorException;

    public void visit(CPSuri element) throws VisitorException;

    /**
     * Adding an overload here requires every implementing class to implement it, since these
     * interface methods have no body.
     */
    public void visit(PolicyMappings element) throws VisitorException;
}
