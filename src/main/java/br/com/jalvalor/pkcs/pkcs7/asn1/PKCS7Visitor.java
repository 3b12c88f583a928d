/*
 * Declares one visit overload for each PKCS #7 node type. Each node's accept calls
 * visitor.visit(this), and Java picks the overload from the static type of this at compile time,
 * so each class reaches its own method without casts. Adding a node type means adding an overload
 * here and implementing it in every visitor class. A subclass that inherits accept instead of
 * declaring its own reaches its parent's overload. Every method may throw VisitorException, which
 * accept passes on to its caller.
 */
package br.com.jalvalor.pkcs.pkcs7.asn1;

import br.com.jalvalor.asn1.VisitorException;

public interface PKCS7Visitor {

    void visit(SignedData signedData) throws VisitorException;

    void visit(DigestAlgorithmIdentifiers digestAlgorithmIdentifiers) throws VisitorException;

    void visit(EncryptedContent encryptedContent) throws VisitorException;

    void visit(Certs certs) throws VisitorException;

    void visit(IssuerAndSerialNumber issuerAndSerialNumber) throws VisitorException;

    void visit(SignerInfo signerInfo) throws VisitorException;

    void visit(SignerInfoUnauthenticatedAttributes signerInfoUnauthenticatedAttributes) throws VisitorException;

    void visit(SignerInfos signerInfos) throws VisitorException;

    void visit(EncryptedData encryptedData) throws VisitorException;

    void visit(CRLs crLs) throws VisitorException;

    void visit(UaSequence uaSequence) throws VisitorException;

    void visit(SiSet siSet) throws VisitorException;

    void visit(SignerInfoAuthenticatedAttributes signerInfoAuthenticatedAttributes) throws VisitorException;

    void visit(DigestedData digestedData) throws VisitorException;

    void visit(AaSequence aaSequence) throws VisitorException;

    void visit(Certificates certificates) throws VisitorException;

    void visit(CRLSequence crlSequence) throws VisitorException;

    void visit(RiSet riSet) throws VisitorException;

    void visit(Digest digest) throws VisitorException;

    void visit(DigestAlgorithmIdentifier digestAlgorithmIdentifier) throws VisitorException;

    void visit(DigestEncryptionAlgorithmIdentifier digestEncryptionAlgorithmIdentifier) throws VisitorException;

    void visit(RiSequence riSequence) throws VisitorException;

    void visit(SignedAndEnvelopedData signedAndEnvelopedData) throws VisitorException;

    void visit(UaSet uaSet) throws VisitorException;

    void visit(DaSet daSet) throws VisitorException;

    void visit(CertificateRevocationLists certificateRevocationLists) throws VisitorException;

    /**
     * RecipientInfo.accept reaches only this method and does not visit its children. An
     * implementation that needs the version, issuer, algorithm or key must get them through the
     * getters and call their accept itself.
     */
    void visit(RecipientInfo recipientInfo) throws VisitorException;

    void visit(DaSequence daSequence) throws VisitorException;

    void visit(EncryptedKey encryptedKey) throws VisitorException;

    void visit(ExtendedCertificateOrCertificate extendedCertificateOrCertificate) throws VisitorException;

    void visit(ContentType contentType) throws VisitorException;

    void visit(SiSequence siSequence) throws VisitorException;

    void visit(ExtendedCertificate extendedCertificate) throws VisitorException;

    void visit(DigestInfo digestInfo) throws VisitorException;

    void visit(ExtendedCertificatesAndCertificates extendedCertificatesAndCertificates) throws VisitorException;

    void visit(ContentInfo contentInfo) throws VisitorException;

    /**
     * KeyEncryptionAlgorithmIdentifier declares its own accept taking a PKCS7Visitor, so it lands
     * here; no AlgorithmIdentifier overload is needed.
     */
    void visit(KeyEncryptionAlgorithmIdentifier keyEncryptionAlgorithmIdentifier) throws VisitorException;

    void visit(AaSet aaSet) throws VisitorException;

    void visit(ContentEncryptionAlgorithmIdentifier contentEncryptionAlgorithmIdentifier) throws VisitorException;

    void visit(Data data) throws VisitorException;

    void visit(RecipientInfos recipientInfos) throws VisitorException;

    void visit(EnvelopedData envelopedData) throws VisitorException;

    void visit(EncryptedDigest encryptedDigest) throws VisitorException;

    void visit(EncryptedContentInfo encryptedContentInfo) throws VisitorException;

}
