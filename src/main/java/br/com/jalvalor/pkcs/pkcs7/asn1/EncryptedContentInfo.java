package br.com.jalvalor.pkcs.pkcs7.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

/**
 * contentType and contentEncryptionAlgorithm are mandatory and encryptedContent is optional. A
 * null mandatory field makes sizing and encoding fail rather than being skipped.
 */
public class EncryptedContentInfo extends ASN1Sequence { // EncryptedContentInfo ::=
	// Sequence
	// {
	// ContentType,
	// AlgorithmIdentifier,
	// optional [0] implicit Octet String }

	private ContentType contentType;
	private ContentEncryptionAlgorithmIdentifier contentEncryptionAlgorithm;
	private EncryptedContent encryptedContent;

	/**
	 * Each child is resized before its size is read, so get_Size reflects current values. A
	 * missing mandatory field raises RuntimeException because this method declares no checked
	 * exception.
	 */
	protected void recalculateContentSize(Encoder encoder) {
		int sz = 0;

		if (contentType != null)
			contentType._recalculateSize(encoder);
		else
			throw new RuntimeException(StringTable.get(-21764));
		sz += contentType.get_Size();

		if (contentEncryptionAlgorithm != null)
			contentEncryptionAlgorithm._recalculateSize(encoder);
		else
			throw new RuntimeException(StringTable.get(-20699));
		sz += contentEncryptionAlgorithm.get_Size();

		if (encryptedContent != null) {
			// The optional field is sized with its [0] implicit tag. encodeContent writes it with
			// the same tag, and the two must agree or the length will be wrong.
			encryptedContent.recalculateSize(encoder, false, ENCRYPTED_CONTENT_TAG);
			sz += encryptedContent.get_Size();
		}

		set_ContentSize(sz);
	}

	/**
	 * Fields are written in schema order, and decodeContent reads them back in that same order.
	 */
	protected void encodeContent(Encoder encoder) throws EncodingException {
		if (contentType != null)
			contentType._encode(encoder);
		else
			throw new EncodingException(StringTable.get(-21764));

		if (contentEncryptionAlgorithm != null)
			contentEncryptionAlgorithm._encode(encoder);
		else
			throw new EncodingException(StringTable.get(-20699));

		if (encryptedContent != null)
			encryptedContent.encode(encoder, false, ENCRYPTED_CONTENT_TAG);
	}

	/**
	 * Child objects already present are reused, and only missing ones are allocated.
	 */
	protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
		int startPos = decoder.getPosition();
		// With a definite length, endPos marks where this sequence ends. For example, start 10 and
		// size 40 give 50.
		int endPos = startPos + contentSize;

		if (contentType == null)
			contentType = new ContentType();
		contentType._decode(decoder);

		if (contentEncryptionAlgorithm == null)
			contentEncryptionAlgorithm = new ContentEncryptionAlgorithmIdentifier();
		contentEncryptionAlgorithm._decode(decoder);

		// A negative contentSize means the length is not known up front, so only an
		// end-of-contents tag can end the sequence. Either case means the optional field is
		// absent.
		if ((contentSize >= 0 && decoder.getPosition() >= endPos) || decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG)) {
			encryptedContent = null;
		
		} else if (decoder.peekTag().equals(ENCRYPTED_CONTENT_TAG)) {
			// The field is decoded as implicit [0], so that tag stands in place of the octet
			// string's own tag.
			if (encryptedContent == null)
				encryptedContent = new EncryptedContent();
			encryptedContent.decode(decoder, false, ENCRYPTED_CONTENT_TAG);
		} else {
			// Any other tag is treated as an absent field, and the decoder is left positioned
			// before it.
			encryptedContent = null;
		}
	}

	public void toString(String indent, StringBuffer out) {
		out.append(indent + StringTable.get(-20847));
		if (contentType != null) {
			out.append(indent + StringTable.get(-21834));
			contentType.toString((indent + StringTable.get(5949)), out);
			out.append('\n');
		} else
			out.append(indent + StringTable.get(-21818));

		if (contentEncryptionAlgorithm != null) {
			out.append(indent + StringTable.get(-20817));
			contentEncryptionAlgorithm.toString((indent + StringTable.get(5949)), out);
			out.append('\n');
		} else
			out.append(indent + StringTable.get(-20786));

		if (encryptedContent != null) {
			out.append(indent + StringTable.get(-20748));
			encryptedContent.toString((indent + StringTable.get(5949)), out);
			out.append('\n');
		} else
			out.append(indent + StringTable.get(-20727));
	}

	/**
	 * Sets the value of the 'contentType' element.
	 * @param oid
	 *            The ASN1ObjectIdentifier to set the value to.
	 * @return The current object.
	 * @throws IllegalArgumentException
	 *             If the input is null.
	 */
	public EncryptedContentInfo setContentType(ASN1ObjectIdentifier oid) {
		if (oid == null)
			throw new IllegalArgumentException(StringTable.get(-21892));
		// A new ContentType is built from the identifier's ID rather than storing the argument
		// itself.
		contentType = new ContentType(oid.getID());
		return this;
	}

	/**
	 * Sets the value of the 'contentType' element.
	 * @param oid
	 *            The int[] to set the value to.
	 * @return The current object.
	 * @throws IllegalArgumentException
	 *             If the input is null.
	 */
	public EncryptedContentInfo setContentType(int[] oid) {
		if (oid == null)
			throw new IllegalArgumentException(StringTable.get(-21892));
		contentType = new ContentType(oid);
		return this;
	}

	/**
	 * Sets the value of the 'contentType' element.
	 * @param oid
	 *            The ASN1ObjectIdentifier to set the value to.
	 * @param data
	 *            The int[] to set the value to.
	 * @return The current object.
	 * @throws IllegalArgumentException
	 *             If any of the inputs are null.
	 */
	public EncryptedContentInfo setContentType(ASN1ObjectIdentifier oid, int[] data) {
		if (oid == null || data == null)
			throw new IllegalArgumentException(StringTable.get(-21892));
		contentType = new ContentType(oid, data);
		return this;
	}

	/**
	 * Sets the value of the 'contentType' element.
	 * @param oidString
	 *            The String to set the value to.
	 * @return The current object.
	 * @throws IllegalArgumentException
	 *             If the input is null.
	 */
	public EncryptedContentInfo setContentType(String oidString) throws NumberFormatException {
		if (oidString == null)
			throw new IllegalArgumentException(StringTable.get(-21892));
		// May throw NumberFormatException, as declared, when the string does not parse as an
		// identifier.
		contentType = new ContentType(oidString);
		return this;
	}

	/**
	 * Sets the value of the 'contentType' element.
	 * @param oid
	 *            The ASN1ObjectIdentifier to set the value to.
	 * @param oidString
	 *            The String to set the value to.
	 * @return The current object.
	 * @throws IllegalArgumentException
	 *             If any of the inputs are null.
	 */
	public EncryptedContentInfo setContentType(ASN1ObjectIdentifier oid, String oidString) throws NumberFormatException {
		if (oid == null || oidString == null)
			throw new IllegalArgumentException(StringTable.get(-21892));
		contentType = new ContentType(oid, oidString);
		return this;
	}

	/**
	 * Gets the value of the 'contentType' element.
	 * @return The ContentType held by this element.
	 */
	public ContentType getContentType() {
		return contentType;
	}

	/**
	 * Sets the value of the 'contentEncryptionAlgorithm' element.
	 * @param cea
	 *            The ContentEncryptionAlgorithmIdentifier to set the value to.
	 * @return The current object.
	 * @throws IllegalArgumentException
	 *             If the input is null.
	 */
	public EncryptedContentInfo setContentEncryptionAlgorithm(ContentEncryptionAlgorithmIdentifier cea) {
		if (cea == null)
			throw new IllegalArgumentException(StringTable.get(-20899));
		// The argument itself is stored, so later changes to it alter what this structure encodes.
		contentEncryptionAlgorithm = cea;
		return this;
	}

	/**
	 * Gets the value of the 'contentEncryptionAlgorithm' element.
	 * @return The ContentEncryptionAlgorithmIdentifier held by this element.
	 */
	public ContentEncryptionAlgorithmIdentifier getContentEncryptionAlgorithm() {
		return contentEncryptionAlgorithm;
	}

	/**
	 * Sets the value of the 'encryptedContent' element.
	 * @param encryptedContent
	 *            The EncryptedContent to set the value to.
	 * @return The current object.
	 */
	public EncryptedContentInfo setEncryptedContent(EncryptedContent encryptedContent) {
		// Null is accepted here and has the same effect as removeEncryptedContent.
		this.encryptedContent = encryptedContent;
		return this;
	}

	/**
	 * Sets the value of the 'encryptedContent' element.
	 * @param content
	 *            The byte[] to set the value to.
	 * @return The current object.
	 */
	public EncryptedContentInfo setEncryptedContent(byte[] content) {
		this.encryptedContent = new EncryptedContent(content);
		return this;
	}

	/**
	 * Sets the value of the 'encryptedContent' element.
	 * @param source
	 *            the ASN1Object to get the encryptedContent from.
	 * @return The current object.
	 * @throws EncodingException
	 *             if an error occurred when encoding the input.
	 */
	public EncryptedContentInfo setEncryptedContent(ASN1Object source) throws EncodingException {
		this.encryptedContent = new EncryptedContent(source);
		return this;
	}

	/**
	 * Sets the value of the 'encryptedContent' element.
	 * @param source
	 *            the ByteSource to use when setting the encryptedContent
	 *            value.
	 * @return The current object.
	 */
	public EncryptedContentInfo setEncryptedContent(ByteSource source) {
		this.encryptedContent = new EncryptedContent(source);
		return this;
	}

	/**
	 * Gets the value of the 'encryptedContent' element.
	 * @return The EncryptedContent held by this element.
	 */
	public EncryptedContent getEncryptedContent() {
		return this.encryptedContent;
	}

	/**
	 * Checks if this element has been set.
	 * @return true if the element has been set, false otherwise.
	 */
	public boolean hasEncryptedContent() {
		return (encryptedContent != null);
	}

	/**
	 * Unsets the 'encryptedContent' element.
	 * @return The current object.
	 */
	public EncryptedContentInfo removeEncryptedContent() {
		encryptedContent = null;
		return this;
	}

	/**
	 * Context-specific class (2) with tag number 0, i.e. [0], used for the optional
	 * encryptedContent field.
	 */
	public static final Tag ENCRYPTED_CONTENT_TAG = new Tag(2, 0);

	public void accept(PKCS7Visitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
