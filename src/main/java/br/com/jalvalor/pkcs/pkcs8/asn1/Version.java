/*
 * ASN1Integer holding the structure version, with V1 preset to 0 and accept calling the Version
 * overload of PKCS8Visitor.
 */
package br.com.jalvalor.pkcs.pkcs8.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.VisitorException;

import java.math.BigInteger;

public class Version extends ASN1Integer
{

	/**
	 * Shared constant instance, so callers should not alter it.
	 */
	public final static Version V1= new Version(0);

	public Version()
	{
		super();
	}

	public Version(long value)
	{
		super(value);
	}

	public Version(BigInteger value)
	{
		super(value);
	}

	public void accept(PKCS8Visitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
