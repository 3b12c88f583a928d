/*
 * Models the salt as an ASN.1 CHOICE between an octet string (index 0) and an algorithm identifier
 * (index 1). The static block registers each alternative's tags in one TagMap shared by every
 * instance, so the decoder can map an incoming tag to an alternative index. Each setter replaces
 * whatever alternative was held before. The getters cast the held object directly, so callers
 * should check isSpecified or isOtherSource first.
 */
package br.com.jalvalor.pkcs.pkcs5.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ByteSource;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

public class Salt extends ASN1Choice 
{
	public static final int SPECIFIED_INDEX = 0;
	public static final int OTHER_SOURCE_INDEX = 1;
	
/**
 * Entries are index-aligned with SPECIFIED_INDEX and OTHER_SOURCE_INDEX; the same array and map
 * are passed to every Salt.
 */
public static final ASN1ChoiceElementInfo[] _info = new ASN1ChoiceElementInfo[2]; 
	private static TagMap _map = new TagMap();

	/**
	 * Runs once, when the class loads, so the tag map is filled before any constructor passes it
	 * to the superclass.
	 */
	static
	{
		ASN1Object elem0 = null;
		ASN1Object elem1 = null;

		elem0 = new ASN1OctetString();
		elem0._fillTagMap(_map, 0);
		_info[0] = new ASN1ChoiceElementInfo();

		elem1 = new AlgorithmIdentifier();
		elem1._fillTagMap(_map, 1);
		_info[1] = new ASN1ChoiceElementInfo();
	}


	public Salt()
	{
		super(_map, _info);
	}


	public Salt setSpecified(ASN1OctetString val)
	{
		 if (val == null)
			 throw new IllegalArgumentException(StringTable.get(-31491));
		 set_Object(SPECIFIED_INDEX, val);
		 return this;
	}


	/**
	 * Each byte-based overload wraps its argument in a new ASN1OctetString, so all of them end up
	 * in the octet-string alternative.
	 */
	public Salt setSpecified(byte[] val)
	{
		if (val == null)
			throw new IllegalArgumentException(StringTable.get(-31491));
		set_Object(SPECIFIED_INDEX, new ASN1OctetString(val));
		return this;
	}


	/**
	 * Declares EncodingException because the octet string is built from an ASN1Object rather than
	 * from raw bytes.
	 */
	public Salt setSpecified(ASN1Object val) throws EncodingException
	{
		 if (val == null)
			 throw new IllegalArgumentException(StringTable.get(-31491));
		 set_Object(SPECIFIED_INDEX, new ASN1OctetString(val));
		 return this;
	}


	public Salt setSpecified(ByteSource val)
	{
		 if (val == null)
			 throw new IllegalArgumentException(StringTable.get(-31491));
		 set_Object(SPECIFIED_INDEX, new ASN1OctetString(val));
		 return this;
	}


	/**
	 * The cast assumes the octet-string alternative is chosen; check isSpecified first.
	 */
	public ASN1OctetString getSpecified() 
	{
	    return (ASN1OctetString)get_Object();
	}


	public boolean isSpecified() 
	{
		if (which() == SPECIFIED_INDEX)
			return true;
		else 
			return false;
	}


	public Salt setOtherSource(AlgorithmIdentifier val)
	{
		 if (val == null)
			 throw new IllegalArgumentException(StringTable.get(-31528));
		 set_Object(OTHER_SOURCE_INDEX, val);
		 return this;
	}


	/**
	 * The cast assumes the algorithm-identifier alternative is chosen; check isOtherSource first.
	 */
	public AlgorithmIdentifier getOtherSource()
	{
		return (AlgorithmIdentifier)get_Object();
	}


	public boolean isOtherSource() 
	{
        if (which() == OTHER_SOURCE_INDEX)
			return true;
		else 
			return false;
	}


	public void accept(PKCS5v20Visitor visitor) throws VisitorException 
	{
	    visitor.visit(this);
	}
}
