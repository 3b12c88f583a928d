package br.com.jalvalor.pkcs.pkcs7.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;

/**
 * SignedData crls.
 */
public class CRLs
		extends ASN1Choice {

	/**
	 * CRLSetTag.
	 */
	public static final Tag CRL_SET_TAG = new Tag(2, 1);

	/**
	 * CRLSequenceTag.
	 */
	public static final Tag CRL_SEQUENCE_TAG = new Tag(2, 3);

	/**
	 * Index for the CertificateRevocationLists.
	 */
	public static final int CRL_SET_INDEX = 0;

	/**
	 * Index for the CRLSequence.
	 */
	public static final int CRL_SEQUENCE_INDEX = 1;

	/**
	 * ChoiceElementInfo.
	 */
	public static final ASN1ChoiceElementInfo[] _info =
			new ASN1ChoiceElementInfo[2];

	/**
	 * TagMap.
	 */
	private static TagMap _map = new TagMap();

	static {

		// Each alternative registers its tags under its own index. The index here must match the
		// _info slot and the value which() returns.
		CertificateRevocationLists obj0 = new CertificateRevocationLists();
		obj0.fillTagMap(_map, false, CRL_SET_TAG, CRL_SET_INDEX);
		// This entry uses the same flag and tag as the fillTagMap call above, and the two must
		// stay in step.
		_info[CRL_SET_INDEX] = new ASN1ChoiceElementInfo(false, CRL_SET_TAG);

		CRLSequence obj1 = new CRLSequence();
		obj1.fillTagMap(_map, false, CRL_SEQUENCE_TAG, CRL_SEQUENCE_INDEX);
		_info[CRL_SEQUENCE_INDEX] =
				new ASN1ChoiceElementInfo(false, CRL_SEQUENCE_TAG);

	}

	/**
	 * Constructor.
	 * Calls the super constructor.
	 */
	public CRLs() {
		super(_map, _info);
	}

	/**
	 * Set the value of this ASN.1 type.
	 *
	 * @param crlSet The value of this ASN.1 type.
	 * @return this object for chained calls.
	 */
	public CRLs setCrlSet(
			CertificateRevocationLists crlSet) {

			// A null value is rejected, so choosing an alternative always comes with a value.
			if (crlSet == null) {
				throw new IllegalArgumentException(
						StringTable.get(86398));
			}
			set_Object(CRL_SET_INDEX, crlSet);

				return this;

	}

	/**
	 * Return the value of this ASN.1 type.
	 *
	 * @return the chosen value as a CertificateRevocationLists.
	 */
	public CertificateRevocationLists getCrlSet() {
		// Call this only when isCrlSet() is true. Otherwise the cast fails with
		// ClassCastException.
		return (CertificateRevocationLists) get_Object();
	}

	/**
	 * Is this object of crtain index type?
	 *
	 * @return boolean.
	 */
	public boolean isCrlSet() {
		if (which() == CRL_SET_INDEX) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Set the value of this ASN.1 type.
	 *
	 * @param crlSequence The value of this ASN.1 type.
	 * @return this object for chained calls.
	 */
	public CRLs setCrlSequence(
			CRLSequence crlSequence) {

			if (crlSequence == null) {
				throw new IllegalArgumentException(
						StringTable.get(86334));
			}
			set_Object(CRL_SEQUENCE_INDEX, crlSequence);

				return this;

	}

	/**
	 * Return the value of this ASN.1 type.
	 *
	 * @return the chosen value as a CRLSequence.
	 */
	public CRLSequence getCrlSequence() {
		// Call this only when isCrlSequence() is true. Otherwise the cast fails with
		// ClassCastException.
		return (CRLSequence) get_Object();
	}

	/**
	 * Is this object of crtain index type?
	 *
	 * @return boolean.
	 */
	public boolean isCrlSequence() {
		if (which() == CRL_SEQUENCE_INDEX) {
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
