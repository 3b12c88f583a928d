/*
 * Models an ASN.1 sequence for the issuing distribution point that a CRL issuer publishes. It has
 * six optional elements, each under its own tag: a distribution point name, a set of reason flags
 * and four boolean flags that default to false. recalculateContentSize and encodeContent run the
 * same presence tests in the same tag order, so the size computed by one matches the bytes written
 * by the other. decodeContent reads the elements in that same fixed order, stops at the end of the
 * content, and resets every element it did not read to null or its default. Setters change this
 * instance and return it for chaining; the boolean fields may end up holding the shared static
 * default objects.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Boolean;
import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.asn1.ASN1Sequence;
import br.com.jalvalor.asn1.Decoder;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.Encoder;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.Tag;
import br.com.jalvalor.asn1.VisitorException;

/**
 * Implementação da informação do ponto de distribuição que a emissora do CRL publica
 * 
 */
@SuppressWarnings("serial")
public class IssuingDistributionPoint
	extends
	ASN1Sequence
{
	/**
	 * Tag for the optional distribution point name; the tags below follow the order in which
	 * elements are encoded and must be decoded.
	 */
	public static final Tag DISTRIBUTION_POINT_TAG =
			new Tag(2, 0);

	/**
	 * Optional; null means absent, and decoding leaves it null when the first tag read does not
	 * match.
	 */
	private DistributionPointName	distributionPoint;

	/**
	 * Value a flag has when it is not written; the size and encode passes compare against it with
	 * equals, so a flag equal to false is left out.
	 */
	public static final ASN1Boolean ONLY_CONTAINS_USER_CERTS_DEFAULT = new ASN1Boolean(false);
	public static final Tag ONLY_CONTAINS_USER_CERTS_TAG = new Tag(2, 1);

	/**
	 * Read only by the presence tests of the size and encode passes: when it is non-null and equal
	 * to the default, it forces onlyContainsUserCerts to be written even though that flag equals
	 * the default.
	 */
	private ASN1Boolean	_onlyContainsUserCerts;
	/**
	 * Starts as a private clone of the default rather than the constant itself, so a new instance
	 * does not hold the static object; decodeContent may later replace it with the constant.
	 */
	private ASN1Boolean	onlyContainsUserCerts =
				(ASN1Boolean) ONLY_CONTAINS_USER_CERTS_DEFAULT
				.clone();

	public static final ASN1Boolean ONLY_CONTAINS_CACERTS_DEFAULT = new ASN1Boolean(false);
	public static final Tag ONLY_CONTAINS_CACERTS_TAG = new Tag(2, 2);

	/**
	 * Plays the same role as _onlyContainsUserCerts, for the CA flag; _indirectCRL and
	 * _onlyContainsAttributeCerts below do the same for their flags.
	 */
	private ASN1Boolean	_onlyContainsCACerts;
	private ASN1Boolean	onlyContainsCACerts = (ASN1Boolean) ONLY_CONTAINS_CACERTS_DEFAULT
			.clone();

	public static final Tag ONLY_SOME_REASONS_TAG = new Tag(2, 3);

	/**
	 * Optional reason flags with no default value; null alone means absent.
	 */
	private ReasonFlags	onlySomeReasons;

	public static final ASN1Boolean INDIRECT_CRL_DEFAULT = new ASN1Boolean(false);
	public static final Tag INDIRECT_CRL_TAG = new Tag(2, 4);

	private ASN1Boolean	_indirectCRL;
	private ASN1Boolean indirectCRL =
				(ASN1Boolean) INDIRECT_CRL_DEFAULT.clone();

	public static final ASN1Boolean ONLY_CONTAINS_ATTRIBUTE_CERTS_DEFAULT = new ASN1Boolean(false);
	public static final Tag ONLY_CONTAINS_ATTRIBUTE_CERTS_TAG = new Tag(2, 5);

	private ASN1Boolean	_onlyContainsAttributeCerts;
	private ASN1Boolean	onlyContainsAttributeCerts =
				(ASN1Boolean) ONLY_CONTAINS_ATTRIBUTE_CERTS_DEFAULT
				.clone();

	public IssuingDistributionPoint()
	{
		super();
	}

	/**
	 * 
	 * @see br.com.jalvalor.asn1.ASN1Sequence#recalculateContentSize(br.com.jalvalor.asn1.Encoder)
	 */
	protected void recalculateContentSize(Encoder encoder)
	{
		// Adds up the sizes of exactly the elements encodeContent writes, using the same tests. If
		// the two methods differ, the declared length no longer matches the bytes written. For
		// example, a distribution point of size 10 plus indirectCRL set to true with size 3 gives
		// 13, and the three flags left at false add nothing.
		int recalculatedContentSize = 0;

		if (this.distributionPoint != null)
        {
			// Each child is re-sized with its tag before get_Size is read, so the size reflects
			// the child's current value.
			this.distributionPoint.recalculateSize(encoder, true,
					DISTRIBUTION_POINT_TAG);
			recalculatedContentSize += this.distributionPoint.get_Size();
		}
		
		// A flag set to null cannot fall back to its default: this pass throws a RuntimeException
		// and the encode pass throws an EncodingException.
		if (this.onlyContainsUserCerts == null) throw new RuntimeException(StringTable.get(14335));
	
		// Written when the value differs from false, for example after
		// setOnlyContainsUserCerts(true). After setOnlyContainsUserCerts(false) the value equals
		// the default, so the flag is skipped unless its underscore companion is non-null and
		// false.
		if ((!this.onlyContainsUserCerts.equals(ONLY_CONTAINS_USER_CERTS_DEFAULT)) || (this._onlyContainsUserCerts != null && this._onlyContainsUserCerts.equals(ONLY_CONTAINS_USER_CERTS_DEFAULT)) )
        {
			this.onlyContainsUserCerts.recalculateSize(encoder, false,
					ONLY_CONTAINS_USER_CERTS_TAG);
			recalculatedContentSize += this.onlyContainsUserCerts.get_Size();
		}
		
		if (this.onlyContainsCACerts == null) throw new RuntimeException(StringTable.get(14381));
	
		if ((!this.onlyContainsCACerts.equals(ONLY_CONTAINS_CACERTS_DEFAULT)) || (this._onlyContainsCACerts != null && this._onlyContainsCACerts.equals(ONLY_CONTAINS_CACERTS_DEFAULT)) )
        {
			this.onlyContainsCACerts.recalculateSize(encoder, false,
					ONLY_CONTAINS_CACERTS_TAG);
			recalculatedContentSize += this.onlyContainsCACerts.get_Size();
		}
		
		if (this.onlySomeReasons != null)
        {
			this.onlySomeReasons.recalculateSize(encoder, false,
					ONLY_SOME_REASONS_TAG);
			recalculatedContentSize += this.onlySomeReasons.get_Size();
		}
		
		if (this.indirectCRL == null) throw new RuntimeException(StringTable.get(14425));
	
		if ((!this.indirectCRL.equals(INDIRECT_CRL_DEFAULT)) || (this._indirectCRL != null && this._indirectCRL.equals(INDIRECT_CRL_DEFAULT)) )
        {
			this.indirectCRL.recalculateSize(encoder, false,
					INDIRECT_CRL_TAG);
			recalculatedContentSize += this.indirectCRL.get_Size();
		}
		
		if (this.onlyContainsAttributeCerts == null) throw new RuntimeException(StringTable.get(14461));
	
		if ((!this.onlyContainsAttributeCerts.equals(ONLY_CONTAINS_ATTRIBUTE_CERTS_DEFAULT)) || (this._onlyContainsAttributeCerts != null && this._onlyContainsAttributeCerts.equals(ONLY_CONTAINS_ATTRIBUTE_CERTS_DEFAULT)) )
        {
			this.onlyContainsAttributeCerts.recalculateSize(encoder, false,
					ONLY_CONTAINS_ATTRIBUTE_CERTS_TAG);
			recalculatedContentSize += this.onlyContainsAttributeCerts.get_Size();
		}

		this.set_ContentSize(recalculatedContentSize);
	}

	/**
	 * 
	 * @see br.com.jalvalor.asn1.ASN1Sequence#encodeContent(br.com.jalvalor.asn1.Encoder)
	 */
	protected void encodeContent(Encoder encoder)
			throws EncodingException
	{
		// Writes the present elements in ascending tag order, because decodeContent reads them in
		// that same fixed order and cannot find one that is out of place.
		if (this.distributionPoint != null)
        {
			this.distributionPoint.encode(encoder, true,
					DISTRIBUTION_POINT_TAG);
		}
		
		if (this.onlyContainsUserCerts == null) throw new EncodingException(StringTable.get(14335));
	
		if ((!this.onlyContainsUserCerts.equals(ONLY_CONTAINS_USER_CERTS_DEFAULT)) || (this._onlyContainsUserCerts != null && this._onlyContainsUserCerts.equals(ONLY_CONTAINS_USER_CERTS_DEFAULT)) )
        {
			this.onlyContainsUserCerts.encode(encoder, false,
					ONLY_CONTAINS_USER_CERTS_TAG);
		}
		
		if (this.onlyContainsCACerts == null) throw new EncodingException(StringTable.get(14381));
	
		if ((!this.onlyContainsCACerts.equals(ONLY_CONTAINS_CACERTS_DEFAULT)) || (this._onlyContainsCACerts != null && this._onlyContainsCACerts.equals(ONLY_CONTAINS_CACERTS_DEFAULT)) )
        {
			this.onlyContainsCACerts.encode(encoder, false,
					ONLY_CONTAINS_CACERTS_TAG);
		}
		
		// Reason flags have no default, so only null leaves them out.
		if (this.onlySomeReasons != null)
        {
			this.onlySomeReasons.encode(encoder, false, ONLY_SOME_REASONS_TAG);
		}
		
		if (this.indirectCRL == null) throw new EncodingException(StringTable.get(14425));
	
		if ((!this.indirectCRL.equals(INDIRECT_CRL_DEFAULT)) || (this._indirectCRL != null && this._indirectCRL.equals(INDIRECT_CRL_DEFAULT)) )
        {
			this.indirectCRL.encode(encoder, false, INDIRECT_CRL_TAG);
		}
		
		if (this.onlyContainsAttributeCerts == null) throw new EncodingException(StringTable.get(14461));
	
		if ((!this.onlyContainsAttributeCerts.equals(ONLY_CONTAINS_ATTRIBUTE_CERTS_DEFAULT)) || (this._onlyContainsAttributeCerts != null && this._onlyContainsAttributeCerts.equals(ONLY_CONTAINS_ATTRIBUTE_CERTS_DEFAULT)) )
        {
			this.onlyContainsAttributeCerts.encode(encoder, false,
					ONLY_CONTAINS_ATTRIBUTE_CERTS_TAG);
		}
	}

	/**
	 * 
	 * @see br.com.jalvalor.asn1.ASN1Sequence#decodeContent(br.com.jalvalor.asn1.Decoder, int)
	 */
	protected void decodeContent(Decoder decoder, int sequenceContentSize)
			throws DecodingException
	{
		// endPos marks where the sequence content ends; for example, starting at position 20 with
		// size 8 gives 28. A negative size makes the position half of every end test false, so
		// only an end-of-content tag stops reading.
		int endPos = decoder.getPosition() + sequenceContentSize;

		// This test runs before each element: reaching endPos or an end-of-content tag ends the
		// sequence. Each element not yet read is reset to null or its default, so no value from an
		// earlier decode of this instance survives.
		if ( ((sequenceContentSize >= 0) && (decoder.getPosition() >= endPos)) || decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
        {
			this.distributionPoint = null;
			this.onlyContainsUserCerts = ONLY_CONTAINS_USER_CERTS_DEFAULT;
			this.onlyContainsCACerts = ONLY_CONTAINS_CACERTS_DEFAULT;
			this.onlySomeReasons = null;
			this.indirectCRL = INDIRECT_CRL_DEFAULT;
			this.onlyContainsAttributeCerts = ONLY_CONTAINS_ATTRIBUTE_CERTS_DEFAULT;
			return;
		}
		// A non-matching tag means the name is absent; the same peeked tag is then tested against
		// the next element in order.
		if (decoder.peekTag().equals(DISTRIBUTION_POINT_TAG))
		{
			// An existing name object is reused and decoded into in place, so an object passed to
			// setDistributionPoint is overwritten by a later decode.
			if (this.distributionPoint == null)
			{
				this.distributionPoint = new DistributionPointName();
			}
			this.distributionPoint.decode(decoder, true, 
					DISTRIBUTION_POINT_TAG);
		}
		else this.distributionPoint = null;

		if ( ((sequenceContentSize >= 0) && (decoder.getPosition() >= endPos)) || decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
        {
			this.onlyContainsUserCerts = ONLY_CONTAINS_USER_CERTS_DEFAULT;
			this.onlyContainsCACerts = ONLY_CONTAINS_CACERTS_DEFAULT;
			this.onlySomeReasons = null;
			this.indirectCRL = INDIRECT_CRL_DEFAULT;
			this.onlyContainsAttributeCerts = ONLY_CONTAINS_ATTRIBUTE_CERTS_DEFAULT;
			return;
		}
		// If the tag does not match, the flag is absent and takes the shared default object; the
		// tag is then tried against the CA flag.
		if (decoder.peekTag().equals(ONLY_CONTAINS_USER_CERTS_TAG))
		{
			// The identity test catches the shared static default assigned in earlier absent
			// cases. Decoding into that object would change the constant for every instance, so a
			// fresh ASN1Boolean is created first.
			if (this.onlyContainsUserCerts == null || this.onlyContainsUserCerts == ONLY_CONTAINS_USER_CERTS_DEFAULT)
			{
				this.onlyContainsUserCerts = new ASN1Boolean();
			}
			this.onlyContainsUserCerts.decode(decoder, false,
					ONLY_CONTAINS_USER_CERTS_TAG);
		}
		else this.onlyContainsUserCerts = ONLY_CONTAINS_USER_CERTS_DEFAULT;

		if ( ((sequenceContentSize >= 0) && (decoder.getPosition() >= endPos)) || decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
        {
			this.onlyContainsCACerts = ONLY_CONTAINS_CACERTS_DEFAULT;
			this.onlySomeReasons = null;
			this.indirectCRL = INDIRECT_CRL_DEFAULT;
			this.onlyContainsAttributeCerts = ONLY_CONTAINS_ATTRIBUTE_CERTS_DEFAULT;
			return;
		}
		if (decoder.peekTag().equals(ONLY_CONTAINS_CACERTS_TAG))
		{
			// Same guard as for the user flag, so the static CA default is never decoded into.
			if (this.onlyContainsCACerts == null || this.onlyContainsCACerts == ONLY_CONTAINS_CACERTS_DEFAULT)
			{
				this.onlyContainsCACerts = new ASN1Boolean();
			}
			this.onlyContainsCACerts.decode(decoder, false,
					ONLY_CONTAINS_CACERTS_TAG);
		}
		else this.onlyContainsCACerts = ONLY_CONTAINS_CACERTS_DEFAULT;

		if ( ((sequenceContentSize >= 0) && (decoder.getPosition() >= endPos)) || decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
        {
			this.onlySomeReasons = null;
			this.indirectCRL = INDIRECT_CRL_DEFAULT;
			this.onlyContainsAttributeCerts = ONLY_CONTAINS_ATTRIBUTE_CERTS_DEFAULT;
			return;
		}
		if (decoder.peekTag().equals(ONLY_SOME_REASONS_TAG))
		{
			// Reuses an existing ReasonFlags object as the name does, so one supplied through
			// setOnlySomeReasons is overwritten in place.
			if (this.onlySomeReasons == null)
			{
				this.onlySomeReasons = new ReasonFlags();
			}
			this.onlySomeReasons.decode(decoder, false, 
					ONLY_SOME_REASONS_TAG);
		}
		else this.onlySomeReasons = null;

		if ( ((sequenceContentSize >= 0) && (decoder.getPosition() >= endPos)) || decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
        {
			this.indirectCRL = INDIRECT_CRL_DEFAULT;
			this.onlyContainsAttributeCerts = ONLY_CONTAINS_ATTRIBUTE_CERTS_DEFAULT;
			return;
		}
		if (decoder.peekTag().equals(INDIRECT_CRL_TAG))
		{
			// Same identity guard, keeping INDIRECT_CRL_DEFAULT unchanged.
			if (this.indirectCRL == null || this.indirectCRL == INDIRECT_CRL_DEFAULT)
			{
				this.indirectCRL = new ASN1Boolean();
			}
			this.indirectCRL.decode(decoder, false, INDIRECT_CRL_TAG);
		}
		else this.indirectCRL = INDIRECT_CRL_DEFAULT;

		if ( ((sequenceContentSize >= 0) && (decoder.getPosition() >= endPos)) || decoder.peekTag().equals(ASN1Constants.END_OF_CONTENT_TAG))
        {
			this.onlyContainsAttributeCerts = ONLY_CONTAINS_ATTRIBUTE_CERTS_DEFAULT;
			return;
		}
		if (decoder.peekTag().equals(ONLY_CONTAINS_ATTRIBUTE_CERTS_TAG))
		{
			// Same identity guard for the last element. After it, decoding returns without
			// checking that the position reached endPos.
			if (this.onlyContainsAttributeCerts == null || this.onlyContainsAttributeCerts == ONLY_CONTAINS_ATTRIBUTE_CERTS_DEFAULT)
			{
				this.onlyContainsAttributeCerts = new ASN1Boolean();
			}
			this.onlyContainsAttributeCerts.decode(decoder, false,
					ONLY_CONTAINS_ATTRIBUTE_CERTS_TAG);
		}
		else this.onlyContainsAttributeCerts = ONLY_CONTAINS_ATTRIBUTE_CERTS_DEFAULT;
	}

	/**
	 * 
	 * @see br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Object#toString(java.lang.String, java.lang.StringBuffer)
	 */
	public void toString(String prefix, StringBuffer buffer)
	{
		// Writes a header line. Then each element produces either a label followed by its own
		// dump, indented by extending prefix with the same suffix string and ending in a newline,
		// or a single line marking it absent.
		buffer
			.append(new StringBuffer(String.valueOf(prefix)).append(
					StringTable.get(13981)).toString());

		if (this.distributionPoint != null)
		{
			buffer
					.append(new StringBuffer(String.valueOf(prefix)).append(
							StringTable.get(14015)).toString());
			this.distributionPoint.toString(new StringBuffer(String.valueOf(prefix)).append(
					StringTable.get(5949)).toString(), buffer);
			buffer.append('\n');
		}
		else
		{
			buffer.append(new StringBuffer(String.valueOf(prefix)).append(
					StringTable.get(14037)).toString());
		}

		// A flag holding its default is still non-null, so it is printed with its value rather
		// than as absent.
		if (this.onlyContainsUserCerts != null)
		{
			buffer
					.append(new StringBuffer(String.valueOf(prefix)).append(
							StringTable.get(14066)).toString());
			this.onlyContainsUserCerts.toString(new StringBuffer(String.valueOf(prefix)).append(
					StringTable.get(5949)).toString(), buffer);
			buffer.append('\n');
		}
		else
		{
			buffer
					.append(new StringBuffer(String.valueOf(prefix)).append(
							StringTable.get(14092)).toString());
		}

		if (this.onlyContainsCACerts != null)
		{
			buffer
					.append(new StringBuffer(String.valueOf(prefix)).append(
							StringTable.get(14125)).toString());
			this.onlyContainsCACerts.toString(new StringBuffer(String.valueOf(prefix)).append(
					StringTable.get(5949)).toString(), buffer);
			buffer.append('\n');
		}
		else
		{
			buffer
					.append(new StringBuffer(String.valueOf(prefix)).append(
							StringTable.get(14149)).toString());
		}

		if (this.onlySomeReasons != null)
		{
			buffer
					.append(new StringBuffer(String.valueOf(prefix)).append(
							StringTable.get(14180)).toString());
			this.onlySomeReasons.toString(new StringBuffer(String.valueOf(prefix)).append(
					StringTable.get(5949)).toString(), buffer);
			buffer.append('\n');
		}
		else
		{
			buffer
					.append(new StringBuffer(String.valueOf(prefix)).append(
							StringTable.get(14200)).toString());
		}

		if (this.indirectCRL != null)
		{
			buffer
					.append(new StringBuffer(String.valueOf(prefix)).append(
							StringTable.get(14227)).toString());
			this.indirectCRL.toString(new StringBuffer(String.valueOf(prefix)).append(
					StringTable.get(5949)).toString(), buffer);
			buffer.append('\n');
		}
		else
		{
			buffer
					.append(new StringBuffer(String.valueOf(prefix)).append(
							StringTable.get(14243)).toString());
		}

		if (this.onlyContainsAttributeCerts != null)
		{
			buffer
					.append(new StringBuffer(String.valueOf(prefix)).append(
							StringTable.get(14266)).toString());
			this.onlyContainsAttributeCerts.toString(new StringBuffer(String.valueOf(prefix))
					.append(
							StringTable.get(5949)).toString(), buffer);
			buffer.append('\n');
		}
		else
		{
			buffer
					.append(new StringBuffer(String.valueOf(prefix)).append(
							StringTable.get(14297)).toString());
		}
	}

	/**
	 * @param _distributionPoint
	 *            the distributionPoint to set
	 */
	public IssuingDistributionPoint setDistributionPoint(
			DistributionPointName _distributionPoint)
	{
		// Stores the given object itself, not a copy; passing null has the same effect as
		// removeDistributionPoint.
		this.distributionPoint = _distributionPoint;
		return this;
	}

	/**
	 * @return the distributionPoint
	 */
	public DistributionPointName getDistributionPoint()
	{
		return distributionPoint;
	}

	/**
	 * @return whether the distributionPoint field is present
	 */
	public boolean hasDistributionPoint()
	{
		// True exactly when the name is non-null, which is the same test encodeContent uses to
		// write it.
		boolean result = false;
		if (this.distributionPoint != null)
		{
			result = true;
		}

		return result;
	}

	/**
	 * Removes the distributionPoint field.
	 * @return The instance
	 */
	public IssuingDistributionPoint removeDistributionPoint()
	{
		// Once the name is null, both the size and encode passes leave it out.
		this.distributionPoint = null;

		return this;
	}

	/**
	 * @param _onlyContainsUserCerts
	 *            the onlyContainsUserCerts to set
	 */
	public IssuingDistributionPoint setOnlyContainsUserCerts(
			boolean _onlyContainsUserCerts)
	{
		// Always builds a new ASN1Boolean, so this setter never alters the static default; false
		// makes the flag equal the default, and the flag is then omitted from encoding.
		this.onlyContainsUserCerts = new ASN1Boolean(_onlyContainsUserCerts);
		return this;
	}

	/**
	 * @return the onlyContainsUserCerts
	 */
	public ASN1Boolean getOnlyContainsUserCerts()
	{
		// Returns the live object. After decoding an absent flag, that object is the shared static
		// default, and changing it would affect every instance.
		return onlyContainsUserCerts;
	}

	/**
	 * @param _onlyContainsCACerts
	 *            the onlyContainsCACerts to set
	 */
	public IssuingDistributionPoint setOnlyContainsCACerts(
			boolean _onlyContainsCACerts)
	{
		this.onlyContainsCACerts = new ASN1Boolean(_onlyContainsCACerts);
		return this;
	}

	/**
	 * @return the onlyContainsCACerts
	 */
	public ASN1Boolean getOnlyContainsCACerts()
	{
		return onlyContainsCACerts;
	}

	/**
	 * @param _onlySomeReasons
	 *            the onlySomeReasons to set
	 */
	public IssuingDistributionPoint setOnlySomeReasons(
			ReasonFlags _onlySomeReasons)
	{
		// Stored without copying; a later decodeContent decodes into this same object.
		this.onlySomeReasons = _onlySomeReasons;
		return this;
	}

	/**
	 * @return the onlySomeReasons
	 */
	public ReasonFlags getOnlySomeReasons()
	{
		return onlySomeReasons;
	}

	/**
	 * @return whether the onlySomeReasons field is present
	 */
	public boolean hasOnlySomeReasons()
	{
		boolean result = false;
		if (this.onlySomeReasons != null)
		{
			result = true;
		}

		return result;
	}

	/**
	 * Removes the onlySomeReasons field.
	 * @return The instance
	 */
	public IssuingDistributionPoint removeOnlySomeReasons()
	{
		// With no reason flags, the element is left out of both the size and the encoding.
		this.onlySomeReasons = null;

		return this;
	}

	/**
	 * @param _indirectCRL
	 *            the indirectCRL to set
	 */
	public IssuingDistributionPoint setIndirectCRL(
			boolean _indirectCRL)
	{
		// true causes indirectCRL to be written; false equals the default, so it is omitted like
		// an absent flag.
		this.indirectCRL = new ASN1Boolean(_indirectCRL);
		return this;
	}

	/**
	 * @return the indirectCRL
	 */
	public ASN1Boolean getIndirectCRL()
	{
		return indirectCRL;
	}

	/**
	 * @param _onlyContainsAttributeCerts
	 *            the onlyContainsAttributeCerts to set
	 */
	public IssuingDistributionPoint setOnlyContainsAttributeCerts(
			boolean _onlyContainsAttributeCerts)
	{
		// Like the other flag setters, this wraps the value in a new object, leaving the default
		// constant untouched.
		this.onlyContainsAttributeCerts = new ASN1Boolean(
				_onlyContainsAttributeCerts);
		return this;
	}

	/**
	 * @return the onlyContainsAttributeCerts
	 */
	public ASN1Boolean getOnlyContainsAttributeCerts()
	{
		return onlyContainsAttributeCerts;
	}

	/**
	 * @see br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Object#accept(br.com.jalvalor.pkix.x509.imp.asn1.PKIX1Implicit88Visitor)
	 */
	public void accept(PKIX1Implicit88Visitor visitor)
			throws VisitorException
	{
		// Double dispatch: the visitor's overload for this type is chosen at compile time through
		// the static type of this.
		visitor.visit(this);
	}
}
