package br.com.jalvalor.pkix.x509.imp;

import I.StringTable;

import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.X509Principal;
import br.com.jalvalor.pkix.x509.exp.asn1.Name;
import br.com.jalvalor.pkix.x509.exp.asn1.RDNSequence;
import br.com.jalvalor.pkix.x509.imp.asn1.DistributionPoint;
import br.com.jalvalor.pkix.x509.imp.asn1.DistributionPointName;

/**
 * Wraps an X.509 distribution point. At most one of fullName and nameRelativeToCRLIssuer is set.
 * The ASN.1 constructor may set crlIssuer alongside one of them; each setter clears the other two.
 * reasonFlags is independent of them. Any field may be null.
 */
public class X509DistributionPoint {
    private X509GeneralNameList crlIssuer;

    private X509ReasonFlags reasonFlags;

    private X509Principal nameRelativeToCRLIssuer;

    private X509GeneralNameList fullName;

    /**
     * Creates an empty DistributionPoint
     */
    public X509DistributionPoint() {
        // All fields start null. getDistributionPoint throws until a CRL issuer or a name has been
        // set.
        super();
    }

    /**
     * 
     * @return list of general names of the CRL issuer.
     */
    public X509GeneralNameList getCrlIssuer() {
        return crlIssuer;
    }

    /**
     * @return flags defining what sort of CRLs are contained in the Distribution
     * Point.
     */
    public X509ReasonFlags getReason() {
        return reasonFlags;
    }

    /**
     * @return X.500 name for the distribution point, relative to the CRL
     * issuer's X.500 name.
     */
    public X509Principal getNameRelativeToCRLIssuer() {
        return nameRelativeToCRLIssuer;
    }

    /**
     * @return Name for the distribution point, encoded as a general name.
     */
    public X509GeneralNameList getFullName() {
        return fullName;
    }

    /**
     * @return true if this distribution point has a non-null X.500 name
     * for the distribution point relative to the CRL issuer.
     */
    public boolean hasNameRelativeToCRLIssuer() {
        if (nameRelativeToCRLIssuer != null)
            return true;
        return false;
    }

    /**
     * @return true if this distribution point has full name associated with it.
     */
    public boolean hasFullName() {
        if (fullName != null)
            return true;
        return false;
    }

    /**
     * @return true if this distribution point has a crlIssuer name associated with it.
     */
    public boolean hasCrlIssuer() {
        if (crlIssuer != null)
            return true;
        return false;
    }

    /**
     * Creates DistributionPoint wrapper for the given ASN.1 DistributionPointName type.
     *
     * @param distributionPointName ASN.1 DistributionPointName to be wrapped
     * @throws X509Exception DistributionPointName cannot be read as expected
     */
    public X509DistributionPoint(DistributionPointName distributionPointName)
            throws X509Exception {
        decodeDPN(distributionPointName);
    }

    /**
     * Sets exactly one of fullName or nameRelativeToCRLIssuer and leaves the other null.
     */
    private void decodeDPN(DistributionPointName distributionPointName)
            throws X509Exception {
        if (distributionPointName.isFullName()) {
            fullName = new X509GeneralNameList(
                    distributionPointName.getFullName());
        } else {
            // The relative name is a single RDN. Wrapping it in a one-element RDNSequence lets it
            // be held as an X509Principal, and getDistributionPointName reads back element 0 of
            // that sequence.
            Name name = new Name();
            RDNSequence rdnSequence = new RDNSequence();
            rdnSequence.add(distributionPointName.getNameRelativeToCRLIssuer());
            name.setRdnSequence(rdnSequence);
            nameRelativeToCRLIssuer = new X509Principal(name);
        }
    }

    /**
     * Creates DistributionPoint wrapper for the given ASN.1 DistributionPoint type.
     *
     * @param distributionPoint ASN.1 DistributionPoint to be wrapped
     * @throws X509Exception DistributionPoint cannot be read as expected
     */
    public X509DistributionPoint(DistributionPoint distributionPoint)
            throws X509Exception {
        // The CRL issuer and the distribution point name are each read when present.
        if (distributionPoint.hasCRLIssuer()) {
            crlIssuer = new X509GeneralNameList(
                    distributionPoint.getCRLIssuer());
        }
        if (distributionPoint.hasDistributionPoint()) {
            decodeDPN(distributionPoint.getDistributionPoint());
        } else if (crlIssuer == null) {
            // A value with neither a CRL issuer nor a distribution point name is rejected, even if
            // it carries reasons.
            throw new X509Exception(StringTable.get(14987));
        }
        // Reasons are optional and are read whichever name branch was taken.
        if (distributionPoint.hasReasons()) {
            reasonFlags = new X509ReasonFlags(distributionPoint.getReasons());
        }
    }

    /**
     * Sets the list of general names of the CRL issuer.
     * Both getFullName() and getNameRelativeToCRLIssuer() are set to null.
     * @param crlIssuer is the X509GeneralNameList instance holding the list of names
     */
    public void setCRLIssuer(X509GeneralNameList crlIssuer) {
        // Clearing both names keeps the fields mutually exclusive.
        this.crlIssuer = crlIssuer;
        this.fullName = null;
        this.nameRelativeToCRLIssuer = null;
    }

    /**
     * Sets the reason flags of the distribution point.
     * @param reasonFlags is the instance holding this value.
     */
    public void setReasonFlags(X509ReasonFlags reasonFlags) {
        this.reasonFlags = reasonFlags;
    }

    /**
     * Sets the full name of the distribution point.
     * @param fullName is the X509GeneralNameList instance holding the name.
     * The nameRelativeToCRLIssuer is set to null, as well as getCrlIssuer()
     */
    public void setDistributionPoint(X509GeneralNameList fullName) {
        this.fullName = fullName;
        this.nameRelativeToCRLIssuer = null;
        this.crlIssuer = null;
    }

    /**
     * Sets the name relative to CRL issuer of the distribution point.
     * @param rdn is the X509Principal instance holding the distribution point
     * name relative to the CRL issuer.
     * The fullName is set to null, as well as getCrlIssuer()
     */
    public void setDistributionPoint(X509Principal rdn) {
        this.nameRelativeToCRLIssuer = rdn;
        this.fullName = null;
        this.crlIssuer = null;
    }

    /**
     * Retrieves the distribution point name as an ASN.1 type
     * @return the DistributionPointName ASN.1 instance containing only distribution point name,
     * or null if neither full name nor relative name is set
     * @throws X509Exception if the names cannot be encoded
     */
    public DistributionPointName getDistributionPointName()
            throws X509Exception {
        // Returns null rather than an empty ASN.1 choice. getDistributionPoint turns this null
        // into an exception.
        if (fullName == null && nameRelativeToCRLIssuer == null) {
            return null;
        }

        DistributionPointName distPoint = new DistributionPointName();
        // fullName wins if both are set, but no setter or constructor leaves both set.
        if (fullName != null) {
            distPoint.setFullName(fullName.getGeneralNames());
        } else {
            // only the first RDN of the principal is used as the relative name
            distPoint.setNameRelativeToCRLIssuer(nameRelativeToCRLIssuer.getX509Name().getRdnSequence().get(0));
        }
        return distPoint;
    }

    /**
     * Builds the ASN.1 DistributionPoint. The CRL issuer and the distribution point name are each
     * encoded if set. Reasons are added when present. Throws X509Exception, with the same
     * message as the ASN.1 constructor, when none of the three is set.
     */
    public DistributionPoint getDistributionPoint() throws X509Exception {
        DistributionPoint distPoint = new DistributionPoint();
        if (crlIssuer != null) {
            distPoint.setCRLIssuer(crlIssuer.getGeneralNames());
        }
        DistributionPointName distributionPointName = getDistributionPointName();
        if (distributionPointName != null)
            distPoint.setDistributionPoint(distributionPointName);
        else if (crlIssuer == null)
            throw new X509Exception(StringTable.get(14987));
        if (reasonFlags != null) {
            distPoint.setReasons(reasonFlags.getReasonFlags());
        }
        return distPoint;
    }

    /**
     * Appends a description of this instance to the given buffer, giving the contents of the X.509 object being wrapped.
     *
     * @param sb buffer receiving the text
     * @param level Indentation level
     */
    public void toString(StringBuffer sb, String level) {
        // Null fields are left out. Nested lists are written one indentation step deeper than this
        // level.
        sb.append(StringTable.get(2569) + level
                + StringTable.get(14894));
        if (crlIssuer != null) {
            sb.append(level + StringTable.get(14918));
            crlIssuer.toString(sb, level + StringTable.get(2597));
            sb.append(StringTable.get(2569));
        }
        if (reasonFlags != null) {
            sb.append(level + StringTable.get(14930));
            reasonFlags.toString(sb, level + StringTable.get(2597));
            sb.append(StringTable.get(2569));
        }
        if (fullName != null) {
            sb.append(level + StringTable.get(14945));
            fullName.toString(sb, level + StringTable.get(2597));
            sb.append(StringTable.get(2569));
        }
        if (nameRelativeToCRLIssuer != null) {
            sb.append(level
                    + StringTable.get(14957)
                    + nameRelativeToCRLIssuer
                    + StringTable.get(2569));
        }
        sb.append(level + StringTable.get(518));
    }
}
