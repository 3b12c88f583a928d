package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

import java.math.BigInteger;

/**
 * ENUMERATED reuses INTEGER's encoding and differs only in its tag.
 */
public class ASN1Enumerated extends ASN1Integer
{
	public ASN1Enumerated()
	{
		// Check whether the license is valid
		License.checkJ128ASN1License();

		// Replaces the INTEGER tag set by the superclass constructor.
		this.setImplicitTag(ASN1Constants.ENUMERATED_TAG);
	}

	public ASN1Enumerated(BigInteger value)
	{
		super(value);

		// Check whether the license is valid
		License.checkJ128ASN1License();

		this.setImplicitTag(ASN1Constants.ENUMERATED_TAG);
	}

	public ASN1Enumerated(long value)
	{
		super(value);

		// Check whether the license is valid
		License.checkJ128ASN1License();

		this.setImplicitTag(ASN1Constants.ENUMERATED_TAG);
	}

}
