package br.com.jalvalor.pkcs.pkcs7.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

/**
 * Both fields are mandatory. A null one makes sizing throw RuntimeException and encoding throw
 * EncodingException.
 */
public class EncryptedData extends ASN1Sequence { // EncryptedData ::= Sequence
	// {

	// version Version,
	// encryptedContentInfo EncryptedContentInfo
	// }

	private ASN1Integer version;
	private EncryptedContentInfo encryptedContentInfo;

	/**
	 * Each child is resized before its size is added, so the total reflects current values.
	 */
	protected void recalculateContentSize(Encoder encoder) {
		int sz = 0;

		if (version != null)
			version._recalculateSize(encoder);
		else
			throw new RuntimeException(StringTable.get(21651));
		sz += version.get_Size();

		if (encryptedContentInfo != null)
			encryptedContentInfo._recalculateSize(encoder);
		else
			throw new RuntimeException(StringTable.get(-20373));
		sz += encryptedContentInfo.get_Size();

		set_ContentSize(sz);
	}

	/**
	 * Fields are written in the order decodeContent reads them, and changing that order breaks
	 * round trips.
	 */
	protected void encodeContent(Encoder encoder) throws EncodingException {
		if (version != null)
			version._encode(encoder);
		else
			throw new EncodingException(StringTable.get(21651));

		if (encryptedContentInfo != null)
			encryptedContentInfo._encode(encoder);
		else
			throw new EncodingException(StringTable.get(-20373));
	}

	/**
	 * contentSize is not consulted, since both elements are always read in schema order and there
	 * is no optional tail.
	 */
	protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
		if (version == null)
			version = new ASN1Integer();
		version._decode(decoder);

		if (encryptedContentInfo == null)
			encryptedContentInfo = new EncryptedContentInfo();
		encryptedContentInfo._decode(decoder);
	}

	public void toString(String indent, StringBuffer out) {
		out.append(indent + StringTable.get(-20453));
		if (version != null) {
			out.append(indent + StringTable.get(21265));
			version.toString((indent + StringTable.get(5949)), out);
			out.append('\n');
		} else
			out.append(indent + StringTable.get(21277));

		if (encryptedContentInfo != null) {
			out.append(indent + StringTable.get(-20430));
			encryptedContentInfo.toString((indent + StringTable.get(5949)), out);
			out.append('\n');
		} else
			out.append(indent + StringTable.get(-20405));
	}

	/**
	 * Sets the value of the 'version' element.
	 * @param version
	 *            The ASN1Integer to set the value to.
	 * @return The current object.
	 * @throws IllegalArgumentException
	 *             If the input is null.
	 */
	public EncryptedData setVersion(ASN1Integer version) {
		if (version == null)
			throw new IllegalArgumentException(StringTable.get(21208));
		// The value is copied into a new ASN1Integer, so the caller's object is not kept.
		this.version = new ASN1Integer(version.getValue());
		return this;
	}

	/**
	 * Sets the value of the 'version' element.
	 * @param version
	 *            The BigInteger to set the value to.
	 * @return The current object.
	 * @throws IllegalArgumentException
	 *             If the input is null.
	 */
	public EncryptedData setVersion(BigInteger version) {
		if (version == null)
			throw new IllegalArgumentException(StringTable.get(21208));
		this.version = new ASN1Integer(version);
		return this;
	}

	/**
	 * Sets the value of the 'version' element.
	 * @param version
	 *            The long to set the value to.
	 * @return The current object.
	 */
	public EncryptedData setVersion(long version) {
		// No null check is needed because a primitive long always carries a value.
		this.version = new ASN1Integer(version);
		return this;
	}

	/**
	 * Gets the value of the 'version' element.
	 */
	public ASN1Integer getVersion() {
		return this.version;
	}

	/**
	 * Sets the value of the 'encryptedContentInfo' element.
	 * @param encryptedContentInfo
	 *            The EncryptedContentInfo to set the value to.
	 * @return The current object.
	 * @throws IllegalArgumentException
	 *             If the input is null.
	 */
	public EncryptedData setEncryptedContentInfo(EncryptedContentInfo encryptedContentInfo) {
		if (encryptedContentInfo == null)
			throw new IllegalArgumentException(StringTable.get(-20499));
		// Unlike version, the argument is stored by reference, so later changes to it show up in
		// the encoding.
		this.encryptedContentInfo = encryptedContentInfo;
		return this;
	}

	/**
	 * Gets the value of the 'encryptedContentInfo' element.
	 * @return The EncryptedContentInfo held by this element.
	 */
	public EncryptedContentInfo getEncryptedContentInfo() {
		return this.encryptedContentInfo;
	}

	public void accept(PKCS7Visitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
