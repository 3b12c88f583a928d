package br.com.jalvalor.pkix.x509;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Time;
import br.com.jalvalor.asn1.ASN1UTCTime;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.license.License;
import br.com.jalvalor.pkix.x509.exp.asn1.CertificateSerialNumber;
import br.com.jalvalor.pkix.x509.exp.asn1.RevokedCertificatesElement;
import br.com.jalvalor.pkix.x509.exp.asn1.Time;

import java.math.BigInteger;
import java.security.cert.CRLException;
import java.security.cert.X509CRLEntry;
import java.util.Date;
import java.util.Set;

/**
 * Represents an entry of a CRL.
 * 
 * @see X509CRLImpl
 * 
 */

public class X509CRLEntryImpl extends X509CRLEntry {
	private BigInteger serialNumber;

	private Date revocationDate;

	/**
	 * Both constructors set this to a non-null object. size() is called without a null check, so
	 * setX509Extensions must not be given null.
	 */
	private X509Extensions extensions;

	/**
	 * Creates a <code>X509CRLEntryImpl</code> given the certificate serial
	 * number and the revocation date.
	 * 
	 * @param serialNumber
	 *            serial number of the certificate to be revoked
	 * @param revocationDate
	 *            revocation date
	 */
	public X509CRLEntryImpl(BigInteger serialNumber, Date revocationDate) {
		License.checkJ128X509License();
		this.serialNumber = serialNumber;
		this.revocationDate = revocationDate;
		extensions = new X509Extensions();
	}

	/**
	 * Creates a <code>X509CRLEntryImpl</code> from its ASN.1 definition.
	 * 
	 * @param rce
	 *            the revoked certificates element structure
	 * @throws X509Exception
	 */
	public X509CRLEntryImpl(RevokedCertificatesElement rce)
			throws X509Exception {
		License.checkJ128X509License();
		serialNumber = rce.getUserCertificate()
				.getValue();
		// The revocation date is read through ASN1Time, whichever alternative of the Time choice
		// was encoded.
		revocationDate = ((ASN1Time)rce.getRevocationDate().get_Object()).getTime();
		// An entry without extensions gets an empty X509Extensions, so hasExtensions and the
		// encoding treat it the same as one built from a serial and a date.
		if (rce.hasCrlEntryExtensions()) {
			extensions = new X509Extensions(rce.getCrlEntryExtensions(), true);
		} else {
			extensions = new X509Extensions();
		}
	}

	/**
	 * Sets the certificate serial number.
	 * 
	 * @param serialNumber
	 */
	public void setSerialNumber(BigInteger serialNumber) {
		this.serialNumber = serialNumber;
	}

	/**
	 * Sets the revocation date.
	 * 
	 * @param revocationDate
	 */
	public void setRevocationDate(Date revocationDate) {
		this.revocationDate = revocationDate;
	}

	/**
	 * Sets the extensions to be added to the entry.
	 * 
	 * @param extensions
	 */
	public void setX509Extensions(X509Extensions extensions) {
		this.extensions = extensions;
	}

	/**
	 * Returns the extensions contained in this entry.
	 * 
	 * @return the enxtensions
	 */
	public X509Extensions getExtensions() {
		return this.extensions;
	}

	/**
	 * Two entries are equal when their serial numbers match, whatever their dates or extensions.
	 * The argument must be a non-null X509CRLEntryImpl, or the cast or dereference throws.
	 */
	public boolean equals(Object o) {
		return ((X509CRLEntryImpl) o).serialNumber.equals(serialNumber);
	}

	/**
	 * Returns the revoked certficates element of the certificate list.
	 * 
	 * @return the <code>RevokedCertificatesElement</code>
	 * @throws X509Exception
	 */
	public RevokedCertificatesElement getRevokedCertificatesElement()
			throws X509Exception {
		RevokedCertificatesElement result = new RevokedCertificatesElement();
		result.setUserCertificate(new CertificateSerialNumber(serialNumber));
		Time time = new Time();
		// Always encoded as UTCTime, even if it was decoded from another Time alternative. UTCTime
		// carries a two-digit year, so it covers only 1950 to 2049.
		time.setUtcTime(new ASN1UTCTime(revocationDate));
		result.setRevocationDate(time);
		// The extensions field is left out entirely when there are none, rather than encoded as an
		// empty sequence.
		if (extensions.size() > 0) {
			result.setCrlEntryExtensions(extensions.getASN1Extensions());
		}
		return result;
	}

	/**
	 * Returns this <code>X509CRLEntryImpl</code> in DER bytes.
	 * 
	 * @throws CRLException
	 */
	public byte[] getEncoded() throws CRLException {
		try {
			// Built from the current fields on every call, so encoding reflects any setter calls.
			// Both failure kinds are reported as CRLException.
			return getRevokedCertificatesElement().getBytes();
		} catch (X509Exception e) {
			throw new CRLException(StringTable.get(25288) + e);
		} catch (EncodingException e) {
			throw new CRLException(StringTable.get(25288) + e);
		}
	}

	/**
	 * Get the <code>serialNumber</code> value.
	 * 
	 * @return an <code>BigInteger</code> value
	 */
	public BigInteger getSerialNumber() {
		return this.serialNumber;
	}

	/**
	 * Get the <code>revocationDate</code> value.
	 * 
	 * @return an <code>Date</code> value
	 */
	public Date getRevocationDate() {
		return this.revocationDate;
	}

	/**
	 * Check whether there are extensions to this CRLEntry.
	 * 
	 * @return <code>true</code> if there are extensions, or
	 *         <code>false</code>, otherwise.
	 */
	public boolean hasExtensions() {
		if (extensions.size() > 0) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Returns <code>true</code> if this <code>X509CRLEntryImpl</code> has a
	 * critical extension that is not supported.
	 * 
	 * @return <code>true</code> if there is an unsupported critical extension
	 */
	public boolean hasUnsupportedCriticalExtension() {
		return extensions.hasUnsupportedCriticalExtension();
	}

	/**
	 * Returns the OID's of all extensions marked critical.
	 * 
	 * @return a <code>Set</code> object containing OID strings
	 */
	public Set getCriticalExtensionOIDs() {
		return extensions.getCriticalExtensionOIDs();
	}

	/**
	 * Returns the OID's of all extensions marked <em>not</em> critical.
	 * 
	 * @return a <code>Set</code> object containing OID strings
	 */
	public Set getNonCriticalExtensionOIDs() {
		return extensions.getNonCriticalExtensionOIDs();
	}

	/**
	 * Returns an extension value given an OID.
	 * 
	 * @param oid
	 *            the OID of the extension
	 * @return the extension value or <code>null</code> if the extension is
	 *         not present
	 */
	public byte[] getExtensionValue(String oid) {
		return extensions.getExtensionValue(oid);
	}

	/**
	 * Redirects output to the <code>toString(StringBuffer, "")</code> method.
	 * 
	 * @see #toString(StringBuffer, String)
	 */
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		toString(buffer, "");
		return buffer.toString();
	}

	/**
	 * Outputs the CRL entry in human readable format.
	 * 
	 * @param buffer
	 *            the buffer for output
	 * @param indent
	 *            the indent used to format the output
	 */
	public void toString(StringBuffer buffer, String indent) {
		buffer.append(StringTable.get(2569) + indent + StringTable.get(25222));
		buffer.append(indent + StringTable.get(25241) + serialNumber
				+ StringTable.get(2569));
		buffer.append(indent + StringTable.get(25257) + revocationDate
				+ StringTable.get(2569));
		// The extensions block is printed only when at least one extension exists.
		if (extensions.size() > 0) {
			buffer.append(indent + StringTable.get(25275));
			extensions.toString(buffer, indent + StringTable.get(2597));
		}
		buffer.append(StringTable.get(2569) + indent + StringTable.get(518));
	}
}
