package br.com.jalvalor.pkix.x509;

import br.com.jalvalor.asn1.ASN1Time;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.license.License;
import br.com.jalvalor.misc.Tools;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;
import br.com.jalvalor.pkix.x509.exp.asn1.CertificateList;
import br.com.jalvalor.pkix.x509.exp.asn1.RevokedCertificates;
import br.com.jalvalor.pkix.x509.exp.asn1.TBSCertList;

import java.math.BigInteger;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.Principal;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.cert.CRLException;
import java.security.cert.Certificate;
import java.security.cert.X509CRLEntry;
import java.security.cert.X509Certificate;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * An X.509 CRL (RFC 5280 CertificateList) decoded from its DER encoding or from its ASN.1
 * structure. The entries are {@link X509CRLEntryImpl}s, the CRL extensions an
 * {@link X509Extensions}; the signature is checked like {@link X509CertificateImpl}'s.
 */
public class X509CRLImpl extends java.security.cert.X509CRL {

	private CertificateList certificateList;

	/** The bytes received, kept so getEncoded gives back exactly the signed encoding. */
	private byte[] encoded;

	/** Zero-based, as encoded: 0 for v1, 1 for v2. */
	private int version;

	private X509Principal issuer;

	private Date thisUpdate;

	private Date nextUpdate;

	/** Entries keyed by certificate serial number, in the order of the CRL. */
	private Map revoked = new LinkedHashMap();

	private X509Extensions extensions;

	private String signingAlgorithm;

	private AlgorithmIdentifier signatureAlgorithmIdentifier;

	private byte[] signature;

	/**
	 * Decodes a CRL from its DER encoding.
	 */
	public X509CRLImpl(byte[] encoded) throws X509Exception {
		License.checkJ128X509License();
		CertificateList list = new CertificateList();
		try {
			list.decode(encoded);
		} catch (DecodingException e) {
			throw new X509Exception("Cannot decode the CRL", e);
		}
		this.encoded = encoded;
		decode(list);
	}

	/**
	 * Builds a CRL from its ASN.1 structure.
	 */
	public X509CRLImpl(CertificateList certificateList) throws X509Exception {
		License.checkJ128X509License();
		decode(certificateList);
	}

	private void decode(CertificateList list) throws X509Exception {
		certificateList = list;
		TBSCertList tbs = list.getTbsCertList();
		version = tbs.hasVersion() ? tbs.getVersion().getValue().intValue() : 0;
		issuer = new X509Principal(tbs.getIssuer());
		thisUpdate = ((ASN1Time) tbs.getThisUpdate().get_Object()).getTime();
		nextUpdate = tbs.hasNextUpdate() ? ((ASN1Time) tbs.getNextUpdate().get_Object()).getTime() : null;
		if (tbs.hasRevokedCertificates()) {
			RevokedCertificates entries = tbs.getRevokedCertificates();
			for (int i = 0; i < entries.size(); i++) {
				X509CRLEntryImpl entry = new X509CRLEntryImpl(entries.get(i));
				revoked.put(entry.getSerialNumber(), entry);
			}
		}
		if (tbs.hasCrlExtensions() && tbs.getCrlExtensions().size() > 0)
			extensions = new X509Extensions(tbs.getCrlExtensions(), true);
		else
			extensions = new X509Extensions();
		signatureAlgorithmIdentifier = list.getSignatureAlgorithm();
		signingAlgorithm = AlgorithmMap.getInstance().getAlgorithm(signatureAlgorithmIdentifier);
		signature = list.getSignature().getContent();
	}

	/**
	 * Returns the extensions of the CRL itself (not of its entries).
	 */
	public X509Extensions getExtensions() {
		return extensions;
	}

	public byte[] getEncoded() throws CRLException {
		if (encoded == null) {
			try {
				encoded = certificateList.getBytes();
			} catch (EncodingException e) {
				throw new CRLException("Cannot encode the CRL: " + e.getMessage());
			}
		}
		return (byte[]) encoded.clone();
	}

	public void verify(PublicKey key) throws CRLException, NoSuchAlgorithmException,
			InvalidKeyException, NoSuchProviderException, SignatureException {
		verify(key, (String) null);
	}

	/**
	 * Checks the signature over the TBSCertList. A CRL and key pair that verified before is taken
	 * from the signature cache.
	 */
	public synchronized void verify(PublicKey key, String provider) throws CRLException,
			NoSuchAlgorithmException, InvalidKeyException, NoSuchProviderException, SignatureException {
		X509SignatureVerificationCache sigCache = X509SignatureVerificationCache.getInstance();
		if (sigCache.hasCrl(this, key))
			return;
		Signature signer;
		if (provider != null)
			signer = CryptoFactory.getFactory().createSignature(signingAlgorithm, provider);
		else
			signer = CryptoFactory.getFactory().createSignature(signingAlgorithm);
		signer.initVerify(key);
		signer.update(getTBSCertList());
		if (!signer.verify(signature))
			throw new SignatureException("The CRL signature does not verify");
		sigCache.addCrl(this, key);
	}

	/**
	 * Returns 1 for a v1 CRL and 2 for a v2 CRL.
	 */
	public int getVersion() {
		return version + 1;
	}

	public Principal getIssuerDN() {
		return issuer;
	}

	public Date getThisUpdate() {
		return thisUpdate;
	}

	public Date getNextUpdate() {
		return nextUpdate;
	}

	public X509CRLEntry getRevokedCertificate(BigInteger serialNumber) {
		return (X509CRLEntry) revoked.get(serialNumber);
	}

	/**
	 * Returns the entries, or null when the CRL revokes nothing.
	 */
	public Set getRevokedCertificates() {
		if (revoked.isEmpty())
			return null;
		return new HashSet(revoked.values());
	}

	public byte[] getTBSCertList() throws CRLException {
		try {
			return certificateList.getTbsCertList().getBytes();
		} catch (EncodingException e) {
			throw new CRLException("Cannot encode the TBSCertList: " + e.getMessage());
		}
	}

	public byte[] getSignature() {
		return (byte[]) signature.clone();
	}

	public String getSigAlgName() {
		return signingAlgorithm;
	}

	public String getSigAlgOID() {
		return signatureAlgorithmIdentifier.getAlgorithm().toString();
	}

	public byte[] getSigAlgParams() {
		if (signatureAlgorithmIdentifier.getParameters() == null)
			return null;
		return signatureAlgorithmIdentifier.getParameters().getByteArray();
	}

	/**
	 * A certificate is revoked when it is an X.509 certificate whose serial number is listed.
	 */
	public boolean isRevoked(Certificate cert) {
		if (!(cert instanceof X509Certificate))
			return false;
		return revoked.containsKey(((X509Certificate) cert).getSerialNumber());
	}

	public boolean hasUnsupportedCriticalExtension() {
		return extensions.hasUnsupportedCriticalExtension();
	}

	public Set getCriticalExtensionOIDs() {
		return extensions.getCriticalExtensionOIDs();
	}

	public Set getNonCriticalExtensionOIDs() {
		return extensions.getNonCriticalExtensionOIDs();
	}

	public byte[] getExtensionValue(String oid) {
		return extensions.getExtensionValue(oid);
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		toString(buffer, "");
		return buffer.toString();
	}

	/**
	 * Outputs the CRL in human readable format, its entries and extensions indented below it.
	 */
	public void toString(StringBuffer buffer, String indent) {
		buffer.append('\n').append(indent).append("X509CRL [\n");
		String inner = indent + "  ";
		buffer.append(inner).append("version: ").append(getVersion()).append('\n');
		buffer.append(inner).append("signature algorithm: ").append(signingAlgorithm).append('\n');
		buffer.append(inner).append("issuer: ").append(issuer).append('\n');
		buffer.append(inner).append("this update: ").append(thisUpdate).append('\n');
		buffer.append(inner).append("next update: ").append(nextUpdate).append('\n');
		buffer.append(inner).append("revoked certificates: ").append(revoked.size());
		for (Iterator it = revoked.values().iterator(); it.hasNext();)
			((X509CRLEntryImpl) it.next()).toString(buffer, inner + "  ");
		buffer.append('\n').append(inner).append("extensions:");
		extensions.toString(buffer, inner + "  ");
		buffer.append('\n').append(inner).append("signature:");
		Tools.toHex(buffer, inner + "  ", signature);
		buffer.append(indent).append("]");
	}
}
