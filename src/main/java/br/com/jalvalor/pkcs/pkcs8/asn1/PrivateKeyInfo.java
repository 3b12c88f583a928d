/*
 * Sequence of version, private key algorithm, private key bytes and an optional attribute set
 * carrying the context-specific tag ATTRIBUTES_TAG. The first three fields are required when
 * sizing or encoding and are created on demand while decoding. Attributes are sized and written
 * only when present. Decoding reads attributes only if content remains, judged by the content
 * length or, when that length is negative, by peeking the next tag. When attributes are absent it
 * sets them to null. Every setter except setAttributes rejects null.
 */
package br.com.jalvalor.pkcs.pkcs8.asn1;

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
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

import java.math.BigInteger;

public class PrivateKeyInfo extends ASN1Sequence
{

	private Version version;

	private AlgorithmIdentifier privateKeyAlgorithm;

	private PrivateKey privateKey;

	private Attributes attributes;

	// Context-specific tag [0]
	public final static Tag ATTRIBUTES_TAG= new Tag(2, 0);
	
	/**
	 * Sums the sizes of the children after each one recomputes. Attributes go through the overload
	 * that takes ATTRIBUTES_TAG, matching how encodeContent writes them.
	 */
	protected void recalculateContentSize(Encoder encoder)
	{
		int sz= 0;

		if (version == null) throw new RuntimeException(StringTable.get(21651));
		version._recalculateSize(encoder);
		sz+= version.get_Size();

		if (privateKeyAlgorithm == null) throw new RuntimeException(StringTable
		    .get(-22784));
		privateKeyAlgorithm._recalculateSize(encoder);
		sz+= privateKeyAlgorithm.get_Size();

		if (privateKey == null) throw new RuntimeException(StringTable.get(-22740));
		privateKey._recalculateSize(encoder);
		sz+= privateKey.get_Size();

		// Absent attributes add nothing, so the content size then covers only the three required
		// fields.
		if (attributes != null)
		{
			attributes.recalculateSize(encoder, false, ATTRIBUTES_TAG);
			sz+= attributes.get_Size();
		}

		set_ContentSize(sz);
	}

	protected void encodeContent(Encoder encoder) throws EncodingException
	{
		if (version == null) throw new EncodingException(StringTable.get(21651));
		version._encode(encoder);

		if (privateKeyAlgorithm == null) throw new EncodingException(StringTable
		    .get(-22784));
		privateKeyAlgorithm._encode(encoder);

		if (privateKey == null) throw new EncodingException(StringTable.get(-22740));
		privateKey._encode(encoder);

		// Attributes are written through the tagged overload, the same form decodeContent expects,
		// so a round trip finds them.
		if (attributes != null) attributes.encode(encoder, false,
		    ATTRIBUTES_TAG);
	}

	protected void decodeContent(Decoder decoder, int contentSize)
	    throws DecodingException
	{
		// End offset of this sequence's content. For example, starting at position 100 with 80
		// content bytes gives 180, and attributes are looked for only while the position is below
		// 180. The value is not used when contentSize is negative.
		int maxPos= decoder.getPosition() + contentSize;

		if (version == null) version= new Version();
		version._decode(decoder);

		if (privateKeyAlgorithm == null)
			privateKeyAlgorithm= new AlgorithmIdentifier();
		privateKeyAlgorithm._decode(decoder);

		if (privateKey == null) privateKey= new PrivateKey();
		privateKey._decode(decoder);

		// Attributes are optional: only decoded if content remains
		if ( ! (contentSize >= 0) || (decoder.getPosition() < maxPos)
		    && !decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
		{
			// The outer test lets a negative contentSize through unconditionally. A definite
			// length gets through only while bytes remain and the next tag is not end-of-content.
			// Any tag other than ATTRIBUTES_TAG is not consumed here.
			if (decoder.peekTag().equals(ATTRIBUTES_TAG))
			{
				if (attributes == null) attributes= new Attributes();
				attributes.decode(decoder, false, ATTRIBUTES_TAG);
			}
			else
			{
				// Clearing matters because decoding reuses this object, and attributes from an
				// earlier decode would otherwise survive.
				attributes= null;
			}
		}
		else
		{
			// Same clearing for the case where the content ended after the private key.
			attributes= null;
		}
	}

	/**
	 * Always prints all four labels, using a separate placeholder string for each null field,
	 * including the optional attributes.
	 */
	public void toString(String prefix, StringBuffer buff)
	{
		buff.append(prefix + StringTable.get(-22937));

		if (version != null)
		{
			buff.append(prefix + StringTable.get(21265));
			version.toString(prefix + StringTable.get(5949), buff);
			buff.append('\n');
		}
		else
		{
			buff.append(prefix + StringTable.get(21277));
		}

		if (privateKeyAlgorithm != null)
		{
			buff.append(prefix + StringTable.get(-22913));
			privateKeyAlgorithm.toString(prefix + StringTable.get(5949), buff);
			buff.append('\n');
		}
		else
		{
			buff.append(prefix + StringTable.get(-22889));
		}

		if (privateKey != null)
		{
			buff.append(prefix + StringTable.get(-22858));
			privateKey.toString(prefix + StringTable.get(5949), buff);
			buff.append('\n');
		}
		else
		{
			buff.append(prefix + StringTable.get(-22843));
		}

		if (attributes != null)
		{
			buff.append(prefix + StringTable.get(-22821));
			attributes.toString(prefix + StringTable.get(5949), buff);
			buff.append('\n');
		}
		else
		{
			buff.append(prefix + StringTable.get(-22806));
		}
	}

	/**
	 * Stores a new Version built from the given integer's value, not the given object itself.
	 */
	public PrivateKeyInfo setVersion(ASN1Integer version)
	{
		if (version == null)
			throw new IllegalArgumentException(StringTable.get(21208));
		this.version= new Version(version.getValue());
		return this;
	}

	public PrivateKeyInfo setVersion(BigInteger version)
	{
		if (version == null)
			throw new IllegalArgumentException(StringTable.get(21208));
		this.version= new Version(version);
		return this;
	}

	/**
	 * A primitive cannot be null, so no check is needed; setVersion(0) gives the same value as
	 * Version.V1.
	 */
	public PrivateKeyInfo setVersion(long version)
	{
		this.version= new Version(version);
		return this;
	}

	public Version getVersion()
	{
		return version;
	}

	public PrivateKeyInfo setPrivateKeyAlgorithm(
	    AlgorithmIdentifier privateKeyAlgorithm)
	{
		if (privateKeyAlgorithm == null) throw new IllegalArgumentException(StringTable
		    .get(-22982));
		this.privateKeyAlgorithm= privateKeyAlgorithm;
		return this;
	}

	public AlgorithmIdentifier getPrivateKeyAlgorithm()
	{
		return privateKeyAlgorithm;
	}

	public PrivateKeyInfo setPrivateKey(PrivateKey privateKey)
	{
		if (privateKey == null) throw new IllegalArgumentException(StringTable
		    .get(-23018));
		this.privateKey= privateKey;
		return this;
	}

	public PrivateKeyInfo setPrivateKey(byte[] privateKey)
	{
		if (privateKey == null) throw new IllegalArgumentException(StringTable
		    .get(-23018));
		this.privateKey= new PrivateKey(privateKey);
		return this;
	}

	public PrivateKeyInfo setPrivateKey(ASN1Object privateKey)
	    throws EncodingException
	{
		if (privateKey == null) throw new IllegalArgumentException(StringTable
		    .get(-23018));
		this.privateKey= new PrivateKey(privateKey);
		return this;
	}

	public PrivateKeyInfo setPrivateKey(ByteSource privateKey)
	{
		if (privateKey == null) throw new IllegalArgumentException(StringTable
		    .get(-23018));
		this.privateKey= new PrivateKey(privateKey);
		return this;
	}
	
	public PrivateKey getPrivateKey()
	{
		return privateKey;
	}

	/**
	 * Unlike the other setters this accepts null, which has the same effect as removeAttributes.
	 */
	public PrivateKeyInfo setAttributes(Attributes attributes)
	{
		this.attributes= attributes;
		return this;
	}

	public Attributes getAttributes()
	{
		return attributes;
	}

	/**
	 * True whenever a set is held, even an empty one, which encodeContent would still write.
	 */
	public boolean hasAttributes()
	{
		if (attributes != null) return true;
		return false;
	}

	public PrivateKeyInfo removeAttributes()
	{
		attributes= null;
		return this;
	}
	
	public void accept(PKCS8Visitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
