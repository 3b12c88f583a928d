/*
 * Holds the scope fields of a CRL's issuing distribution point and converts them to and from the
 * IssuingDistributionPoint ASN.1 structure. The public constructor sets the full name and three of
 * the flags. decodeValue, called by the base class's getInstance after the no-argument
 * constructor, replaces every field from the DER bytes. getEncodedValue builds a fresh ASN.1
 * object from the fields on each call, so the fields are the only state kept between calls.
 */
package br.com.jalvalor.pkix.x509.extns;

import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.X509DistributionPoint;
import br.com.jalvalor.pkix.x509.imp.X509GeneralNameList;
import br.com.jalvalor.pkix.x509.imp.X509ReasonFlags;
import br.com.jalvalor.pkix.x509.imp.asn1.IssuingDistributionPoint;
import br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Constants;

/**
 * Implementation of the IssuingDistributionPoint CRL extension: the scope of a CRL.
 * @see	br.com.jalvalor.pkix.x509.imp.asn1.IssuingDistributionPoint
 */
public class X509IssuingDistributionPointExtension extends X509ExtensionObject {

	/**
	 * The base class registers this class under this OID, so getInstance routes extensions
	 * carrying it here.
	 */
	public static final String OID = getDefOID();

	/**
	 * The distribution point name (full or relative to the CRL issuer); null when absent.
	 */
	private X509DistributionPoint distributionPoint;
	private boolean onlyContainsUserCerts;
	private boolean onlyContainsCACerts;
	/**
	 * Null when absent.
	 */
	private X509ReasonFlags onlySomeReasons;
	/**
	 * Only decodeValue sets indirectCRL and onlySomeReasons, so an instance built with the public
	 * constructor keeps false and null for them.
	 */
	private boolean indirectCRL;
	private boolean onlyContainsAttributeCerts;

	public static String getDefOID() {
		return PKIX1Implicit88Constants.ID_CE_ISSUINGDISTRIBUTIONPOINT.toString();
	}

	/**
	 * getInstance reaches this constructor through reflection and makes it accessible. The fields
	 * stay unset until decodeValue runs.
	 */
	protected X509IssuingDistributionPointExtension() {
	}

	/**
	 * @param fullName the full name of the distribution point, or null for none.
	 * @param critical If this extension should be marked as critical.
	 */
	public X509IssuingDistributionPointExtension(X509GeneralNameList fullName,
			boolean onlyContainsUserCerts, boolean onlyContainsCACerts,
			boolean onlyContainsAttributeCerts, boolean critical) {
		super(OID, critical);
		// A null full name leaves distributionPoint null. Encoding then omits the distribution
		// point, and getFullDistributionPointName returns null.
		if (fullName != null) {
			distributionPoint = new X509DistributionPoint();
			distributionPoint.setDistributionPoint(fullName);
		}
		this.onlyContainsUserCerts = onlyContainsUserCerts;
		this.onlyContainsCACerts = onlyContainsCACerts;
		this.onlyContainsAttributeCerts = onlyContainsAttributeCerts;
	}

	/**
	 * Returns the full name of the distribution point, or null when the extension has no
	 * distribution point or names it relative to the CRL issuer.
	 */
	public X509GeneralNameList getFullDistributionPointName() {
		return distributionPoint == null ? null : distributionPoint.getFullName();
	}

	public boolean getOnlyContainsUserCerts() {
		return onlyContainsUserCerts;
	}

	public boolean getOnlyContainsCACerts() {
		return onlyContainsCACerts;
	}

	public boolean getOnlyContainsAttributeCerts() {
		return onlyContainsAttributeCerts;
	}

	protected byte[] getEncodedValue() throws X509Exception, EncodingException {
		IssuingDistributionPoint idp = new IssuingDistributionPoint();

		// Absent parts, a null distributionPoint or onlySomeReasons, are skipped, while all four
		// booleans are always passed. For example, new X509IssuingDistributionPointExtension(null,
		// true, false, false, c) sets no distribution point, onlyContainsUserCerts true and the
		// other three flags false.
		if (distributionPoint != null)
			idp.setDistributionPoint(distributionPoint.getDistributionPointName());
		idp.setOnlyContainsUserCerts(onlyContainsUserCerts);
		idp.setOnlyContainsCACerts(onlyContainsCACerts);
		if (onlySomeReasons != null)
			idp.setOnlySomeReasons(onlySomeReasons.getReasonFlags());
		idp.setIndirectCRL(indirectCRL);
		idp.setOnlyContainsAttributeCerts(onlyContainsAttributeCerts);
		return idp.getBytes();
	}

	protected void decodeValue(byte[] value) throws DecodingException, X509Exception {
		IssuingDistributionPoint idp = new IssuingDistributionPoint();

		idp.decode(value);
		// Every field is overwritten, so decoding into a used object keeps nothing from before,
		// and absent optional parts become null.
		distributionPoint = idp.hasDistributionPoint()
				? new X509DistributionPoint(idp.getDistributionPoint()) : null;
		onlyContainsUserCerts = idp.getOnlyContainsUserCerts().getValue();
		onlyContainsCACerts = idp.getOnlyContainsCACerts().getValue();
		onlySomeReasons = idp.hasOnlySomeReasons()
				? new X509ReasonFlags(idp.getOnlySomeReasons()) : null;
		indirectCRL = idp.getIndirectCRL().getValue();
		onlyContainsAttributeCerts = idp.getOnlyContainsAttributeCerts().getValue();
	}

	protected void toStringValue(StringBuffer sb, String tab) {
		sb.append('\n').append(tab).append("IssuingDistributionPoint {");
		// Optional parts print only when present. The four flags are always printed, each on its
		// own line, indented two spaces past tab.
		if (distributionPoint != null)
			distributionPoint.toString(sb, tab + "  ");
		if (onlySomeReasons != null)
			onlySomeReasons.toString(sb, tab + "  ");
		sb.append('\n').append(tab).append("  onlyContainsUserCerts ").append(onlyContainsUserCerts);
		sb.append('\n').append(tab).append("  onlyContainsCACerts ").append(onlyContainsCACerts);
		sb.append('\n').append(tab).append("  indirectCRL ").append(indirectCRL);
		sb.append('\n').append(tab).append("  onlyContainsAttributeCerts ").append(onlyContainsAttributeCerts);
		sb.append('\n').append(tab).append("}\n");
	}
}
