/*
 * Declares the callbacks that a walker over this module's ASN.1 objects implements. A caller
 * passes the visitor to an object's accept, which calls back the overload for that object's type.
 * Every method may throw VisitorException, which accept also declares and passes up to its caller.
 * An overload added here must be implemented by each concrete class that implements the interface,
 * or that class stops compiling.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * One visit overload per type of this module. Each type's accept calls visit(this), so the
 * overload is chosen from that type. PKIX1Explicit88AbstractVisitor implements every one.
 */
public interface PKIX1Explicit88Visitor {
    public void visit(AdministrationDomainName asn1_object) throws VisitorException;

    /**
     * SMIMECapability extends AlgorithmIdentifier, so when this interface is called with one, Java
     * picks this overload from the static type. Its accept(PKCS9Visitor) is a separate method on a
     * different interface.
     */
    public void visit(AlgorithmIdentifier asn1_object) throws VisitorException;

    public void visit(Attribute asn1_object) throws VisitorException;

    public void visit(AttributeType asn1_object) throws VisitorException;

    public void visit(AttributeTypeAndValue asn1_object) throws VisitorException;

    public void visit(AttributeValue asn1_object) throws VisitorException;

    /**
     * Reached from Attributes.accept. The pkcs9 ExtendedCertificateAttributes subclass declares
     * only accept(PKCS9Visitor), so a PKIX1Explicit88Visitor given to it runs the inherited accept
     * and lands here.
     */
    public void visit(Attributes asn1_object) throws VisitorException;

    public void visit(BuiltInDomainDefinedAttribute asn1_object) throws VisitorException;

    public void visit(BuiltInDomainDefinedAttributes asn1_object) throws VisitorException;

    public void visit(BuiltInStandardAttributes asn1_object) throws VisitorException;

    /**
     * Nothing here is imported except VisitorException, so every parameter type resolves in this
     * package. Certificate is therefore the module's ASN.1 type, not
     * java.security.cert.Certificate.
     */
    public void visit(Certificate asn1_object) throws VisitorException;

    /**
     * The root structure of a CRL, as X509CRLImpl holds it. TBSCertList, RevokedCertificates and
     * RevokedCertificatesElement each have a separate overload.
     */
    public void visit(CertificateList asn1_object) throws VisitorException;

    public void visit(CertificateSerialNumber asn1_object) throws VisitorException;

    public void visit(CommonName asn1_object) throws VisitorException;

    public void visit(CountryName asn1_object) throws VisitorException;

    /**
     * PlaceOfBirth, Pseudonym and SigningDescription extend DirectoryString, so a call typed as
     * any of them resolves to this overload. PKCS9String also merges DirectoryString's
     * alternatives into its own tag map.
     */
    public void visit(DirectoryString asn1_object) throws VisitorException;

    public void visit(DistinguishedName asn1_object) throws VisitorException;

    public void visit(DomainComponent asn1_object) throws VisitorException;

    public void visit(E1634Address asn1_object) throws VisitorException;

    /**
     * The pkcs9 EmailAddress extends this type, so an instance of it also matches this overload.
     */
    public void visit(EmailAddress asn1_object) throws VisitorException;

    public void visit(ExtendedNetworkAddress asn1_object) throws VisitorException;

    public void visit(Extension asn1_object) throws VisitorException;

    public void visit(ExtensionAttribute asn1_object) throws VisitorException;

    public void visit(ExtensionAttributes asn1_object) throws VisitorException;

    public void visit(ExtensionORAddressComponents asn1_object) throws VisitorException;

    public void visit(ExtensionPhysicalDeliveryAddressComponents asn1_object) throws VisitorException;

    /**
     * ExtensionRequest extends Extensions, so a call whose static type is ExtensionRequest picks
     * this overload.
     */
    public void visit(Extensions asn1_object) throws VisitorException;

    public void visit(LocalPostalAttributes asn1_object) throws VisitorException;

    public void visit(NAddresses asn1_object) throws VisitorException;

    public void visit(Name asn1_object) throws VisitorException;

    public void visit(NetworkAddress asn1_object) throws VisitorException;

    public void visit(NumericUserIdentifier asn1_object) throws VisitorException;

    public void visit(ORAddress asn1_object) throws VisitorException;

    public void visit(OrganizationName asn1_object) throws VisitorException;

    public void visit(OrganizationalUnitName asn1_object) throws VisitorException;

    public void visit(OrganizationalUnitNames asn1_object) throws VisitorException;

    public void visit(PDSName asn1_object) throws VisitorException;

    public void visit(PDSParameter asn1_object) throws VisitorException;

    public void visit(PersonalName asn1_object) throws VisitorException;

    public void visit(PhysicalDeliveryCountryName asn1_object) throws VisitorException;

    public void visit(PhysicalDeliveryOfficeName asn1_object) throws VisitorException;

    public void visit(PhysicalDeliveryOfficeNumber asn1_object) throws VisitorException;

    public void visit(PhysicalDeliveryOrganizationName asn1_object) throws VisitorException;

    public void visit(PhysicalDeliveryPersonalName asn1_object) throws VisitorException;

    public void visit(PostOfficeBoxAddress asn1_object) throws VisitorException;

    public void visit(PostalCode asn1_object) throws VisitorException;

    public void visit(PosteRestanteAddress asn1_object) throws VisitorException;

    public void visit(PresentationAddress asn1_object) throws VisitorException;

    public void visit(PrintableAddress asn1_object) throws VisitorException;

    public void visit(PrivateDomainName asn1_object) throws VisitorException;

    public void visit(RDNSequence asn1_object) throws VisitorException;

    public void visit(RelativeDistinguishedName asn1_object) throws VisitorException;

    public void visit(RevokedCertificates asn1_object) throws VisitorException;

    public void visit(RevokedCertificatesElement asn1_object) throws VisitorException;

    public void visit(StreetAddress asn1_object) throws VisitorException;

    public void visit(SubjectPublicKeyInfo asn1_object) throws VisitorException;

    public void visit(TBSCertList asn1_object) throws VisitorException;

    public void visit(TBSCertificate asn1_object) throws VisitorException;

    public void visit(TeletexCommonName asn1_object) throws VisitorException;

    public void visit(TeletexDomainDefinedAttribute asn1_object) throws VisitorException;

    public void visit(TeletexDomainDefinedAttributes asn1_object) throws VisitorException;

    public void visit(TeletexOrganizationName asn1_object) throws VisitorException;

    public void visit(TeletexOrganizationalUnitName asn1_object) throws VisitorException;

    public void visit(TeletexOrganizationalUnitNames asn1_object) throws VisitorException;

    public void visit(TeletexPersonalName asn1_object) throws VisitorException;

    public void visit(TerminalIdentifier asn1_object) throws VisitorException;

    public void visit(TerminalType asn1_object) throws VisitorException;

    /**
     * SigningTime extends Time, so a call whose static type is SigningTime picks this overload.
     */
    public void visit(Time asn1_object) throws VisitorException;

    public void visit(UnformattedPostalAddress asn1_object) throws VisitorException;

    public void visit(UniqueIdentifier asn1_object) throws VisitorException;

    public void visit(UniquePostalName asn1_object) throws VisitorException;

    public void visit(UniversalString asn1_object) throws VisitorException;

    public void visit(Validity asn1_object) throws VisitorException;

    /**
     * The value set of an Attribute. ExtendedCertificateAttributes.decodeValues reads element 0 of
     * one and decodes it as a nested set of attributes.
     */
    public void visit(Values asn1_object) throws VisitorException;

    public void visit(Version asn1_object) throws VisitorException;

    public void visit(X121Address asn1_object) throws VisitorException;

    public void visit(X520CommonName asn1_object) throws VisitorException;

    public void visit(X520LocalityName asn1_object) throws VisitorException;

    public void visit(X520OrganizationName asn1_object) throws VisitorException;

    public void visit(X520OrganizationalUnitName asn1_object) throws VisitorException;

    public void visit(X520Pseudonym asn1_object) throws VisitorException;

    public void visit(X520SerialNumber asn1_object) throws VisitorException;

    public void visit(X520StateOrProvinceName asn1_object) throws VisitorException;

    public void visit(X520Title asn1_object) throws VisitorException;

    public void visit(X520countryName asn1_object) throws VisitorException;

    public void visit(X520dnQualifier asn1_object) throws VisitorException;

    /**
     * Overloads use the module's type names as they stand, so X520countryName and X520name keep
     * their lowercase letters, and a subclass of any of these types reaches its parent's overload.
     */
    public void visit(X520name asn1_object) throws VisitorException;
}
