/*
 * Models a sequence of a required CertPolicyId followed by an optional PolicyQualifiers list, with
 * sizing, encoding, decoding and a text dump. The identifier is guarded at each entry point:
 * setters reject null, and sizing and encoding throw if it is still unset, so a new object needs
 * an identifier before it is encoded. Decoding reads the identifier unconditionally, then takes
 * qualifiers only when the next tag matches the shared prototype.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

/**
 * X.509 extension class.
<pre>
  PolicyInformation ::= SEQUENCE {
    policyIdentifier   CertPolicyId,
    policyQualifiers   SEQUENCE SIZE (1..MAX) OF 
                            PolicyQualifierInfo OPTIONAL 
  }
</pre>
 */

public class PolicyInformation extends ASN1Sequence
{
	protected void recalculateContentSize(Encoder _encoder)
	{
		int _contentSize = 0;

		// Because the identifier is mandatory, a missing one is an error here, not an omitted
		// field.
		if (this.policyIdentifier == null)
			throw new RuntimeException(StringTable.get(16699));
		this.policyIdentifier._recalculateSize(_encoder);
		_contentSize += this.policyIdentifier.get_Size();

		if (this.policyQualifiers != null) {
			this.policyQualifiers._recalculateSize(_encoder);
			_contentSize += this.policyQualifiers.get_Size();
		}

		set_ContentSize(_contentSize);
	}

	protected void encodeContent(Encoder _encoder) throws EncodingException
	{
		// Encoding reports the same missing identifier as the checked EncodingException, where
		// sizing uses an unchecked RuntimeException.
		if (this.policyIdentifier == null)
			throw new EncodingException(StringTable.get(16699));
		this.policyIdentifier._encode(_encoder);

		if (this.policyQualifiers != null) {
			this.policyQualifiers._encode(_encoder);
		}
	}

	protected void decodeContent(Decoder _decoder, int _length) throws DecodingException
	{
		int _startPosition = _decoder.getPosition();
		int _endPosition = _startPosition + _length;

		if (this.policyIdentifier == null)
			this.policyIdentifier = new CertPolicyId();
		// No tag is checked first, so the first element is always taken as the identifier.
		this.policyIdentifier._decode(_decoder);

		// Stops when a definite length is used up or an end-of-content marker is next, leaving the
		// qualifiers null; an encoding that holds only the identifier ends here.
		if (_length >= 0 && _decoder.getPosition() >= _endPosition
			|| _decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
			this.policyQualifiers = null;
			return;
		}

		// The static prototype is used only to test whether the peeked tag belongs to a
		// PolicyQualifiers.
		if (POLICY_QUALIFIERS_PROTO.hasTag(_decoder.peekTag())) {
			if (this.policyQualifiers == null) {
				this.policyQualifiers = new PolicyQualifiers();
			}
			policyQualifiers._decode(_decoder);
		} else {
			// Any other tag leaves the qualifiers null, and the bytes at that position are not
			// consumed by this method.
			this.policyQualifiers = null;
		}
	}

	public void toString(String _prefix, StringBuffer _sb)
	{
		_sb.append(_prefix + StringTable.get(16574));
		if (this.policyIdentifier != null) {
			_sb.append(_prefix + StringTable.get(16601));
			policyIdentifier.toString(_prefix + StringTable.get(5949), _sb);
			_sb.append('\n');
		} else {
			_sb.append(_prefix + StringTable.get(16622));
		}
		if (this.policyQualifiers != null) {
			_sb.append(_prefix + StringTable.get(16650));
			policyQualifiers.toString(_prefix + StringTable.get(5949), _sb);
			_sb.append('\n');
		} else {
			_sb.append(_prefix + StringTable.get(16671));
		}
	}

	private CertPolicyId policyIdentifier;

	public PolicyInformation setPolicyIdentifier(ASN1ObjectIdentifier policyIdentifier) {
		if(policyIdentifier == null)
			throw new IllegalArgumentException(StringTable.get(16532));
		// Stores a new CertPolicyId built from the argument's getID() value, not the passed
		// object.
		this.policyIdentifier = new CertPolicyId(policyIdentifier.getID());
		return this;
	}

	public PolicyInformation setPolicyIdentifier(int[] policyIdentifier) {
		if(policyIdentifier == null)
			throw new IllegalArgumentException(StringTable.get(16532));
		this.policyIdentifier = new CertPolicyId(policyIdentifier);
		return this;
	}

	public PolicyInformation setPolicyIdentifier(ASN1ObjectIdentifier parentOid, int[] policyIdentifier) {
		if(parentOid == null || policyIdentifier == null)
			throw new IllegalArgumentException(StringTable.get(16532));
		this.policyIdentifier = new CertPolicyId(parentOid, policyIdentifier);
		return this;
	}

	/**
	 * NumberFormatException is the one declared by the CertPolicyId string constructor.
	 */
	public PolicyInformation setPolicyIdentifier(String policyIdentifier) throws NumberFormatException {
		if(policyIdentifier == null)
			throw new IllegalArgumentException(StringTable.get(16532));
		this.policyIdentifier = new CertPolicyId(policyIdentifier);
		return this;
	}

	public PolicyInformation setPolicyIdentifier(ASN1ObjectIdentifier parentOid, String policyIdentifier) throws NumberFormatException {
		if(parentOid == null || policyIdentifier == null)
			throw new IllegalArgumentException(StringTable.get(16532));
		this.policyIdentifier = new CertPolicyId(parentOid, policyIdentifier);
		return this;
	}

	public CertPolicyId getPolicyIdentifier() {
		return policyIdentifier;
	}

	/**
	 * In this class it serves only as a tag probe during decoding and is shared by every instance.
	 */
	public static final PolicyQualifiers POLICY_QUALIFIERS_PROTO = new PolicyQualifiers();
	private PolicyQualifiers policyQualifiers;

	public PolicyInformation setPolicyQualifiers(PolicyQualifiers policyQualifiers) {
		// Unlike the identifier setters, this keeps the caller's own object, so later changes to
		// it show up in this sequence, and passing null acts like removePolicyQualifiers.
		this.policyQualifiers = policyQualifiers;
		return this;
	}

	public PolicyQualifiers getPolicyQualifiers() {
		return policyQualifiers;
	}

	public boolean hasPolicyQualifiers() {
		return this.policyQualifiers != null;
	}

	public PolicyInformation removePolicyQualifiers() {
		this.policyQualifiers = null;
		return this;
	}

	public void accept(PKIX1Implicit88Visitor _visitor) throws VisitorException {_visitor.visit(this);}
}
