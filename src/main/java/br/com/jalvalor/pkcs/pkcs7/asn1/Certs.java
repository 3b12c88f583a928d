package br.com.jalvalor.pkcs.pkcs7.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Certs CHOICE type. Can be ExtendedCertificatesAndCertificates or Certificates.
 */
public class Certs
		extends ASN1Choice {

	/**
	 * CertSet Tag.
	 */
	public static final Tag CERT_SET_TAG = new Tag(2, 0);

	/**
	 * CertSequence.
	 */
	public static final Tag CERT_SEQUENCE_TAG = new Tag(2, 2);

	/**
	 * CertSetIndex.
	 */
	public static final int CERT_SET_INDEX = 0;

	/**
	 * CertSequenceIndex.
	 */
	public static final int CERT_SEQUENCE_INDEX = 1;

	/**
	 * ChouceElementInfo.
	 */
	public static final ASN1ChoiceElementInfo[] _info =
			new ASN1ChoiceElementInfo[2];

	/**
	 * TagMap.
	 */
	private static TagMap _map = new TagMap();

	static {

		ExtendedCertificatesAndCertificates obj0 = new
				ExtendedCertificatesAndCertificates();
		// Each alternative registers its tags under its own index. The index here must match the
		// _info slot and the value which() returns.
		obj0.fillTagMap(_map, false, CERT_SET_TAG, CERT_SET_INDEX);
		// This entry uses the same flag and tag as the fillTagMap call above, and the two must
		// stay in step.
		_info[CERT_SET_INDEX] = new ASN1ChoiceElementInfo(false, CERT_SET_TAG);

		Certificates obj1 = new Certificates();
		obj1.fillTagMap(_map, false, CERT_SEQUENCE_TAG, CERT_SEQUENCE_INDEX);
		_info[CERT_SEQUENCE_INDEX] =
				new ASN1ChoiceElementInfo(false, CERT_SEQUENCE_TAG);

	}

	/**
	 * Constructor.
	 * Calls the super constructor.
	 */
	public Certs() {
		super(_map, _info);
	}

	/**
	 * Set the value of the certSet.
	 *
	 * @param certSet ExtendedCertificatesAndCertificates.
	 * @return this object for chained calls.
	 */
	public Certs setCertSet(ExtendedCertificatesAndCertificates certSet) {

		// A null value is rejected, so choosing an alternative always comes with a value.
		if (certSet == null) {
			throw new IllegalArgumentException(
					StringTable.get(86586));
		}

		set_Object(CERT_SET_INDEX, certSet);

		return this;
	}

	/**
	 * Return the value of the certSet.
	 *
	 * @return the chosen value as an ExtendedCertificatesAndCertificates.
	 */
	public ExtendedCertificatesAndCertificates getCertSet() {

		// Call this only when isCertSet() is true. Otherwise the cast fails with
		// ClassCastException.
		return (ExtendedCertificatesAndCertificates) get_Object();

	}

	/**
	 * Is this object the certSet?
	 *
	 * @return boolean.
	 */
	public boolean isCertSet() {

		if (which() == CERT_SET_INDEX) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Set the value of the certSequence.
	 *
	 * @param certSequence Certificates.
	 * @return this object for chained calls.
	 */
	public Certs setCertSequence(
			Certificates certSequence) {

		if (certSequence == null) {
			throw new IllegalArgumentException(
					StringTable.get(86430));
		}

		set_Object(CERT_SEQUENCE_INDEX, certSequence);

		return this;
	}

	/**
	 * Return the value of the certSequence.
	 *
	 * @return the chosen value as Certificates.
	 */
	public Certificates getCertSequence() {

		// Call this only when isCertSequence() is true. Otherwise the cast fails with
		// ClassCastException.
		return (Certificates) get_Object();

	}

	/**
	 * Is this object the certSequence?
	 *
	 * @return boolean.
	 */
	public boolean isCertSequence() {

		if (which() == CERT_SEQUENCE_INDEX) {
			return true;
		} else {
			return false;
		}

	}

	/**
	 * Accepts the visitor, and calls the visit method.
	 *
	 * @param visitor
	 *            ASN1Visitor.
	 * @exception VisitorException
	 *                visitor exception.
	 */
	public void accept(PKCS7Visitor visitor) throws VisitorException {
		visitor.visit(this);
	}

}
