package br.com.jalvalor.pkix.x509.extns;

import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.exp.asn1.Extension;
import br.com.jalvalor.pkix.x509.extns.microsoft.CertificateTemplateExtension;
import br.com.jalvalor.pkix.x509.extns.netscape.NetscapeCertTypeExtension;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the X.509 extension classes. An extension has an OID, a critical flag and a value that
 * each subclass encodes and decodes itself. {@link #getInstance(Extension)} picks the subclass
 * registered for the extension's OID, or {@link X509UnsupportedExtension} for any other OID.
 */
public abstract class X509ExtensionObject {

	/**
	 * Maps the dotted OID of each supported extension to its class. Each class needs a no-argument
	 * constructor that this package can call.
	 */
	private static final Map extensionClasses = new HashMap();

	static {
		register(X509AuthorityInfoAccessSyntaxExtension.OID, X509AuthorityInfoAccessSyntaxExtension.class);
		register(X509AuthorityKeyIdentifierExtension.OID, X509AuthorityKeyIdentifierExtension.class);
		register(X509BaseCRLNumberExtension.OID, X509BaseCRLNumberExtension.class);
		register(X509BasicConstraintsExtension.OID, X509BasicConstraintsExtension.class);
		register(X509CertificateIssuerExtension.OID, X509CertificateIssuerExtension.class);
		register(X509CertificatePoliciesExtension.OID, X509CertificatePoliciesExtension.class);
		register(X509CRLDistributionPointsExtension.OID, X509CRLDistributionPointsExtension.class);
		register(X509CRLNumberExtension.OID, X509CRLNumberExtension.class);
		register(X509CRLReasonCodeExtension.OID, X509CRLReasonCodeExtension.class);
		register(X509ExtendedKeyUsageExtension.OID, X509ExtendedKeyUsageExtension.class);
		register(X509IssuingDistributionPointExtension.OID, X509IssuingDistributionPointExtension.class);
		register(X509KeyUsageExtension.OID, X509KeyUsageExtension.class);
		register(X509PolicyMappingsExtension.OID, X509PolicyMappingsExtension.class);
		register(X509PrivateKeyUsagePeriodExtension.OID, X509PrivateKeyUsagePeriodExtension.class);
		register(X509SubjectAltNameExtension.OID, X509SubjectAltNameExtension.class);
		register(X509SubjectDirectoryAttributesExtension.OID, X509SubjectDirectoryAttributesExtension.class);
		register(X509SubjectInfoAccessExtension.OID, X509SubjectInfoAccessExtension.class);
		register(X509SubjectKeyIdentifierExtension.OID, X509SubjectKeyIdentifierExtension.class);
		register(CertificateTemplateExtension.OID, CertificateTemplateExtension.class);
		register(NetscapeCertTypeExtension.OID, NetscapeCertTypeExtension.class);
	}

	private String oid;

	private boolean critical;

	/**
	 * For decoding: the OID and flag are set by {@link #getInstance(Extension)}.
	 */
	protected X509ExtensionObject() {
	}

	protected X509ExtensionObject(String oid, boolean critical) {
		this.oid = oid;
		this.critical = critical;
	}

	/**
	 * Registers the class that decodes the extensions of an OID, replacing any earlier one.
	 */
	public static void register(String oid, Class extensionClass) {
		extensionClasses.put(oid, extensionClass);
	}

	/**
	 * Decodes an ASN.1 extension into the class registered for its OID, or into an
	 * {@link X509UnsupportedExtension} when none is.
	 */
	public static X509ExtensionObject getInstance(Extension extension) throws X509Exception {
		String oid = extension.getExtnID().toString();
		Class extensionClass = (Class) extensionClasses.get(oid);
		X509ExtensionObject result;
		if (extensionClass == null) {
			result = new X509UnsupportedExtension();
		} else {
			try {
				java.lang.reflect.Constructor constructor = extensionClass.getDeclaredConstructor(new Class[0]);
				constructor.setAccessible(true);
				result = (X509ExtensionObject) constructor.newInstance(new Object[0]);
			} catch (Exception e) {
				X509Exception ex = new X509Exception("Cannot create the extension class " + extensionClass.getName());
				ex.initCause(e);
				throw ex;
			}
		}
		result.oid = oid;
		result.critical = extension.getCritical() != null && extension.getCritical().getValue();
		try {
			result.decodeValue(extension.getExtnValue().getByteArray());
		} catch (DecodingException e) {
			X509Exception ex = new X509Exception("Cannot decode the extension " + oid + ": " + e.getMessage());
			ex.initCause(e);
			throw ex;
		}
		return result;
	}

	public String getOID() {
		return oid;
	}

	public boolean isCritical() {
		return critical;
	}

	/**
	 * Returns this extension as its ASN.1 structure.
	 */
	public Extension getExtension() throws X509Exception {
		Extension extension = new Extension();
		extension.setExtnID(oid);
		extension.setCritical(critical);
		extension.setExtnValue(getValue());
		return extension;
	}

	/**
	 * Returns the DER encoding of the extension value as an OCTET STRING, the form that
	 * {@link java.security.cert.X509Extension#getExtensionValue(String)} gives.
	 */
	public byte[] getEncoded() throws X509Exception {
		try {
			return new ASN1OctetString(getValue()).getBytes();
		} catch (EncodingException e) {
			X509Exception ex = new X509Exception(e.getMessage());
			ex.initCause(e);
			throw ex;
		}
	}

	private byte[] getValue() throws X509Exception {
		try {
			return getEncodedValue();
		} catch (EncodingException e) {
			X509Exception ex = new X509Exception("Cannot encode the extension " + oid + ": " + e.getMessage());
			ex.initCause(e);
			throw ex;
		}
	}

	/**
	 * Appends the OID, the critical flag and the subclass's own text of the value.
	 */
	public void toString(StringBuffer buffer, String indent) {
		buffer.append(indent).append(oid).append(critical ? " (critical)" : "");
		toStringValue(buffer, indent + "  ");
	}

	public String toString() {
		StringBuffer buffer = new StringBuffer();
		toString(buffer, "");
		return buffer.toString();
	}

	/**
	 * Returns the DER encoding of the extension value (the content of extnValue).
	 */
	protected abstract byte[] getEncodedValue() throws X509Exception, EncodingException;

	/**
	 * Reads the extension value from its DER encoding (the content of extnValue).
	 */
	protected abstract void decodeValue(byte[] value) throws DecodingException, X509Exception;

	protected abstract void toStringValue(StringBuffer buffer, String indent);
}
