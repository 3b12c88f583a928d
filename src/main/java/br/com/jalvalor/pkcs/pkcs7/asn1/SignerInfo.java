/*
 * Models one signer's entry as an ASN.1 sequence of seven fields: five are required, and two are
 * optional (the authenticated and unauthenticated attribute choices). recalculateContentSize,
 * encodeContent and decodeContent all walk the fields in the same fixed order, which is the order
 * they are written in, so a change to one of these methods must be made in the other two as well.
 * A required field left null makes sizing throw a RuntimeException and encoding throw an
 * EncodingException, while a null optional field is simply skipped. Setters return this for
 * chaining, and decoding reuses any child objects already held.
 */
package br.com.jalvalor.pkcs.pkcs7.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class SignerInfo extends ASN1Sequence {
	private ASN1Integer version;
	private IssuerAndSerialNumber issuerAndSerialNumber;
	private DigestAlgorithmIdentifier digestAlgorithm;
	private SignerInfoAuthenticatedAttributes authenticatedAttributes;
	private DigestEncryptionAlgorithmIdentifier digestEncryptionAlgorithm;
	private EncryptedDigest encryptedDigest;
	private SignerInfoUnauthenticatedAttributes unauthenticatedAttributes;

	/**
	 * Shared prototypes that this class uses only in decodeContent, to test whether the next tag
	 * starts one of the optional attribute fields.
	 */
	public static final SignerInfoAuthenticatedAttributes AUTHENTICATED_ATTRIBUTES_PROTO = new SignerInfoAuthenticatedAttributes();
	public static final SignerInfoUnauthenticatedAttributes UNAUTHENTICATED_ATTRIBUTES_PROTO = new SignerInfoUnauthenticatedAttributes();

	/**
	 * Has each present field recompute its own size, adds up their get_Size() values and stores
	 * the total as the content size. For example, a 3-byte version, a 50-byte issuer, an 11-byte
	 * digest algorithm, no authenticated attributes, a 15-byte encryption algorithm and a 260-byte
	 * digest give 339.
	 */
	protected void recalculateContentSize(Encoder _enc) {
		int _size = 0;

		// A required field throws here rather than being skipped, so a partly built SignerInfo
		// cannot be sized.
		if (version == null) {
			throw new RuntimeException(StringTable.get(21651));
		}
		version._recalculateSize(_enc);
		_size += version.get_Size();

		if (issuerAndSerialNumber == null) {
			throw new RuntimeException(StringTable.get(-24203));
		}
		issuerAndSerialNumber._recalculateSize(_enc);
		_size += issuerAndSerialNumber.get_Size();

		if (digestAlgorithm == null) {
			throw new RuntimeException(StringTable.get(30969));
		}
		digestAlgorithm._recalculateSize(_enc);
		_size += digestAlgorithm.get_Size();

		// An optional field that is null adds nothing to the size, and encodeContent leaves it out
		// as well.
		if (authenticatedAttributes != null) {
			authenticatedAttributes._recalculateSize(_enc);
			_size += authenticatedAttributes.get_Size();
		}

		if (digestEncryptionAlgorithm == null) {
			throw new RuntimeException(StringTable.get(-24157));
		}
		digestEncryptionAlgorithm._recalculateSize(_enc);
		_size += digestEncryptionAlgorithm.get_Size();

		if (encryptedDigest == null) {
			throw new RuntimeException(StringTable.get(-24107));
		}
		encryptedDigest._recalculateSize(_enc);
		_size += encryptedDigest.get_Size();

		if (unauthenticatedAttributes != null) {
			unauthenticatedAttributes._recalculateSize(_enc);
			_size += unauthenticatedAttributes.get_Size();
		}

		set_ContentSize(_size);
	}

	/**
	 * Writes each present field in the same order as recalculateContentSize, with the same null
	 * checks, but raises the checked EncodingException instead of a RuntimeException.
	 */
	protected void encodeContent(Encoder _enc) throws EncodingException {
		if (version == null) {
			throw new EncodingException(StringTable.get(21651));
		}
		version._encode(_enc);

		if (issuerAndSerialNumber == null) {
			throw new EncodingException(StringTable.get(-24203));
		}
		issuerAndSerialNumber._encode(_enc);

		if (digestAlgorithm == null) {
			throw new EncodingException(StringTable.get(30969));
		}
		digestAlgorithm._encode(_enc);

		if (authenticatedAttributes != null) {
			authenticatedAttributes._encode(_enc);
		}

		if (digestEncryptionAlgorithm == null) {
			throw new EncodingException(StringTable.get(-24157));
		}
		digestEncryptionAlgorithm._encode(_enc);

		if (encryptedDigest == null) {
			throw new EncodingException(StringTable.get(-24107));
		}
		encryptedDigest._encode(_enc);

		if (unauthenticatedAttributes != null) {
			unauthenticatedAttributes._encode(_enc);
		}
	}

	/**
	 * Reads the fields in order, reusing any child objects already held and creating them only
	 * when null, so decoding into an existing SignerInfo overwrites it in place. _lastPosition
	 * marks where the content ends and is used only to detect an absent trailing field.
	 */
	protected void decodeContent(Decoder _dec, int _length) throws DecodingException {
		int _startingPosition = _dec.getPosition();
		int _lastPosition = _startingPosition + _length;

		if (version == null) {
			version = new ASN1Integer();
		}
		version._decode(_dec);

		if (issuerAndSerialNumber == null) {
			issuerAndSerialNumber = new IssuerAndSerialNumber();
		}
		issuerAndSerialNumber._decode(_dec);

		if (digestAlgorithm == null) {
			digestAlgorithm = new DigestAlgorithmIdentifier();
		}
		digestAlgorithm._decode(_dec);

		// The authenticated attributes count as present only when the prototype accepts the next
		// tag. Otherwise the field is set to null, so a value left from an earlier decode does not
		// survive.
		if (AUTHENTICATED_ATTRIBUTES_PROTO.hasTag(_dec.peekTag())) {
			if (authenticatedAttributes == null) {
				authenticatedAttributes = new SignerInfoAuthenticatedAttributes();
			}
			authenticatedAttributes._decode(_dec);
		} else {
			authenticatedAttributes = null;
		}

		if (digestEncryptionAlgorithm == null) {
			digestEncryptionAlgorithm = new DigestEncryptionAlgorithmIdentifier();
		}
		digestEncryptionAlgorithm._decode(_dec);

		if (encryptedDigest == null) {
			encryptedDigest = new EncryptedDigest();
		}
		encryptedDigest._decode(_dec);

		// The content is over when a non-negative _length has been fully read or the next tag is
		// end-of-content; with a negative _length only the second test applies. Because of the
		// short-circuit, peekTag is not called once a definite length is used up. For example,
		// starting at 10 with length 40 gives _lastPosition 50, and reaching 50 after the
		// encrypted digest means there are no unauthenticated attributes.
		if ((_length >= 0 && _dec.getPosition() >= _lastPosition) || _dec.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
			// Last element is OPTIONAL
			unauthenticatedAttributes = null;
		} else if (UNAUTHENTICATED_ATTRIBUTES_PROTO.hasTag(_dec.peekTag())) {
			if (unauthenticatedAttributes == null) {
				unauthenticatedAttributes = new SignerInfoUnauthenticatedAttributes();
			}
			unauthenticatedAttributes._decode(_dec);
		} else {
			unauthenticatedAttributes = null;
		}
	}

	/**
	 * Appends a labelled dump of every field in sequence order, taking labels from StringTable and
	 * indenting each nested value by a further table entry. An absent field gets its own table
	 * entry instead of its text, so a null never reaches a nested toString.
	 */
	public void toString(String _indent, StringBuffer _buff) {
		_buff.append(_indent + StringTable.get(-24526));

		if (version != null) {
			_buff.append(_indent + StringTable.get(21265));
			version.toString(_indent + StringTable.get(5949), _buff);
			_buff.append('\n');
		} else {
			_buff.append(_indent + StringTable.get(21277));
		}

		if (issuerAndSerialNumber != null) {
			_buff.append(_indent + StringTable.get(-24506));
			issuerAndSerialNumber.toString(_indent + StringTable.get(5949), _buff);
			_buff.append('\n');
		} else {
			_buff.append(_indent + StringTable.get(-24480));
		}

		if (digestAlgorithm != null) {
			_buff.append(_indent + StringTable.get(30893));
			digestAlgorithm.toString(_indent + StringTable.get(5949), _buff);
			_buff.append('\n');
		} else {
			_buff.append(_indent + StringTable.get(30913));
		}

		if (authenticatedAttributes != null) {
			_buff.append(_indent + StringTable.get(-24447));
			authenticatedAttributes.toString(_indent + StringTable.get(5949), _buff);
			_buff.append('\n');
		} else {
			_buff.append(_indent + StringTable.get(-24419));
		}

		if (digestEncryptionAlgorithm != null) {
			_buff.append(_indent + StringTable.get(-24384));
			digestEncryptionAlgorithm.toString(_indent + StringTable.get(5949), _buff);
			_buff.append('\n');
		} else {
			_buff.append(_indent + StringTable.get(-24354));
		}

		if (encryptedDigest != null) {
			_buff.append(_indent + StringTable.get(-24317));
			encryptedDigest.toString(_indent + StringTable.get(5949), _buff);
			_buff.append('\n');
		} else {
			_buff.append(_indent + StringTable.get(-24297));
		}

		if (unauthenticatedAttributes != null) {
			_buff.append(_indent + StringTable.get(-24270));
			unauthenticatedAttributes.toString(_indent + StringTable.get(5949), _buff);
			_buff.append('\n');
		} else {
			_buff.append(_indent + StringTable.get(-24240));
		}
	}

	/**
	 * Unlike the other object setters, this one stores a new ASN1Integer built from the argument's
	 * value rather than the argument itself.
	 */
	public SignerInfo setVersion(ASN1Integer version) {
		if (version == null) {
			throw new IllegalArgumentException(StringTable.get(21208));
		}
		this.version = new ASN1Integer(version.getValue());
		return this;
	}

	public SignerInfo setVersion(BigInteger version) {
		if (version == null) {
			throw new IllegalArgumentException(StringTable.get(21208));
		}
		this.version = new ASN1Integer(version);
		return this;
	}

	/**
	 * A primitive long cannot be null, so no check is needed.
	 */
	public SignerInfo setVersion(long version) {
		this.version = new ASN1Integer(version);
		return this;
	}

	public ASN1Integer getVersion() {
		return version;
	}

	public SignerInfo setIssuerAndSerialNumber(IssuerAndSerialNumber issuerAndSerialNumber) {
		if (issuerAndSerialNumber == null) {
			throw new IllegalArgumentException(StringTable.get(-24573));
		}
		this.issuerAndSerialNumber = issuerAndSerialNumber;
		return this;
	}

	public IssuerAndSerialNumber getIssuerAndSerialNumber() {
		return issuerAndSerialNumber;
	}

	public SignerInfo setDigestAlgorithm(DigestAlgorithmIdentifier digestAlgorithm) {
		if (digestAlgorithm == null) {
			throw new IllegalArgumentException(StringTable.get(30832));
		}
		this.digestAlgorithm = digestAlgorithm;
		return this;
	}

	public DigestAlgorithmIdentifier getDigestAlgorithm() {
		return digestAlgorithm;
	}

	/**
	 * There is no null check, so passing null has the same effect as
	 * removeAuthenticatedAttributes.
	 */
	public SignerInfo setAuthenticatedAttributes(SignerInfoAuthenticatedAttributes authenticatedAttributes) {
		this.authenticatedAttributes = authenticatedAttributes;
		return this;
	}

	public SignerInfoAuthenticatedAttributes getAuthenticatedAttributes() {
		return authenticatedAttributes;
	}

	public boolean hasAuthenticatedAttributes() {
		if (authenticatedAttributes != null) {
			return true;
		}
		return false;
	}

	public SignerInfo removeAuthenticatedAttributes() {
		this.authenticatedAttributes = null;
		return this;
	}

	public SignerInfo setDigestEncryptionAlgorithm(DigestEncryptionAlgorithmIdentifier digestEncryptionAlgorithm) {
		if (digestEncryptionAlgorithm == null) {
			throw new IllegalArgumentException(StringTable.get(-24728));
		}
		this.digestEncryptionAlgorithm = digestEncryptionAlgorithm;
		return this;
	}

	public DigestEncryptionAlgorithmIdentifier getDigestEncryptionAlgorithm() {
		return digestEncryptionAlgorithm;
	}

	public SignerInfo setEncryptedDigest(EncryptedDigest encryptedDigest) {
		if (encryptedDigest == null) {
			throw new IllegalArgumentException(StringTable.get(-24769));
		}
		this.encryptedDigest = encryptedDigest;
		return this;
	}

	/**
	 * The byte[], ASN1Object and ByteSource overloads wrap their input in a new EncryptedDigest,
	 * while the overload taking an EncryptedDigest stores it as given.
	 */
	public SignerInfo setEncryptedDigest(byte[] encryptedDigest) {
		if (encryptedDigest == null) {
			throw new IllegalArgumentException(StringTable.get(-24769));
		}
		this.encryptedDigest = new EncryptedDigest(encryptedDigest);
		return this;
	}

	public SignerInfo setEncryptedDigest(ASN1Object encryptedDigest) throws EncodingException {
		if (encryptedDigest == null) {
			throw new IllegalArgumentException(StringTable.get(-24769));
		}
		this.encryptedDigest = new EncryptedDigest(encryptedDigest);
		return this;
	}

	public SignerInfo setEncryptedDigest(ByteSource encryptedDigest) {
		if (encryptedDigest == null) {
			throw new IllegalArgumentException(StringTable.get(-24769));
		}
		this.encryptedDigest = new EncryptedDigest(encryptedDigest);
		return this;
	}

	public EncryptedDigest getEncryptedDigest() {
		return encryptedDigest;
	}

	/**
	 * Accepts null, which drops the field from sizing and encoding just as
	 * removeUnauthenticatedAttributes does.
	 */
	public SignerInfo setUnauthenticatedAttributes(SignerInfoUnauthenticatedAttributes unauthenticatedAttributes) {
		this.unauthenticatedAttributes = unauthenticatedAttributes;
		return this;
	}

	public SignerInfoUnauthenticatedAttributes getUnauthenticatedAttributes() {
		return unauthenticatedAttributes;
	}

	public boolean hasUnauthenticatedAttributes() {
		if (unauthenticatedAttributes != null) {
			return true;
		}
		return false;
	}

	public SignerInfo removeUnauthenticatedAttributes() {
		this.unauthenticatedAttributes = null;
		return this;
	}

	/**
	 * Double dispatch: passes this object to the visitor's overload for SignerInfo.
	 */
	public void accept(PKCS7Visitor _visitor) throws VisitorException {
		_visitor.visit(this);
	}

}
