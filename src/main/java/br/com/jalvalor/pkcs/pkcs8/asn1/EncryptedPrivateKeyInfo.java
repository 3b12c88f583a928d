/*
 * Sequence of an AlgorithmIdentifier followed by EncryptedData, sized, encoded and decoded in that
 * fixed order. Both fields are required: size calculation and encoding throw when either is null,
 * while decoding creates a missing field before reading into it. The setters reject null and wrap
 * raw bytes, a ByteSource or another ASN1Object in a new EncryptedData. toString writes a header
 * line, then each field under its label or a placeholder line when the field is null.
 */
package br.com.jalvalor.pkcs.pkcs8.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

public class EncryptedPrivateKeyInfo extends ASN1Sequence
{

	private AlgorithmIdentifier encryptionAlgorithm;

	private EncryptedData encryptedData;

	/**
	 * Each child recomputes its own size first, so get_Size reflects its current value, and the
	 * sum becomes the content size; for example, children of 15 and 34 bytes give 49.
	 */
	protected void recalculateContentSize(Encoder encoder)
	{
		int sz= 0;

		// An unchecked RuntimeException is used here because this method declares no checked
		// exceptions, unlike encodeContent.
		if (encryptionAlgorithm == null) throw new RuntimeException(StringTable.get(-23462));
		encryptionAlgorithm._recalculateSize(encoder);
		sz+= encryptionAlgorithm.get_Size();

		if (encryptedData == null) throw new RuntimeException(StringTable.get(-23418));
		encryptedData._recalculateSize(encoder);
		sz+= encryptedData.get_Size();

		set_ContentSize(sz);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException
	{
		if (encryptionAlgorithm == null) throw new EncodingException(StringTable
		    .get(-23462));
		encryptionAlgorithm._encode(encoder);

		if (encryptedData == null) throw new EncodingException(StringTable.get(-23418));
		encryptedData._encode(encoder);
	}

	/**
	 * Reads both fields in sequence order and reuses any objects already set. contentSize is not
	 * consulted because neither field is optional.
	 */
	protected void decodeContent(Decoder decoder, int contentSize)
	    throws DecodingException
	{
		if (encryptionAlgorithm == null)
		encryptionAlgorithm= new AlgorithmIdentifier();
		encryptionAlgorithm._decode(decoder);

		if (encryptedData == null)
		encryptedData= new EncryptedData();
		encryptedData._decode(decoder);
	}

	public void toString(String prefix, StringBuffer buff)
	{
		buff.append(prefix + StringTable.get(-23593));

		if (encryptionAlgorithm != null)
		{
			buff.append(prefix + StringTable.get(-23560));
			// Nested fields print with the prefix extended by a fixed table string, so they appear
			// indented under their label.
			encryptionAlgorithm.toString(prefix + StringTable.get(5949), buff);
			buff.append('\n');
		}
		else
		{
			buff.append(prefix + StringTable.get(-23536));
		}

		if (encryptedData != null)
		{
			buff.append(prefix + StringTable.get(-23505));
			encryptedData.toString(prefix + StringTable.get(5949), buff);
			buff.append('\n');
		}
		else
		{
			buff.append(prefix + StringTable.get(-23487));
		}
	}

	public EncryptedPrivateKeyInfo setEncryptionAlgorithm(
	    AlgorithmIdentifier encryptionAlgorithm)
	{
		if (encryptionAlgorithm == null)
		throw new IllegalArgumentException(StringTable.get(-23638));
		this.encryptionAlgorithm= encryptionAlgorithm;
		return this;
	}

	public AlgorithmIdentifier getEncryptionAlgorithm()
	{
		return encryptionAlgorithm;
	}

	public EncryptedPrivateKeyInfo setEncryptedData(EncryptedData encryptedData)
	{
		if (encryptedData == null)
		throw new IllegalArgumentException(StringTable.get(-23677));
		this.encryptedData= encryptedData;
		return this;
	}

	/**
	 * These overloads differ only in the source that is wrapped. Each replaces any previous
	 * EncryptedData rather than changing it.
	 */
	public EncryptedPrivateKeyInfo setEncryptedData(byte[] encryptedData)
	{
		if (encryptedData == null)
		throw new IllegalArgumentException(StringTable.get(-23677));
		this.encryptedData= new EncryptedData(encryptedData);
		return this;
	}

	/**
	 * The EncryptedData(ASN1Object) constructor declares EncodingException, and this setter passes
	 * it on to the caller.
	 */
	public EncryptedPrivateKeyInfo setEncryptedData(ASN1Object encryptedData)
	throws EncodingException
	{
		if (encryptedData == null)
		throw new IllegalArgumentException(StringTable.get(-23677));
		this.encryptedData= new EncryptedData(encryptedData);
		return this;
	}

	public EncryptedPrivateKeyInfo setEncryptedData(ByteSource encryptedData)
	{
		if (encryptedData == null)
		throw new IllegalArgumentException(StringTable.get(-23677));
		this.encryptedData= new EncryptedData(encryptedData);
		return this;
	}

	public EncryptedData getEncryptedData()
	{
		return encryptedData;
	}

	public void accept(PKCS8Visitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
