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
import br.com.jalvalor.asn1.VisitorException;

/**
 * An <code>ASN1Sequence</code> subclass representing the ASN.1 data type <b>PolicyQualifierInfo</b>.
 */
public class PolicyQualifierInfo extends ASN1Sequence
{
	/**
	 * Both components are required. Size recalculation and encoding throw while either one is
	 * null, so a new instance can only be encoded once both setters have run or a decode has
	 * filled it.
	 */
	private PolicyQualifierId policyQualifierId;
	private ASN1Any qualifier;

	/**
	 * Recalculate the size of the content of this <code>PolicyQualifierInfo</code> object, i.e. without counting
	 * the size of the header (size of the tag plus the size of the length descriptor).
	 * 
	 * @param encoder
	 *            the encoder of this <code>PolicyQualifierInfo</code> <code>ASN1Object</code>, which can be
	 *            null indicating that the encoder is not yet defined.
	 */

	protected void recalculateContentSize(Encoder encoder)
	{
		// The content size is the sum of each component's full encoded size, header included, in
		// sequence order. For example, an identifier of 10 bytes and a qualifier of 25 bytes give
		// a content size of 35.
		int contentSize = 0;

		if (policyQualifierId != null)
		{
			// The child's size is recalculated before get_Size is read, so a size left from an
			// earlier state of the child is never summed.
			policyQualifierId._recalculateSize(encoder);
			contentSize += policyQualifierId.get_Size();
		}
		else
		{
			// Size recalculation cannot throw a checked exception, so a missing identifier is
			// reported unchecked here. encodeContent reports the same condition with the same
			// message as an EncodingException.
			throw new RuntimeException(StringTable.get(15516));
		}

		if (qualifier != null)
		{
			qualifier._recalculateSize(encoder);
			contentSize += qualifier.get_Size();
		}
		else
		{
			throw new RuntimeException(StringTable.get(15558));
		}

		set_ContentSize(contentSize);
	}

	/**
	 * Encode the content of this <code>PolicyQualifierInfo</code> <code>ASN1Object</code>, without taking into
	 * account the header (i.e. the tag and length that precede the content).
	 * 
	 * @param encoder
	 *            the encoder to be used.
	 * @exception EncodingException
	 *                thrown if a problem occurs during encoding.
	 */
	protected void encodeContent(Encoder encoder) throws EncodingException
	{
		// The identifier is written before the qualifier, the same order used for the size and
		// expected by decodeContent.
		if (policyQualifierId != null)
		{
			policyQualifierId._encode(encoder);
		}
		else
		{
			throw new EncodingException(StringTable.get(15516));
		}

		if (qualifier != null)
		{
			qualifier._encode(encoder);
		}
		else
		{
			throw new EncodingException(StringTable.get(15558));
		}

	}

	/**
	 * Decode the content of this <code>PolicyQualifierInfo</code> <code>ASN1Object</code>.
	 * 
	 * @param decoder the decoder to be used.
	 * @param contentSize
	 *            the size, in bytes, of the content of this <code>ASN1Object</code> (i.e. without taking into
	 *            account the header,
	 * @exception DecodingException
	 *                thrown if a problem occurs during decoding.
	 */
	protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException
	{
		// Existing component objects are reused and decoded in place. Both elements must be
		// present in the input, since nothing here checks for an optional element, and contentSize
		// is not consulted.
		if (policyQualifierId == null)
		{
			policyQualifierId = new PolicyQualifierId();
		}
		policyQualifierId._decode(decoder);

		if (qualifier == null)
		{
			qualifier = new ASN1Any();
		}
		// The qualifier is an ASN1Any, so whatever element follows the identifier is accepted
		// without checking it against the identifier.
		qualifier._decode(decoder);

	}

	/**
	 * Print this <code>PolicyQualifierInfo</code>, indenting each line with the provided sequence of characters.
	 * This method is intended for diagnostic purposes only.
	 *
	 * @param indent the <code>String</code> representing the current level of indentation.
	 * @param output the buffer the text is appended to.
	 */
	public void toString(String indent, StringBuffer output)
	{
		// Missing components print a placeholder line instead of throwing, unlike encoding, so an
		// incomplete instance can still be inspected.
		output.append(indent + StringTable.get(15401));

		if (policyQualifierId != null)
		{
			output.append(indent + StringTable.get(15430));
			policyQualifierId.toString(indent + StringTable.get(5949), output);
			output.append('\n');
		}
		else
		{
			output.append(indent + StringTable.get(15452));
		}
		if (qualifier != null)
		{
			output.append(indent + StringTable.get(15481));
			qualifier.toString(indent + StringTable.get(5949), output);
			output.append('\n');
		}
		else
		{
			output.append(indent + StringTable.get(15495));
		}

	}

	/**
	 * Set the <code>policyQualifierId</code> component of this <code>PolicyQualifierInfo</code>.
	 * 
	 * @param objectIdentifier an <code>ASN1ObjectIdentifier</code> object
	 */
	public PolicyQualifierInfo setPolicyQualifierId(ASN1ObjectIdentifier objectIdentifier)
	{
		if (objectIdentifier != null)
		{
			// A new PolicyQualifierId is built from the argument's ID. The argument object itself
			// is not stored.
			this.policyQualifierId = new PolicyQualifierId(objectIdentifier.getID());
			return this;
		}
		else
		{
			// A null is rejected at once, so these setters never leave the identifier null for
			// encoding. All overloads use the same message.
			throw new IllegalArgumentException(StringTable.get(15358));
		}
	}

	/**
	 * Set the <code>policyQualifierId</code> component of this <code>PolicyQualifierInfo</code>.
	 * 
	 * @param objectId an <code>int</code>[] representing an object identifier.
	 */
	public PolicyQualifierInfo setPolicyQualifierId(int[] objectId)
	{
		if (objectId != null)
		{
			this.policyQualifierId = new PolicyQualifierId(objectId);
			return this;
		}
		else
		{
			throw new IllegalArgumentException(StringTable.get(15358));
		}
	}

	/**
	 * Set the <code>policyQualifierId</code> component of this <code>PolicyQualifierInfo</code>.
	 * 
	 * @param objectIdentifier an <code>ASN1ObjectIdentifier</code> object
	 * @param extensionValue an <code>int</code>[] representing an object identifier.
	 * 			
	 */
	public PolicyQualifierInfo setPolicyQualifierId(ASN1ObjectIdentifier objectIdentifier, int[] extensionValue)
	{
		if (objectIdentifier != null && extensionValue != null)
		{
			this.policyQualifierId = new PolicyQualifierId(objectIdentifier, extensionValue);
			return this;
		}
		else
		{
			throw new IllegalArgumentException(StringTable.get(15358));
		}
	}

	/**
	 * Set the <code>policyQualifierId</code> component of this <code>PolicyQualifierInfo</code>.
	 * @param objectId a <code>String</code> representing an object identifier.
	 */
	public PolicyQualifierInfo setPolicyQualifierId(String objectId) throws NumberFormatException
	{
		if (objectId != null)
		{
			// A string that is not a valid identifier may raise the declared
			// NumberFormatException. In that case the current identifier is kept.
			this.policyQualifierId = new PolicyQualifierId(objectId);
			return this;
		}
		else
		{
			throw new IllegalArgumentException(StringTable.get(15358));
		}
	}

	/**
	 * Set the <code>policyQualifierId</code> component of this <code>PolicyQualifierInfo</code>.
	 *
	 * @param objectIdentifier an <code>ASN1ObjectIdentifier</code> object
	 * @param extensionValue a <code>String</code> representing an object identifier.
	 */
	public PolicyQualifierInfo setPolicyQualifierId(ASN1ObjectIdentifier objectIdentifier, String extensionValue)
			throws NumberFormatException
	{
		if (objectIdentifier != null && extensionValue != null)
		{
			this.policyQualifierId = new PolicyQualifierId(objectIdentifier, extensionValue);
			return this;
		}
		else
		{
			throw new IllegalArgumentException(StringTable.get(15358));
		}
	}

	/**
	 * Get the <code>policyQualifierId</code> component of this <code>PolicyQualifierInfo</code>.
	 * 
	 * @return the <code>PolicyQualifierId</code> object that is the value of the identifier.
	 */
	public PolicyQualifierId getPolicyQualifierId()
	{
		// Returns null until a setter or a decode has supplied the identifier.
		return this.policyQualifierId;
	}

	/**
	 * Set the <code>qualifier</code> component of this <code>PolicyQualifierInfo</code>.
	 * 
	 * @param any the <code>ASN1Any</code> object to set.
	 */
	public PolicyQualifierInfo setQualifier(ASN1Any any)
	{
		if (any != null)
		{
			// A new ASN1Any is built from the argument instead of storing the caller's instance.
			this.qualifier = new ASN1Any(any);
			return this;
		}
		else
		{
			throw new IllegalArgumentException(StringTable.get(15323));
		}
	}

	/**
	 * Set the <code>qualifier</code> component of this <code>PolicyQualifierInfo</code>.
	 * 
	 * @param object the <code>ASN1Object</code> object to set.
	 */
	public PolicyQualifierInfo setQualifier(ASN1Object object) throws EncodingException
	{
		if (object != null)
		{
			// Unlike the ASN1Any overload, this one declares EncodingException while wrapping the
			// object. On failure the current qualifier is kept.
			this.qualifier = new ASN1Any(object);
			return this;
		}
		else
		{
			throw new IllegalArgumentException(StringTable.get(15323));
		}
	}

	/**
	 * Get the <code>qualifier</code> component of this <code>PolicyQualifierInfo</code>.
	 * 
	 * @return the <code>ASN1Any</code> object that is the value of the <code>qualifier</code> component.
	 */
	public ASN1Any getQualifier()
	{
		return this.qualifier;
	}

	/**
	 * This method allows this class to act as an <i>element/acceptor</i> of the <i>visitor</i> design pattern
	 * (<i>aka</i> Double Dispatching). This method simply calls a more specific <code>visit</code> method of
	 * the supplied <code>PKIX1Implicit88Visitor</code>. This is achieved by using the double dispatching circuit.
	 * 
	 * @param visitor the visitor.
	 * @exception VisitorException thrown if an exception occurs during the
	 *         <code>visit</code> operation.
	 */
	public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
