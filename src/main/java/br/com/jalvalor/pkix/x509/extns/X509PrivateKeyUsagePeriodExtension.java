package br.com.jalvalor.pkix.x509.extns;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1GeneralizedTime;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Constants;
import br.com.jalvalor.pkix.x509.imp.asn1.PrivateKeyUsagePeriod;

import java.util.Date;

/**
 * Class for the Private Key Usage Period certificate extension.
 */
public class X509PrivateKeyUsagePeriodExtension extends X509ExtensionObject {

	public static final String OID = getDefOID();

	/**
	 * A null date means that field is absent from the extension.
	 */
	private Date notBefore;
	private Date notAfter;

	public static String getDefOID() {
		return PKIX1Implicit88Constants.ID_CE_PRIVATEKEYUSAGEPERIOD.toString();
	}

	protected X509PrivateKeyUsagePeriodExtension() {
		super();
	}

	/**
	 * Creates a new private key usage period extension object. A date left
	 * as <code>null</code> is omitted from the encoded extension.
	 * @param notBefore Begin of private key usage time.
	 * @param notAfter End of private key usage time.
	 * @param critical If this extension should be marked as critical.
	 */
	public X509PrivateKeyUsagePeriodExtension(Date notBefore, Date notAfter,
			boolean critical) {
		super(OID, critical);
		this.notBefore = notBefore;
		this.notAfter = notAfter;
	}

	/**
	 * Sets the begin of private key credential usage period.
	 * @param notBefore Date when private key usage is allowed.
	 */
	public void setNotBefore(Date notBefore) {
		this.notBefore = notBefore;
	}

	/**
	 * Returns the begin of private key credential usage period.
	 */
	public Date getNotBefore() {
		return notBefore;
	}

	/**
	 * Sets the end of private key credential usage period.
	 * @param notAfter Date when private key usage stops to be allowed.
	 */
	public void setNotAfter(Date notAfter) {
		this.notAfter = notAfter;
	}

	/**
	 * Returns the end of private key credential usage period.
	 */
	public Date getNotAfter() {
		return notAfter;
	}

	protected byte[] getEncodedValue() throws EncodingException {
		PrivateKeyUsagePeriod pkup = new PrivateKeyUsagePeriod();
		
		// Each date is encoded as GeneralizedTime, and a null date is left out of the encoding
		// entirely.
		if (notBefore != null)
			pkup.setNotBefore(new ASN1GeneralizedTime(notBefore));

		if (notAfter != null)
			pkup.setNotAfter(new ASN1GeneralizedTime(notAfter));

		return pkup.getBytes();
	}

	protected void decodeValue(byte[] data) throws DecodingException {
		PrivateKeyUsagePeriod pkup = new PrivateKeyUsagePeriod();
		pkup.decode(data);

		// Only fields present in the data overwrite the current values. An absent field keeps
		// whatever date was held before.
		if (pkup.hasNotBefore())
			notBefore = pkup.getNotBefore().getTime();
		
		if (pkup.hasNotAfter())
			notAfter = pkup.getNotAfter().getTime();
	}

	protected void toStringValue(StringBuffer buffer, String indent) {
		buffer.append(StringTable.get(2569) + indent + StringTable.get(17059));

		// Dates that are null are skipped, so no line is printed for them.
		if (notBefore != null)
			buffer.append(indent + StringTable.get(17092)
					+ notBefore + StringTable.get(2569));
		
		if (notAfter != null)
			buffer.append(indent + StringTable.get(17105)
					+ notAfter + StringTable.get(2569));

		buffer.append(indent + StringTable.get(518));
	}
}
