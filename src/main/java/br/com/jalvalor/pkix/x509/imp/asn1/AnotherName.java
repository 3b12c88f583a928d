/*
 * Encodes and decodes an ASN.1 SEQUENCE holding a type identifier followed by a value of any type
 * carried under VALUE_TAG. recalculateContentSize, encodeContent and decodeContent handle the two
 * fields in the same order, and both must be set before sizing or encoding. The setters reject
 * null, store new objects built from their arguments and return this for chaining, and accept
 * hands the object to a visitor.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

public class AnotherName
		extends ASN1Sequence {

	private ASN1ObjectIdentifier typeId;

	private ASN1Any value;

	/**
	 * The value is sized, encoded and decoded under this tag with the same flag each time, so the
	 * three stay in step; changing it changes what is written and what is accepted.
	 */
	public static final Tag VALUE_TAG = new Tag(2,
			0);

	public AnotherName() {
		super();
	}

	/**
	 * Each child recomputes its size before it is read; the sum is the content length. A missing
	 * field throws because both are required.
	 */
	protected void recalculateContentSize(Encoder encoder) {
		int _contentSize = 0;

		if (typeId != null) {
			typeId._recalculateSize(encoder);
			_contentSize += typeId.get_Size();
		} else {
			throw new RuntimeException(StringTable.get(10874));
		}

		if (value != null) {
			value.recalculateSize(encoder, true, VALUE_TAG);
			_contentSize += value.get_Size();
		} else {
			throw new RuntimeException(StringTable.get(8969));
		}

		this.set_ContentSize(_contentSize);
	}

	/**
	 * The type identifier is written before the value, matching the order decodeContent reads
	 * them.
	 */
	protected void encodeContent(Encoder encoder) throws EncodingException {
		if (typeId != null) {
			typeId._encode(encoder);
		} else {
			throw new EncodingException(StringTable.get(10874));
		}

		if (value != null) {
			value.encode(encoder, true, VALUE_TAG);
		} else {
			throw new EncodingException(StringTable.get(8969));
		}
	}

	protected void decodeContent(Decoder decoder, int lenght)
			throws DecodingException {
		// Existing field objects are reused and decoded over; new ones are made only when a field
		// is still null.
		if (typeId == null) {
			typeId = new ASN1ObjectIdentifier();
		}
		typeId._decode(decoder);

		if (value == null) {
			value = new ASN1Any();
		}
		value.decode(decoder, true, VALUE_TAG);

	}

	/**
	 * Writes a header line, then one entry per field using the prefix extended by a fixed string
	 * for nested values, or a placeholder line for a null field.
	 */
	public void toString(String s, StringBuffer sb) {
		sb.append(new StringBuffer(String.valueOf(s))
			 .append(StringTable.get(10823)).toString());

		if (typeId != null) {
			sb.append(new StringBuffer(String.valueOf(s))
				 .append(StringTable.get(10844)).toString());
			typeId.toString(new StringBuffer(String.valueOf(s))
				 .append(StringTable.get(5949)).toString(), sb);
			sb.append('\n');
		} else {
			sb.append(new StringBuffer(String.valueOf(s))
				 .append(StringTable.get(10856)).toString());
		}

		if (value != null) {
			sb.append(new StringBuffer(String.valueOf(s))
				 .append(StringTable.get(8913)).toString());
			value.toString(new StringBuffer(String.valueOf(s))
				 .append(StringTable.get(5949)).toString(), sb);
			sb.append('\n');
		} else {
			sb.append(new StringBuffer(String.valueOf(s))
				 .append(StringTable.get(8923)).toString());
		}

	}

	public AnotherName setTypeId(ASN1ObjectIdentifier typeId) {
		if (typeId == null && typeId == null) {
			throw new IllegalArgumentException(StringTable.get(10790));
		} else {
			// Stores a new identifier built from the argument's ID rather than the caller's
			// object.
			this.typeId = new ASN1ObjectIdentifier(typeId.getID());
		}

		return this;
	}

	public AnotherName setTypeId(int[] typeId) {
		if (typeId == null && typeId == null) {
			throw new IllegalArgumentException(StringTable.get(10790));
		} else {
			this.typeId = new ASN1ObjectIdentifier(typeId);
		}

		return this;
	}

	/**
	 * Builds the identifier from the prefix identifier and the suffix; either argument null throws
	 * IllegalArgumentException.
	 */
	public AnotherName setTypeId(ASN1ObjectIdentifier preffix, int[] suffix) {
		if (preffix == null || suffix == null) {
			throw new IllegalArgumentException(StringTable.get(10790));
		} else {
			this.typeId = new ASN1ObjectIdentifier(preffix, suffix);
		}

		return this;
	}

	/**
	 * As the signature declares, text that does not parse as an identifier can throw
	 * NumberFormatException.
	 */
	public AnotherName setTypeId(String typeId) throws NumberFormatException {
		if (typeId == null) {
			throw new IllegalArgumentException(StringTable.get(10790));
		} else {
			this.typeId = new ASN1ObjectIdentifier(typeId);
		}

		return this;
	}

	public AnotherName setTypeId(ASN1ObjectIdentifier preffix, String suffix)
			throws NumberFormatException {
		if (preffix == null || suffix == null) {
			throw new IllegalArgumentException(StringTable.get(10790));
		} else {
			this.typeId = new ASN1ObjectIdentifier(preffix, suffix);
		}

		return this;
	}

	public ASN1ObjectIdentifier getTypeId() {
		return this.typeId;
	}

	public AnotherName setValue(ASN1Any value) {
		if (value == null) {
			throw new IllegalArgumentException(StringTable.get(8796));
		} else {
			// Wraps the argument in a new ASN1Any instead of keeping the caller's object.
			this.value = new ASN1Any(value);
		}

		return this;
	}

	/**
	 * Accepts any ASN.1 object and wraps it in an ASN1Any; as declared, building the wrapper can
	 * throw EncodingException.
	 */
	public AnotherName setValue(ASN1Object value)
			throws EncodingException {
		if (value == null) {
			throw new IllegalArgumentException(StringTable.get(8796));
		} else {
			this.value = new ASN1Any(value);
		}

		return this;
	}

	public ASN1Any getValue() {
		return this.value;
	}

	/**
	 * Calls back the visitor's overload for this type, letting each visitor handle it by class.
	 */
	public void accept(PKIX1Implicit88Visitor visitor)
			throws VisitorException {
		visitor.visit(this);
	}

}
