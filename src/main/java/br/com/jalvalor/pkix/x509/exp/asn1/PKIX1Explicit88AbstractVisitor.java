/*
 * Walks a certificate or CRL object tree depth-first: each composite overload calls accept(this)
 * on its children, so control alternates between a node's accept and the matching visit overload
 * here. Children are visited in declaration order, optional ones only when their hasX check
 * passes, list types by index from 0 to size()-1, and choice types only for particular which()
 * values. The class has no fields, so one instance can walk several trees. A subclass that
 * overrides a composite overload without calling super stops the descent into that subtree.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

/**
 * A visitor that acts as an adapter. Composite nodes pass the visit on to their
 * children, the other methods do nothing.<br>
 * To use it, simply extend it and override the methods you want to write code for.
 * To start the visit, call the accept method of the root element:
 * <pre>
 * CertificateList certList = new CertificateList();
 * //... initialize and use the certList
 * certList.accept( new MyVisitor() );
 * </pre>
 */
public class PKIX1Explicit88AbstractVisitor
    implements PKIX1Explicit88Visitor 
{

    /**
     * Both bounds are visited with no presence check, so each must be set before accept; notBefore
     * comes first.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.Validity asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        asn1_object.getNotBefore().accept( this );
        asn1_object.getNotAfter().accept( this );
    }

    /**
     * Nothing below this node is visited; override to inspect it.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.ExtensionPhysicalDeliveryAddressComponents asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    /**
     * All nine components are optional and skipped when their hasX check fails; present ones are
     * visited in this fixed order, country name first and organizational unit names last.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.BuiltInStandardAttributes asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        if( asn1_object.hasCountryName() )
            asn1_object.getCountryName().accept( this );
        if( asn1_object.hasAdministrationDomainName() )
            asn1_object.getAdministrationDomainName().accept( this );
        if( asn1_object.hasNetworkAddress() )
            asn1_object.getNetworkAddress().accept( this );
        if( asn1_object.hasTerminalIdentifier() )
            asn1_object.getTerminalIdentifier().accept( this );
        if( asn1_object.hasPrivateDomainName() )
            asn1_object.getPrivateDomainName().accept( this );
        if( asn1_object.hasOrganizationName() )
            asn1_object.getOrganizationName().accept( this );
        if( asn1_object.hasNumericUserIdentifier() )
            asn1_object.getNumericUserIdentifier().accept( this );
        if( asn1_object.hasPersonalName() )
            asn1_object.getPersonalName().accept( this );
        if( asn1_object.hasOrganizationalUnitNames() )
            asn1_object.getOrganizationalUnitNames().accept( this );
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.EmailAddress asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    /**
     * version, nextUpdate, revokedCertificates and crlExtensions are guarded by presence checks;
     * signature, issuer and thisUpdate are visited unconditionally and so must be present.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.TBSCertList asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        if( asn1_object.hasVersion() )
            asn1_object.getVersion().accept( this );
        asn1_object.getSignature().accept( this );
        asn1_object.getIssuer().accept( this );
        asn1_object.getThisUpdate().accept( this );
        if( asn1_object.hasNextUpdate() )
            asn1_object.getNextUpdate().accept( this );
        if( asn1_object.hasRevokedCertificates() )
            asn1_object.getRevokedCertificates().accept( this );
        if( asn1_object.hasCrlExtensions() )
            asn1_object.getCrlExtensions().accept( this );
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.TeletexCommonName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    /**
     * Only the alternative for which which() returns 2 is descended into, reaching the
     * UniversalString overload; any other alternative ends the walk at this node.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.X520Pseudonym asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        switch( asn1_object.which() )
        {
        case 2:
            asn1_object.getUniversalString().accept( this );
            break;
        }
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.PhysicalDeliveryPersonalName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.CertificateSerialNumber asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.PhysicalDeliveryOfficeName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.CountryName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        asn1_object.which();
    }

    /**
     * The seven leading children are visited without checks, version included, whereas TBSCertList
     * guards its version; only the two unique IDs and the extensions are optional here.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.TBSCertificate asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        asn1_object.getVersion().accept( this );
        asn1_object.getSerialNumber().accept( this );
        asn1_object.getSignature().accept( this );
        asn1_object.getIssuer().accept( this );
        asn1_object.getValidity().accept( this );
        asn1_object.getSubject().accept( this );
        asn1_object.getSubjectPublicKeyInfo().accept( this );
        if( asn1_object.hasIssuerUniqueID() )
            asn1_object.getIssuerUniqueID().accept( this );
        if( asn1_object.hasSubjectUniqueID() )
            asn1_object.getSubjectUniqueID().accept( this );
        if( asn1_object.hasExtensions() )
            asn1_object.getExtensions().accept( this );
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.PhysicalDeliveryOrganizationName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    /**
     * Empty, so a version reached from TBSCertificate or TBSCertList is not inspected unless
     * overridden.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.Version asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.TeletexPersonalName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.CommonName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    /**
     * size is read once before the loop, so a visit that adds or removes extensions does not move
     * the bound; an empty list visits nothing. Each element reaches the empty Extension overload.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.Extensions asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        int size = asn1_object.size();
        for( int i=0; i<size; i++ )
            asn1_object.get( i ).accept( this );
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.UniquePostalName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.LocalPostalAttributes asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.PostalCode asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        asn1_object.which();
    }

    /**
     * Same index loop as Extensions, over each teletex domain-defined attribute.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.TeletexDomainDefinedAttributes asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        int size = asn1_object.size();
        for( int i=0; i<size; i++ )
            asn1_object.get( i ).accept( this );
    }

    /**
     * Only the printable address is visited, and only when present.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.UnformattedPostalAddress asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        if( asn1_object.hasPrintableAddress() )
            asn1_object.getPrintableAddress().accept( this );
    }

    /**
     * Only tbsCertificate and then signatureAlgorithm are passed on; nothing else in the node is
     * walked here.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.Certificate asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        asn1_object.getTbsCertificate().accept( this );
        asn1_object.getSignatureAlgorithm().accept( this );
    }

    /**
     * Type before values; the Values overload then loops over each element.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.Attribute asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        asn1_object.getType().accept( this );
        asn1_object.getValues().accept( this );
    }

    /**
     * Visits each relative distinguished name in sequence order, and each of those loops over its
     * type-and-value pairs.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.RDNSequence asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        int size = asn1_object.size();
        for( int i=0; i<size; i++ )
            asn1_object.get( i ).accept( this );
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.NumericUserIdentifier asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.TerminalType asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    /**
     * builtInStandardAttributes is visited without a check, matching its mandatory role in
     * ORAddress; a new ORAddress holds null there until set or decoded, so it must be filled
     * before accept. The two optional parts follow only when present.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.ORAddress asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        asn1_object.getBuiltInStandardAttributes().accept( this );
        if( asn1_object.hasBuiltInDomainDefinedAttributes() )
            asn1_object.getBuiltInDomainDefinedAttributes().accept( this );
        if( asn1_object.hasExtensionAttributes() )
            asn1_object.getExtensionAttributes().accept( this );
    }

    /**
     * Each unit name reaches the empty OrganizationalUnitName overload.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.OrganizationalUnitNames asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        int size = asn1_object.size();
        for( int i=0; i<size; i++ )
            asn1_object.get( i ).accept( this );
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.TeletexOrganizationName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.UniqueIdentifier asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.PrivateDomainName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        asn1_object.which();
    }

    /**
     * Same which() == 2 rule as X520Pseudonym.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.X520name asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        switch( asn1_object.which() )
        {
        case 2:
            asn1_object.getUniversalString().accept( this );
            break;
        }
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.PhysicalDeliveryOfficeNumber asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.X520OrganizationalUnitName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        switch( asn1_object.which() )
        {
        case 2:
            asn1_object.getUniversalString().accept( this );
            break;
        }
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.OrganizationName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    /**
     * Two alternatives descend: which() 0 to the E1634Address overload and 1 to the node from
     * getPsapAddress; any other value visits nothing below this node.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.ExtendedNetworkAddress asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
         switch( asn1_object.which() )
        {
        case 0:
            asn1_object.getE1634Address().accept( this );
            break;
        case 1:
            asn1_object.getPsapAddress().accept( this );
            break;
        }
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.PDSName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    /**
     * Only which() == 2 leads further, to the UniversalString overload.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.DirectoryString asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
         switch( asn1_object.which() )
        {
        case 2:
            asn1_object.getUniversalString().accept( this );
            break;
        }
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.X520CommonName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        switch( asn1_object.which() )
        {
        case 2:
            asn1_object.getUniversalString().accept( this );
            break;
        }
    }

    /**
     * Empty, so algorithm identifiers reached from certificates, CRLs and key info end the walk
     * here.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.BuiltInDomainDefinedAttribute asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.AttributeType asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.Time asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        asn1_object.which();
    }

    /**
     * Empty: neither string slot of a PDSParameter is visited by default.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.PDSParameter asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.X520StateOrProvinceName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        switch( asn1_object.which() )
        {
        case 2:
            asn1_object.getUniversalString().accept( this );
            break;
        }
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.X520dnQualifier asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    /**
     * Type before value; the value lands in the empty AttributeValue overload, so its contents are
     * not inspected unless that is overridden.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.AttributeTypeAndValue asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        asn1_object.getType().accept( this );
        asn1_object.getValue().accept( this );
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.E1634Address asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    /**
     * Index loop over the name's elements, the same pattern as RDNSequence.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.DistinguishedName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        int size = asn1_object.size();
        for( int i=0; i<size; i++ )
            asn1_object.get( i ).accept( this );
    }

    /**
     * End point of every which() == 2 branch in this class; empty by default.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.UniversalString asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.X520SerialNumber asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.NetworkAddress asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    /**
     * Loops over the set's members in their stored index order.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.RelativeDistinguishedName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        int size = asn1_object.size();
        for( int i=0; i<size; i++ )
            asn1_object.get( i ).accept( this );
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.DomainComponent asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.Attributes asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        int size = asn1_object.size();
        for( int i=0; i<size; i++ )
            asn1_object.get( i ).accept( this );
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.NAddresses asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.TeletexDomainDefinedAttribute asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    /**
     * Only the NAddresses child is visited, and the overload it reaches is empty.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.PresentationAddress asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        asn1_object.getNAddresses().accept( this );
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.PostOfficeBoxAddress asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.StreetAddress asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.PersonalName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.PosteRestanteAddress asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    /**
     * Only which() == 0 descends, to the RDN sequence; other alternatives stop here.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.Name asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        switch( asn1_object.which() )
        {
        case 0:
            asn1_object.getRdnSequence().accept( this );
            break;
        }
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.X520LocalityName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        switch( asn1_object.which() )
        {
        case 2:
            asn1_object.getUniversalString().accept( this );
            break;
        }
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.AttributeValue asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.X121Address asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.TeletexOrganizationalUnitName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    /**
     * Empty, so the Extensions loop reaches each Extension but reads nothing from it; override
     * this to inspect extensions.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.Extension asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.X520countryName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.ExtensionAttribute asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.TerminalIdentifier asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    /**
     * Each value reaches the empty AttributeValue overload.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.Values asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        int size = asn1_object.size();
        for( int i=0; i<size; i++ )
            asn1_object.get( i ).accept( this );
    }

    /**
     * tbsCertList first, then signatureAlgorithm, in parallel with the Certificate overload.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.CertificateList asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        asn1_object.getTbsCertList().accept( this );
        asn1_object.getSignatureAlgorithm().accept( this );
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.AdministrationDomainName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        asn1_object.which();
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.TeletexOrganizationalUnitNames asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        int size = asn1_object.size();
        for( int i=0; i<size; i++ )
            asn1_object.get( i ).accept( this );
    }

    /**
     * Each revoked entry is visited in list order through the RevokedCertificatesElement overload.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.RevokedCertificates asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        int size = asn1_object.size();
        for( int i=0; i<size; i++ )
            asn1_object.get( i ).accept( this );
    }

    /**
     * Each element reaches the empty ExtensionAttribute overload.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.ExtensionAttributes asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        int size = asn1_object.size();
        for( int i=0; i<size; i++ )
            asn1_object.get( i ).accept( this );
    }

    /**
     * Each element reaches the empty BuiltInDomainDefinedAttribute overload.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.BuiltInDomainDefinedAttributes asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        int size = asn1_object.size();
        for( int i=0; i<size; i++ )
            asn1_object.get( i ).accept( this );
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.X520Title asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        switch( asn1_object.which() )
        {
        case 2:
            asn1_object.getUniversalString().accept( this );
            break;
        }
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.ExtensionORAddressComponents asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.PhysicalDeliveryCountryName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        asn1_object.which();
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.OrganizationalUnitName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }

    /**
     * Only the algorithm identifier is visited; nothing else in the key info is walked.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.SubjectPublicKeyInfo asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        asn1_object.getAlgorithm().accept( this );
    }

    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.X520OrganizationName asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        switch( asn1_object.which() )
        {
        case 2:
            asn1_object.getUniversalString().accept( this );
            break;
        }
    }

    /**
     * userCertificate and revocationDate are visited unconditionally, crlEntryExtensions only when
     * present, which then loops through the Extensions overload.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.RevokedCertificatesElement asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
        asn1_object.getUserCertificate().accept( this );
        asn1_object.getRevocationDate().accept( this );
        if( asn1_object.hasCrlEntryExtensions() )
            asn1_object.getCrlEntryExtensions().accept( this );
    }

    /**
     * Empty; reached from UnformattedPostalAddress when a printable address is present.
     */
    public void visit( br.com.jalvalor.pkix.x509.exp.asn1.PrintableAddress asn1_object )
    throws br.com.jalvalor.asn1.VisitorException 
    {
    }


}
