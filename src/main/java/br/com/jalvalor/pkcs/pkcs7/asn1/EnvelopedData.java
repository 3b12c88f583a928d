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
 * All three fields are mandatory. A missing one raises RuntimeException when sizing and
 * EncodingException when encoding.
 */
public class EnvelopedData extends ASN1Sequence { // EnvelopedData ::= Sequence
	// {

	// version Version,
	// recipientInfos RecipientInfos,
	// encryptedContentInfo EncryptedContentInfo
	// }

	private ASN1Integer version;
	private RecipientInfos recipientInfos;
	private EncryptedContentInfo encryptedContentInfo;

	/**
	 * Children are resized first, so their get_Size values are current before being summed.
	 */
	protected void recalculateContentSize(Encoder encoder) {
		int sz = 0;

		if (version != null)
			version._recalculateSize(encoder);
		else
			throw new RuntimeException(StringTable.get(21651));
		sz += version.get_Size();

		if (recipientInfos != null)
			recipientInfos._recalculateSize(encoder);
		else
			throw new RuntimeException(StringTable.get(-19582));
		sz += recipientInfos.get_Size();

		if (encryptedContentInfo != null)
			encryptedContentInfo._recalculateSize(encoder);
		else
			throw new RuntimeException(StringTable.get(-20373));
		sz += encryptedContentInfo.get_Size();

		set_ContentSize(sz);
	}

	/**
	 * The order version, recipientInfos, encryptedContentInfo must stay the same as in
	 * decodeContent and the schema.
	 */
	protected void encodeContent(Encoder encoder) throws EncodingException {
		if (version != null)
			version._encode(encoder);
		else
			throw new EncodingException(StringTable.get(21651));

		if (recipientInfos != null)
			recipientInfos._encode(encoder);
		else
			throw new EncodingException(StringTable.get(-19582));

		if (encryptedContentInfo != null)
			encryptedContentInfo._encode(encoder);
		else
			throw new EncodingException(StringTable.get(-20373));
	}

	/**
	 * contentSize is ignored because no field is optional and all three are always read. Existing
	 * child objects are reused.
	 */
	protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException {
		if (version == null)
			version = new ASN1Integer();
		version._decode(decoder);

		if (recipientInfos == null)
			recipientInfos = new RecipientInfos();
		recipientInfos._decode(decoder);

		if (encryptedContentInfo == null)
			encryptedContentInfo = new EncryptedContentInfo();
		encryptedContentInfo._decode(decoder);
	}

	public void toString(String indent, StringBuffer out) {
		out.append(indent + StringTable.get(-19650));
		if (version != null) {
			out.append(indent + StringTable.get(21265));
			version.toString((indent + StringTable.get(5949)), out);
			out.append('\n');
		} else
			out.append(indent + StringTable.get(21277));

		if (recipientInfos != null) {
			out.append(indent + StringTable.get(-19627));
			recipientInfos.toString((indent + StringTable.get(5949)), out);
			out.append('\n');
		} else
			out.append(indent + StringTable.get(-19608));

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
	public EnvelopedData setVersion(ASN1Integer version) {
		if (version == null)
			throw new IllegalArgumentException(StringTable.get(21208));
		// A fresh ASN1Integer holds the value, so the caller's object is not retained.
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
	public EnvelopedData setVersion(BigInteger version) {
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
	public EnvelopedData setVersion(long version) {
		// No null check is needed because the long overload always carries a value.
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
	 * Sets the value of the 'recipientInfos' element.
	 * @param recipientInfos
	 *            The RecipientInfos to set the value to.
	 * @return The current object.
	 * @throws IllegalArgumentException
	 *             If the input is null.
	 */
	public EnvelopedData setRecipientInfos(RecipientInfos recipientInfos) {
		if (recipientInfos == null)
			throw new IllegalArgumentException(StringTable.get(-19690));
		// The argument is stored by reference, so changing it later changes what gets encoded.
		this.recipientInfos = recipientInfos;
		return this;
	}

	/**
	 * Gets the value of the 'recipientInfos' element.
	 * @return The RecipientInfos held by this element.
	 */
	public RecipientInfos getRecipientInfos() {
		return this.recipientInfos;
	}

	/**
	 * Sets the value of the 'encryptedContentInfo' element.
	 * @param encryptedContentInfo
	 *            The EncryptedContentInfo to set the value to.
	 * @return The current object.
	 * @throws IllegalArgumentException
	 *             If the input is null.
	 */
	public EnvelopedData setEncryptedContentInfo(EncryptedContentInfo encryptedContentInfo) {
		if (encryptedContentInfo == null)
			throw new IllegalArgumentException(StringTable.get(-20499));
		// This is stored by reference like recipientInfos, not copied like version.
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
