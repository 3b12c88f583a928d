package br.com.jalvalor.pkix.x509.imp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1GeneralizedTime;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

/**
 * An <code>ASN1Sequence</code> subclass representing the ASN.1 data type <b>PrivateKeyUsagePeriod</b>.
 */
public class PrivateKeyUsagePeriod extends ASN1Sequence
{
	/**
	 *Tag for the notBefore component
	 */
	public static final Tag NOT_BEFORE_TAG = new Tag(2, 0);
	/**
	 * Tag for the notAfter component
	 */
	public static final Tag NOT_AFTER_TAG = new Tag(2, 1);

	/**
	 * Both components are optional. With neither set, the content size is 0 and the sequence
	 * encodes empty.
	 */
	private ASN1GeneralizedTime notBefore;
	private ASN1GeneralizedTime notAfter;

	/**
	 * Recalculate the size of the content of this <code>PrivateKeyUsagePeriod</code> object,
	 * i.e. without counting the size of the header (size of the tag plus the size of the
	 * length descriptor).
	 * 
	 * @param encoder
	 *            the encoder of this <code>PrivateKeyUsagePeriod</code> <code>ASN1Object</code>,
	 *            which can be null indicating that the encoder is not yet defined.
	 */

	protected void recalculateContentSize(Encoder encoder)
	{
		int contentSize = 0;

		if (this.notBefore != null)
		{
			// The size is computed with the component's context tag, not the GeneralizedTime tag.
			// The same tag and flag must be passed to encode, or the sizes and bytes will
			// disagree.
			this.notBefore.recalculateSize(encoder, false, NOT_BEFORE_TAG);
			contentSize += this.notBefore.get_Size();
		}

		if (this.notAfter != null)
		{
			this.notAfter.recalculateSize(encoder, false, NOT_AFTER_TAG);
			contentSize += this.notAfter.get_Size();
		}

		set_ContentSize(contentSize);
	}

	/**
	 * Encode the content of this <code>PrivateKeyUsagePeriod</code> <code>ASN1Object</code>, without
	 * taking into account the header (i.e. the tag and length that precede the content).
	 * 
	 * @param encoder
	 *            the encoder to be used.
	 * @exception EncodingException
	 *                thrown if a problem occurs during encoding.
	 */
	protected void encodeContent(Encoder encoder) throws EncodingException
	{
		// notBefore must precede notAfter, because decodeContent looks for the two tags in that
		// order.
		if (this.notBefore != null)
		{
			this.notBefore.encode(encoder, false, NOT_BEFORE_TAG);
		}

		if (this.notAfter != null)
		{
			this.notAfter.encode(encoder, false, NOT_AFTER_TAG);
		}
	}

	/**
	 * Decode the content of this <code>PrivateKeyUsagePeriod</code> <code>ASN1Object</code>.
	 * 
	 * @param decoder
	 *            the decoder to be used.
	 * @param contentSize
	 *            the size, in bytes, of the content of this <code>ASN1Object</code>
	 *            (i.e. without taking into account the header,
	 * @exception DecodingException
	 *                thrown if a problem occurs during decoding.
	 */
	protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException
	{
		// The end position only applies to a definite length. For example, position 100 with
		// contentSize 17 ends at 117. A negative contentSize skips the position test, and the
		// end-of-content tag marks the end instead.
		int endPos = decoder.getPosition() + contentSize;

		// When the content is empty, both fields are cleared so values from an earlier decode into
		// this object do not survive.
		if ((contentSize >= 0 && decoder.getPosition() >= endPos)
				|| decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
		{
			this.notBefore = null;
			this.notAfter = null;
			return;
		}
		else if (decoder.peekTag().equals(NOT_BEFORE_TAG))
		{
			if (notBefore == null)
				notBefore = new ASN1GeneralizedTime();
			notBefore.decode(decoder, false, NOT_BEFORE_TAG);
		}
		else
		{
			// Any other tag here means notBefore is absent. The element is left unread for the
			// notAfter check.
			this.notBefore = null;
		}

		// The end is checked again because notBefore may have used up all the content.
		if ((contentSize >= 0 && decoder.getPosition() >= endPos)
				|| decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
		{
			this.notAfter = null;
			return;
		}
		else if (decoder.peekTag().equals(NOT_AFTER_TAG))
		{
			if (this.notAfter == null)
				this.notAfter = new ASN1GeneralizedTime();
			this.notAfter.decode(decoder, false, NOT_AFTER_TAG);
		}
		else
		{
			// An element with neither tag is left unread by this method.
			this.notAfter = null;
		}

	}

	/**
	 * Print this <code>PrivateKeyUsagePeriod</code>, indenting each line with the
	 * provided sequence of characters. This method is intended for diagnostic purposes
	 * only.
	 * 
	 * @param indent
	 *            the <code>String</code> representing the current level of indentation.
	 */
	public void toString(String indent, StringBuffer output)
	{
		output.append(indent + StringTable.get(17124));

		if (this.notBefore != null)
		{
			output.append(indent + StringTable.get(17155));
			this.notBefore.toString(indent + StringTable.get(5949), output);
			output.append('\n');
		}
		else
		{
			output.append(indent + StringTable.get(17169));
		}
		if (this.notAfter != null)
		{
			output.append(indent + StringTable.get(17190));
			this.notAfter.toString(indent + StringTable.get(5949), output);
			output.append('\n');
		}
		else
		{
			output.append(indent + StringTable.get(17203));
		}

	}

	/**
	 * Sets the <code>notBefore</code> component of this <code>PrivateKeyUsagePeriod</code>.
	 * 
	 * @param notBefore
	 *            <code>ASN1GeneralizedTime</code> object to set.
	 * @return a reference to itself (fluent style).
	 */
	public PrivateKeyUsagePeriod setNotBefore(ASN1GeneralizedTime notBefore)
	{
		// A null is accepted and has the same effect as removeNotBefore.
		this.notBefore = notBefore;
		return this;
	}

	/**
	 * Gets the <code>notBefore</code> component of this <code>PrivateKeyUsagePeriod</code>.
	 * 
	 * @return the <code>ASN1GeneralizedTime</code> object that is the value of the
	 *         <code>notBefore</code> component, or <code>null</code> if it is absent.
	 */
	public ASN1GeneralizedTime getNotBefore()
	{
		return this.notBefore;
	}

	/**
	 * Check if the <code>notBefore</code> component is present.
	 * @return <code>true</code> if present, <code>false</code> otherwise.
	 */
	public boolean hasNotBefore()
	{
		return (notBefore != null);
	}

	/**
	 * Remove the <code>notBefore</code> component.
	 * @return a reference to itself.
	 */
	public PrivateKeyUsagePeriod removeNotBefore()
	{
		notBefore = null;
		return this;
	}

	/**
	 * Sets the <code>notAfter</code> component of this <code>PrivateKeyUsagePeriod</code>.
	 * 
	 * @param notAfter
	 *            <code>ASN1GeneralizedTime</code> object to set.
	 * @return a reference to itself (fluent style).
	 */
	public PrivateKeyUsagePeriod setNotAfter(ASN1GeneralizedTime notAfter)
	{
		this.notAfter = notAfter;
		return this;
	}

	/**
	 * Gets the <code>notAfter</code> component of this <code>PrivateKeyUsagePeriod</code>.
	 * 
	 * @return the <code>ASN1GeneralizedTime</code> object that is the value of the
	 *         <code>notAfter</code> component, or <code>null</code> if it is absent.
	 */
	public ASN1GeneralizedTime getNotAfter()
	{
		return this.notAfter;
	}

	/**
	 * Checks if the <code>notAfter</code> component is present.
	 * @return <code>true</code> if present, <code>false</code> otherwise.
	 */
	public boolean hasNotAfter()
	{
		return (notAfter != null);
	}

	/**
	 * Remove the <code>notAfter</code> component.
	 * @return a reference to itself.
	 */
	public PrivateKeyUsagePeriod removeNotAfter()
	{
		notAfter = null;
		return this;
	}

	/**
	 * This method allows this class to act as an <i>element/acceptor</i> of the <i>visitor</i>
	 * design pattern (<i>aka</i> Double Dispatching). This method simply calls a more specific
	 * <code>visit</code> method of the supplied <code>PKIX1Implicit88Visitor</code>. This is achieved
	 * by using the double dispatching circuit.
	 * 
	 * @param visitor
	 *            the visitor.
	 * @exception VisitorException
	 *                thrown if an exception occurs during the <code>visit</code> operation.
	 */
	public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
