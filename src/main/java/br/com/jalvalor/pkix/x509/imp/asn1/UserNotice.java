package br.com.jalvalor.pkix.x509.imp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.VisitorException;

/**
 * An <code>ASN1Sequence</code> subclass representing the ASN.1 data type <b>UserNotice</b>.
 */
public class UserNotice extends ASN1Sequence
{
	/**
	 * A <code>NoticeReference</code> object for finding the tag of a NoticeReference object. 
	 */
	public static final NoticeReference NOTICE_REF_PROTO = new NoticeReference();
	
	/**
	 * A <code>DisplayText</code> object for finding the tag of a DisplayText object. 
	 */
	public static final DisplayText EXPLICIT_TEXT_PROTO = new DisplayText();
	
	/**
	 * Both components are optional. With neither set, the content size is 0 and the notice encodes
	 * as an empty sequence.
	 */
	private NoticeReference noticeRef;
	private DisplayText explicitText;

	/**
	 * Recalculate the size of the content of this <code>UserNotice</code> object, i.e.
	 * without counting the size of the header (size of the tag plus the size of the length descriptor).
	 * 
	 * @param encoder
	 *            the encoder of this <code>UserNotice</code> <code>ASN1Object</code>, which
	 *            can be null indicating that the encoder is not yet defined.
	 */

	protected void recalculateContentSize(Encoder encoder)
	{
		int contentSize = 0;

		if (this.noticeRef != null)
		{
			// The child's size is recalculated before get_Size is read, so a stale size is never
			// summed.
			this.noticeRef._recalculateSize(encoder);
			contentSize += this.noticeRef.get_Size();
		}

		if (this.explicitText != null)
		{
			this.explicitText._recalculateSize(encoder);
			contentSize += this.explicitText.get_Size();
		}

		set_ContentSize(contentSize);
	}

	/**
	 * Encode the content of this <code>UserNotice</code> <code>ASN1Object</code>, without
	 * taking into account the header (i.e. the tag and length that precede the content).
	 * 
	 * @param encoder
	 *            the encoder to be used.
	 * @exception EncodingException
	 *                thrown if a problem occurs during encoding.
	 */
	protected void encodeContent(Encoder encoder) throws EncodingException
	{
		// noticeRef is written before explicitText, the order decodeContent expects.
		if (this.noticeRef != null)
		{
			this.noticeRef._encode(encoder);
		}

		if (this.explicitText != null)
		{
			this.explicitText._encode(encoder);
		}

	}

	/**
	 * Decode the content of this <code>UserNotice</code> <code>ASN1Object</code>.
	 * 
	 * @param decoder
	 *            the decoder to be used.
	 * @param contentSize
	 *            the size, in bytes, of the content of this <code>ASN1Object</code> (i.e.
	 *            without taking into account the header,
	 * @exception DecodingException
	 *                thrown if a problem occurs during decoding.
	 */
	protected void decodeContent(Decoder decoder, int contentSize) throws DecodingException
	{
		// The end position only applies to a definite length. For example, position 40 with
		// contentSize 12 ends at 52. A negative contentSize skips the position test, and the
		// end-of-content tag marks the end instead.
		int endPos = decoder.getPosition() + contentSize;

		if ((contentSize >= 0 && decoder.getPosition() >= endPos)
				|| decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
		{
			// Both fields are cleared so values from an earlier decode into this object do not
			// survive.
			this.noticeRef = null;
			this.explicitText = null;
			return;
		}
		else if (NOTICE_REF_PROTO.hasTag(decoder.peekTag()))
		{
			if (this.noticeRef == null)
				this.noticeRef = new NoticeReference();
			this.noticeRef._decode(decoder);
		}
		else
		{
			// Any other tag means noticeRef is absent. The element is left for the explicitText
			// check.
			this.noticeRef = null;
		}

		// The end is checked again because noticeRef may have used up all the content.
		if ((contentSize >= 0 && decoder.getPosition() >= endPos)
				|| decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
		{
			this.explicitText = null;
			return;
		}
		else if (EXPLICIT_TEXT_PROTO.hasTag(decoder.peekTag()))
		{
			if (this.explicitText == null)
				this.explicitText = new DisplayText();
			this.explicitText._decode(decoder);

		}
		else
		{
			// An element matching neither prototype is left unread by this method.
			this.explicitText = null;
		}

	}

	/**
	 * Print this <code>UserNotice</code>, indenting each line with the provided sequence of
	 * characters. This method is intended for diagnostic purposes only.
	 * 
	 * @param indent the <code>String</code> representing the current level of indentation.
	 *
	 */
	public void toString(String indent, StringBuffer output)
	{
		output.append(indent + StringTable.get(16254));

		if (this.noticeRef != null)
		{
			output.append(indent + StringTable.get(16274));
			this.noticeRef.toString(indent + StringTable.get(5949), output);
			output.append('\n');
		}
		else
		{
			output.append(indent + StringTable.get(16288));
		}
		if (this.explicitText != null)
		{
			output.append(indent + StringTable.get(16309));
			this.explicitText.toString(indent + StringTable.get(5949), output);
			output.append('\n');
		}
		else
		{
			output.append(indent + StringTable.get(16326));
		}

	}

	/**
	 * Sets the <code>noticeRef</code> component of this <code>UserNotice</code>.
	 * 
	 * @param noticeRef {@link NoticeReference} object to set.
	 * @return reference to <code>this</code>
	 */
	public UserNotice setNoticeRef(NoticeReference noticeRef)
	{
		// A null is accepted and has the same effect as removeNoticeRef.
		this.noticeRef = noticeRef;
		return this;
	}

	/**
	 * Get the <code>noticeRef</code> component of this <code>UserNotice</code>.
	 * 
	 * @return the <code>NoticeReference</code> object that is the value of the <code>noticeRef</code> component, or
	 *         <code>null</code> if it is absent.
	 */
	public NoticeReference getNoticeRef()
	{
		return this.noticeRef;
	}
	
	/**
	 * Check if the <code>noticeRef</code> component is present.
	 * 
	 * @return <code>true</code> if present, <code>false</code> otherwise.
	 */
	public boolean hasNoticeRef()
	{
		return (noticeRef != null);
	}

	/**
	 * Removes the <code>noticeRef</code> component
	 * 
	 * @return reference to <code>this</code>
	 */
	public UserNotice removeNoticeRef()
	{
		this.noticeRef = null;
		return this;
	}
	
	/**
	 * Set the <code>explicitText</code> component of this <code>UserNotice</code>.
	 * 
	 * @param explicitText {@link DisplayText} object to set.
	 * @return reference to <code>this</code>
	 */
	public UserNotice setExplicitText(DisplayText explicitText)
	{
		this.explicitText = explicitText;
		return this;
	}

	/**
	 * Get the <code>explicitText</code> component of this <code>UserNotice</code>.
	 * 
	 * @return the <code>DisplayText</code> object that is the value of the <code>explicitText</code> component, or
	 *         <code>null</code> if it is absent.
	 */
	public DisplayText getExplicitText()
	{
		return this.explicitText;
	}
	
	/**
	 * Check if the <code>explicitText</code> component is present.
	 * 
	 * @return <code>true</code> if present, <code>false</code> otherwise.
	 */
	public boolean hasExplicitText()
	{
		return (explicitText != null);
	}

	/**
	 * Removes the <code>explicitText</code> component
	 * 
	 * @return reference to <code>this</code>
	 */
	public UserNotice removeExplicitText()
	{
		this.explicitText = null;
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
