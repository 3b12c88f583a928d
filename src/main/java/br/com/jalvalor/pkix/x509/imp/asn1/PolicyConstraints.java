/*
 * Models a sequence holding two optional SkipCerts values, each written and read under its own
 * tag, and converts it between objects and encoded bytes. Sizing, encoding and decoding all visit
 * the fields in the same fixed order, requireExplicitPolicy then inhibitPolicyMapping, and skip
 * whichever is null. Setters always build a fresh SkipCerts, the has and remove methods test or
 * clear a field, and toString prints a labeled dump with an extra prefix for each nesting level.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

/**
 * X.509 extension class.
<pre>
  PolicyConstraints ::= SEQUENCE {
    requireExplicitPolicy  (CONT) [ 0 ] SkipCerts OPTIONAL,
    inhibitPolicyMapping  (CONT) [ 1 ] SkipCerts OPTIONAL
  }
</pre>
 */

public class PolicyConstraints extends ASN1Sequence {
	/**
	 * Content size is the sum of the full encoded sizes of the present fields; with both absent it
	 * is 0, which gives an empty sequence.
	 */
	protected void recalculateContentSize(Encoder _encoder) {
		int _contentSize = 0;

		if (this.requireExplicitPolicy != null) {
			// Sized with the same arguments that encodeContent passes to encode, so the computed
			// length matches the bytes actually written.
			requireExplicitPolicy.recalculateSize(_encoder, false, REQUIRE_EXPLICIT_POLICY_TAG);
			_contentSize += this.requireExplicitPolicy.get_Size();
		}
		if (this.inhibitPolicyMapping != null) {
			inhibitPolicyMapping.recalculateSize(_encoder, false, INHIBIT_POLICY_MAPPING_TAG);
			_contentSize += this.inhibitPolicyMapping.get_Size();
		}

		set_ContentSize(_contentSize);
	}

	protected void encodeContent(Encoder _encoder) throws EncodingException {
		if (this.requireExplicitPolicy != null) {
			requireExplicitPolicy.encode(_encoder, false, REQUIRE_EXPLICIT_POLICY_TAG);
		}
		if (this.inhibitPolicyMapping != null) {
			inhibitPolicyMapping.encode(_encoder, false, INHIBIT_POLICY_MAPPING_TAG);
		}
	}

	protected void decodeContent(Decoder _decoder, int _length) throws DecodingException {
		// With a negative _length the end position means nothing, so the checks below then depend
		// on the end-of-content tag alone.
		int _startPosition = _decoder.getPosition();
		int _endPosition = _startPosition + _length;

		// Because && binds tighter than ||, decoding stops when a definite length is used up or an
		// end-of-content marker is next; for example, _length 0 at position 10 gives an end of 10,
		// so both fields become null.
		if (_length >= 0 && _decoder.getPosition() >= _endPosition
			|| _decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
			this.requireExplicitPolicy = null;
			this.inhibitPolicyMapping = null;
			return;
		}

		if (_decoder.peekTag().equals(REQUIRE_EXPLICIT_POLICY_TAG)) {
			// An existing SkipCerts is reused and decoded into, not replaced.
			if (this.requireExplicitPolicy == null) {
				this.requireExplicitPolicy = new SkipCerts();
			}
			requireExplicitPolicy.decode(_decoder, false, REQUIRE_EXPLICIT_POLICY_TAG);
		} else {
			// Clearing the field stops a value from an earlier decode on this object from
			// surviving when its tag is absent.
			this.requireExplicitPolicy = null;
		}

		// The same end test is repeated because the first field may have used up all of the
		// remaining content.
		if (_length >= 0 && _decoder.getPosition() >= _endPosition
			|| _decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
			this.inhibitPolicyMapping = null;
			return;
		}

		if (_decoder.peekTag().equals(INHIBIT_POLICY_MAPPING_TAG)) {
			if (this.inhibitPolicyMapping == null) {
				this.inhibitPolicyMapping = new SkipCerts();
			}
			inhibitPolicyMapping.decode(_decoder, false, INHIBIT_POLICY_MAPPING_TAG);
		} else {
			this.inhibitPolicyMapping = null;
		}
	}

	public void toString(String _prefix, StringBuffer _sb)
	{
		// An absent field still gets a line, from a separate string, so the dump always covers
		// both fields.
		_sb.append(_prefix + StringTable.get(17868));
		if (this.requireExplicitPolicy != null) {
			_sb.append(_prefix + StringTable.get(17895));
			requireExplicitPolicy.toString(_prefix + StringTable.get(5949), _sb);
			_sb.append('\n');
		} else {
			_sb.append(_prefix + StringTable.get(17921));
		}
		if (this.inhibitPolicyMapping != null) {
			_sb.append(_prefix + StringTable.get(17954));
			inhibitPolicyMapping.toString(_prefix + StringTable.get(5949), _sb);
			_sb.append('\n');
		} else {
			_sb.append(_prefix + StringTable.get(17979));
		}
	}

	/**
	 * The two tags differ only in their second argument, which lets decodeContent tell the fields
	 * apart when only one of them is present.
	 */
	public static final Tag REQUIRE_EXPLICIT_POLICY_TAG	= new Tag('\2', '\0');
	private SkipCerts requireExplicitPolicy;

	public PolicyConstraints setRequireExplicitPolicy(ASN1Integer requireExplicitPolicy) {
		// Only the integer's value is kept, wrapped in a new SkipCerts; a null argument fails with
		// NullPointerException at getValue().
		this.requireExplicitPolicy = new SkipCerts(requireExplicitPolicy.getValue());
		return this;
	}

	public PolicyConstraints setRequireExplicitPolicy(BigInteger requireExplicitPolicy) {
		this.requireExplicitPolicy = new SkipCerts(requireExplicitPolicy);
		return this;
	}

	public PolicyConstraints setRequireExplicitPolicy(long requireExplicitPolicy) {
		this.requireExplicitPolicy = new SkipCerts(requireExplicitPolicy);
		return this;
	}

	public SkipCerts getRequireExplicitPolicy() {
		return requireExplicitPolicy;
	}

	public boolean hasRequireExplicitPolicy() {
		return this.requireExplicitPolicy != null;
	}

	public PolicyConstraints removeRequireExplicitPolicy() {
		this.requireExplicitPolicy = null;
		return this;
	}

	public static final Tag INHIBIT_POLICY_MAPPING_TAG	= new Tag('\2', '\1');
	private SkipCerts inhibitPolicyMapping;

	public PolicyConstraints setInhibitPolicyMapping(ASN1Integer inhibitPolicyMapping) {
		this.inhibitPolicyMapping = new SkipCerts(inhibitPolicyMapping.getValue());
		return this;
	}

	public PolicyConstraints setInhibitPolicyMapping(BigInteger inhibitPolicyMapping) {
		this.inhibitPolicyMapping = new SkipCerts(inhibitPolicyMapping);
		return this;
	}

	public PolicyConstraints setInhibitPolicyMapping(long inhibitPolicyMapping) {
		this.inhibitPolicyMapping = new SkipCerts(inhibitPolicyMapping);
		return this;
	}

	public SkipCerts getInhibitPolicyMapping() {
		return inhibitPolicyMapping;
	}

	public boolean hasInhibitPolicyMapping() {
		return this.inhibitPolicyMapping != null;
	}

	public PolicyConstraints removeInhibitPolicyMapping() {
		this.inhibitPolicyMapping = null;
		return this;
	}

	public void accept(PKIX1Implicit88Visitor _visitor) throws VisitorException {_visitor.visit(this);}
}
