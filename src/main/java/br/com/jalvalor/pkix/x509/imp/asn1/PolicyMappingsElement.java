/*
 * Models a two-field sequence pairing an issuer-domain CertPolicyId with a subject-domain
 * CertPolicyId, both mandatory. Each field is sized, encoded and decoded in the fixed order issuer
 * then subject. A missing field stops sizing with a RuntimeException or encoding with an
 * EncodingException before anything after it is handled. Five setter overloads per field accept an
 * OID object, an arc array with or without a parent OID, or a string with or without a parent;
 * they reject null with IllegalArgumentException and always store a new CertPolicyId. This element
 * is the item type held by PolicyMappings.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

/*
SEQUENCE
	issuerDomainPolicy	CertPolicyId,
	subjectDomainPolicy	CertPolicyId
 */

public class PolicyMappingsElement extends ASN1Sequence {
	protected void recalculateContentSize(Encoder _encoder)
	{
		int _contentSize = 0;

		// The issuer is checked first, so when both fields are unset the issuer message is the one
		// reported.
		if (this.issuerDomainPolicy == null)
			throw new RuntimeException(StringTable.get(17570));
		this.issuerDomainPolicy._recalculateSize(_encoder);
		_contentSize += this.issuerDomainPolicy.get_Size();

		// Reached only after the issuer has been sized; the content size is the issuer's full size
		// plus the subject's, so sizes of 7 and 9 give 16.
		if (this.subjectDomainPolicy == null)
			throw new RuntimeException(StringTable.get(17613));
		this.subjectDomainPolicy._recalculateSize(_encoder);
		_contentSize += this.subjectDomainPolicy.get_Size();

		set_ContentSize(_contentSize);
	}

	protected void encodeContent(Encoder _encoder) throws EncodingException
	{
		// Same checks as in sizing, but raised as the checked EncodingException that encodeContent
		// declares.
		if (this.issuerDomainPolicy == null)
			throw new EncodingException(StringTable.get(17570));
		this.issuerDomainPolicy._encode(_encoder);

		if (this.subjectDomainPolicy == null)
			throw new EncodingException(StringTable.get(17613));
		this.subjectDomainPolicy._encode(_encoder);
	}

	protected void decodeContent(Decoder _decoder, int _length) throws DecodingException
	{
		// Neither _length nor an end-of-content tag is checked: both fields are required, so two
		// CertPolicyIds are always read in sequence, each decoded into an existing instance when
		// one is present.
		if (this.issuerDomainPolicy == null)
			this.issuerDomainPolicy = new CertPolicyId();
		this.issuerDomainPolicy._decode(_decoder);

		if (this.subjectDomainPolicy == null)
			this.subjectDomainPolicy = new CertPolicyId();
		this.subjectDomainPolicy._decode(_decoder);
	}

	public void toString(String _prefix, StringBuffer _sb)
	{
		// An unset field still prints a line from its own string, so a partly built element can be
		// dumped without error, unlike when encoding.
		_sb.append(_prefix + StringTable.get(17431));
		if (this.issuerDomainPolicy != null) {
			_sb.append(_prefix + StringTable.get(17462));
			issuerDomainPolicy.toString(_prefix + StringTable.get(5949), _sb);
			_sb.append('\n');
		} else {
			_sb.append(_prefix + StringTable.get(17485));
		}
		if (this.subjectDomainPolicy != null) {
			_sb.append(_prefix + StringTable.get(17515));
			subjectDomainPolicy.toString(_prefix + StringTable.get(5949), _sb);
			_sb.append('\n');
		} else {
			_sb.append(_prefix + StringTable.get(17539));
		}
	}

	private CertPolicyId issuerDomainPolicy;

	public PolicyMappingsElement setIssuerDomainPolicy(ASN1ObjectIdentifier issuerDomainPolicy) {
		if(issuerDomainPolicy == null)
			throw new IllegalArgumentException(StringTable.get(17387));
		// Stores a new CertPolicyId built from getID(), not the passed object.
		this.issuerDomainPolicy = new CertPolicyId(issuerDomainPolicy.getID());
		return this;
	}

	public PolicyMappingsElement setIssuerDomainPolicy(int[] issuerDomainPolicy) {
		if(issuerDomainPolicy == null)
			throw new IllegalArgumentException(StringTable.get(17387));
		this.issuerDomainPolicy = new CertPolicyId(issuerDomainPolicy);
		return this;
	}

	/**
	 * With a parent OID both arguments are checked, and a null in either gives the same exception.
	 */
	public PolicyMappingsElement setIssuerDomainPolicy(ASN1ObjectIdentifier parentOid, int[] issuerDomainPolicy) {
		if(parentOid == null || issuerDomainPolicy == null)
			throw new IllegalArgumentException(StringTable.get(17387));
		this.issuerDomainPolicy = new CertPolicyId(parentOid, issuerDomainPolicy);
		return this;
	}

	/**
	 * NumberFormatException is the one declared by the CertPolicyId string constructor.
	 */
	public PolicyMappingsElement setIssuerDomainPolicy(String issuerDomainPolicy) throws NumberFormatException {
		if(issuerDomainPolicy == null)
			throw new IllegalArgumentException(StringTable.get(17387));
		this.issuerDomainPolicy = new CertPolicyId(issuerDomainPolicy);
		return this;
	}

	public PolicyMappingsElement setIssuerDomainPolicy(ASN1ObjectIdentifier parentOid, String issuerDomainPolicy) throws NumberFormatException {
		if(parentOid == null || issuerDomainPolicy == null)
			throw new IllegalArgumentException(StringTable.get(17387));
		this.issuerDomainPolicy = new CertPolicyId(parentOid, issuerDomainPolicy);
		return this;
	}

	public CertPolicyId getIssuerDomainPolicy() {
		return issuerDomainPolicy;
	}

	private CertPolicyId subjectDomainPolicy;

	public PolicyMappingsElement setSubjectDomainPolicy(ASN1ObjectIdentifier subjectDomainPolicy) {
		// The subject setters mirror the issuer setters but use a different message entry.
		if(subjectDomainPolicy == null)
			throw new IllegalArgumentException(StringTable.get(17342));
		this.subjectDomainPolicy = new CertPolicyId(subjectDomainPolicy.getID());
		return this;
	}

	public PolicyMappingsElement setSubjectDomainPolicy(int[] subjectDomainPolicy) {
		if(subjectDomainPolicy == null)
			throw new IllegalArgumentException(StringTable.get(17342));
		this.subjectDomainPolicy = new CertPolicyId(subjectDomainPolicy);
		return this;
	}

	public PolicyMappingsElement setSubjectDomainPolicy(ASN1ObjectIdentifier parentOid, int[] subjectDomainPolicy) {
		if(parentOid == null || subjectDomainPolicy == null)
			throw new IllegalArgumentException(StringTable.get(17342));
		this.subjectDomainPolicy = new CertPolicyId(parentOid, subjectDomainPolicy);
		return this;
	}

	public PolicyMappingsElement setSubjectDomainPolicy(String subjectDomainPolicy) throws NumberFormatException {
		if(subjectDomainPolicy == null)
			throw new IllegalArgumentException(StringTable.get(17342));
		this.subjectDomainPolicy = new CertPolicyId(subjectDomainPolicy);
		return this;
	}

	public PolicyMappingsElement setSubjectDomainPolicy(ASN1ObjectIdentifier parentOid, String subjectDomainPolicy) throws NumberFormatException {
		if(parentOid == null || subjectDomainPolicy == null)
			throw new IllegalArgumentException(StringTable.get(17342));
		this.subjectDomainPolicy = new CertPolicyId(parentOid, subjectDomainPolicy);
		return this;
	}

	public CertPolicyId getSubjectDomainPolicy() {
		return subjectDomainPolicy;
	}

	public void accept(PKIX1Implicit88Visitor _visitor) throws VisitorException {_visitor.visit(this);}
}
