/*
 * Encodes and decodes an ASN.1 SEQUENCE holding an access-method object identifier followed by a
 * GeneralName location. recalculateContentSize computes sizes, encodeContent writes the content
 * and decodeContent reads it back, all in the same field order. Both fields must be set before
 * sizing or encoding, otherwise RuntimeException or EncodingException is thrown. The setters
 * reject null, return this so calls can be chained, and accept hands the object to a visitor.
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

public class AccessDescription
		extends ASN1Sequence {

	private ASN1ObjectIdentifier accessMethod;

	private GeneralName accessLocation;

	public AccessDescription() {
		super();
	}

	/**
	 * Each child recomputes its own size before it is read, and the sum becomes this sequence's
	 * content length; a missing field throws because the sequence needs both.
	 */
	protected void recalculateContentSize(Encoder encoder) {
		int _contentSize = 0;

		if (accessMethod != null) {
			accessMethod._recalculateSize(encoder);
			_contentSize += accessMethod.get_Size();
		} else {
			throw new RuntimeException(StringTable.get(14730));
		}

		if (accessLocation != null) {
			accessLocation._recalculateSize(encoder);
			_contentSize += accessLocation.get_Size();
		} else {
			throw new RuntimeException(StringTable.get(14767));
		}

		this.set_ContentSize(_contentSize);
	}

	/**
	 * Children are written method first, then location, the same order decodeContent reads them
	 * back.
	 */
	protected void encodeContent(Encoder encoder) throws EncodingException {
		if (accessMethod != null) {
			accessMethod._encode(encoder);
		} else {
			throw new EncodingException(StringTable.get(14730));
		}

		if (accessLocation != null) {
			accessLocation._encode(encoder);
		} else {
			throw new EncodingException(StringTable.get(14767));
		}
	}

	protected void decodeContent(Decoder decoder, int lenght)
			throws DecodingException {
		// Existing field objects are reused and decoded over; new ones are created only when a
		// field is still null.
		if (accessMethod == null) {
			accessMethod = new ASN1ObjectIdentifier();
		}
		accessMethod._decode(decoder);

		if (accessLocation == null) {
			accessLocation = new GeneralName();
		}
		accessLocation._decode(decoder);

	}

	/**
	 * Writes a header line, then one entry per field using the prefix extended by a fixed string
	 * for nested values, or a placeholder line when a field is null.
	 */
	public void toString(String s, StringBuffer sb) {
		sb.append(new StringBuffer(String.valueOf(s))
			 .append(StringTable.get(14617)).toString());

		if (accessMethod != null) {
			sb.append(new StringBuffer(String.valueOf(s))
				 .append(StringTable.get(14644)).toString());
			accessMethod.toString(new StringBuffer(String.valueOf(s))
				 .append(StringTable.get(5949)).toString(), sb);
			sb.append('\n');
		} else {
			sb.append(new StringBuffer(String.valueOf(s))
				 .append(StringTable.get(14661)).toString());
		}

		if (accessLocation != null) {
			sb.append(new StringBuffer(String.valueOf(s))
				 .append(StringTable.get(14685)).toString());
			accessLocation.toString(new StringBuffer(String
							   .valueOf(s)).append(StringTable.get(5949)).toString(), sb);
			sb.append('\n');
		} else {
			sb.append(new StringBuffer(String.valueOf(s))
				 .append(StringTable.get(14704)).toString());
		}

	}

	public AccessDescription setAccessMethod(ASN1ObjectIdentifier accessMethod) {
		if (accessMethod == null
				&& accessMethod == null) {
			throw new IllegalArgumentException(StringTable.get(14579));
		} else {
			// Stores a new identifier built from the argument's ID rather than the caller's
			// object.
			this.accessMethod = new ASN1ObjectIdentifier(accessMethod.getID());
		}

		return this;
	}

	public AccessDescription setAccessMethod(int[] accessMethod) {
		if (accessMethod == null
				&& accessMethod == null) {
			throw new IllegalArgumentException(StringTable.get(14579));
		} else {
			this.accessMethod = new ASN1ObjectIdentifier(accessMethod);
		}

		return this;
	}

	/**
	 * Builds the identifier from the prefix identifier and the suffix; either argument null throws
	 * IllegalArgumentException.
	 */
	public AccessDescription setAccessMethod(ASN1ObjectIdentifier preffix,
			int[] suffix) {
		if (preffix == null || suffix == null) {
			throw new IllegalArgumentException(StringTable.get(14579));
		} else {
			this.accessMethod = new ASN1ObjectIdentifier(preffix, suffix);
		}

		return this;
	}

	/**
	 * As the signature declares, text that does not parse as an identifier can throw
	 * NumberFormatException.
	 */
	public AccessDescription setAccessMethod(String accessMethod)
			throws NumberFormatException {
		if (accessMethod == null) {
			throw new IllegalArgumentException(StringTable.get(14579));
		} else {
			this.accessMethod = new ASN1ObjectIdentifier(accessMethod);
		}

		return this;
	}

	public AccessDescription setAccessMethod(ASN1ObjectIdentifier preffix,
			String suffix) throws NumberFormatException {
		if (preffix == null || suffix == null) {
			throw new IllegalArgumentException(StringTable.get(14579));
		} else {
			this.accessMethod = new ASN1ObjectIdentifier(preffix, suffix);
		}

		return this;
	}

	public ASN1ObjectIdentifier getAccessMethod() {
		return this.accessMethod;
	}

	public AccessDescription setAccessLocation(GeneralName accessLocation) {
		if (accessLocation == null) {
			throw new IllegalArgumentException(StringTable.get(14539));
		} else {
			// The caller's GeneralName is stored as is, so later changes to it show in this
			// object's encoding.
			this.accessLocation = accessLocation;
		}

		return this;
	}

	public GeneralName getAccessLocation() {
		return this.accessLocation;
	}

	/**
	 * Calls back the visitor's overload for this type, so each visitor picks its handling by
	 * class.
	 */
	public void accept(PKIX1Implicit88Visitor visitor)
			throws VisitorException {
		visitor.visit(this);
	}

}
