package br.com.jalvalor.pkcs.pkcs7.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.Certificate;

/**
 * The alternatives are told apart by tag: an untagged Certificate, or an ExtendedCertificate under
 * implicit [0].
 */
public class ExtendedCertificateOrCertificate extends ASN1Choice { // ExtendedCertificateOrCertificate
	// ::= Choice
	// {
	// Certificate,
	// [0] implicit ExtendedCertificate
	// }

	/**
	 * The tag of the element 'extendedCertificate'
	 */
	public static final Tag EXTENDED_CERTIFICATE_TAG = new Tag(2, 0);

	/**
	 * These indices are positions in _info and keys in _map, and which() returns one of them.
	 */
	public static final int CERTIFICATE_INDEX = 0, EXTENDED_CERTIFICATE_INDEX = 1;

	public static final ASN1ChoiceElementInfo[] _info = new ASN1ChoiceElementInfo[2];

	private static TagMap _map = new TagMap();

	static {
		// _map and _info are declared above this block, so they are initialized before it runs.
		// Moving them below would leave them null here.
		new Certificate()._fillTagMap(_map, CERTIFICATE_INDEX);
		_info[CERTIFICATE_INDEX] = new ASN1ChoiceElementInfo();
		new ExtendedCertificate().fillTagMap(_map, false, EXTENDED_CERTIFICATE_TAG, EXTENDED_CERTIFICATE_INDEX);
		// false marks the [0] tag as implicit, matching the fillTagMap call just above.
		_info[EXTENDED_CERTIFICATE_INDEX] = new ASN1ChoiceElementInfo(false, EXTENDED_CERTIFICATE_TAG);
	}

	/**
	 * Creates a new ExtendedCertificateOrCertificate.
	 */
	public ExtendedCertificateOrCertificate() {
		super(_map, _info);
	}

	/**
	 * Sets the value of the 'certificate' element.
	 * @param cert
	 *            The Certificate to set the value to.
	 * @return The current object.
	 * @throws IllegalArgumentException
	 *             If the input is null.
	 */
	public ExtendedCertificateOrCertificate setCertificate(Certificate cert) {
		if (cert == null)
			throw new IllegalArgumentException(StringTable.get(86513));
		set_Object(CERTIFICATE_INDEX, cert);
		return this;
	}

	/**
	 * Gets the value of the 'certificate' element.
	 * @return The Certificate held by this element.
	 */
	public Certificate getCertificate() {
		// This cast also succeeds when the extended alternative is chosen, since
		// ExtendedCertificate extends Certificate. Use isCertificate to tell the two apart.
		return (Certificate) get_Object();
	}

	/**
	 * Checks if the 'certificate' element has been set.
	 * @return {@code true} if set, {@code false} otherwise.
	 */
	public boolean isCertificate() {
		return (this.which() == CERTIFICATE_INDEX);
	}

	/**
	 * Sets the value of the 'extendedCertificate' element.
	 * @param certificate
	 *            The ExtendedCertificate to set the value to.
	 * @return The current object.
	 * @throws IllegalArgumentException
	 *             If the input is null.
	 */
	public ExtendedCertificateOrCertificate setExtendedCertificate(ExtendedCertificate certificate) {
		if (certificate == null)
			throw new IllegalArgumentException(StringTable.get(86468));
		set_Object(EXTENDED_CERTIFICATE_INDEX, certificate);
		return this;
	}

	/**
	 * Gets the value of the 'extendedCertificate' element.
	 * @return The ExtendedCertificate held by this element.
	 */
	public ExtendedCertificate getExtendedCertificate() {
		// The cast fails with ClassCastException if a plain Certificate is chosen, so check
		// isExtendedCertificate first.
		return (ExtendedCertificate) get_Object();
	}

	/**
	 * Checks if the 'extendedCertificate' element has been set.
	 * @return {@code true} if set, {@code false} otherwise.
	 */
	public boolean isExtendedCertificate() {
		return (this.which() == EXTENDED_CERTIFICATE_INDEX);
	}

	public void accept(PKCS7Visitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
