package br.com.jalvalor.pkcs.pkcs9.asn1;

import br.com.jalvalor.asn1.ASN1Choice;
import br.com.jalvalor.asn1.ASN1ChoiceElementInfo;
import br.com.jalvalor.asn1.ASN1IA5String;
import br.com.jalvalor.asn1.TagMap;
import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.DirectoryString;

/**
 * <pre>
 * PKCS9String ::= CHOICE {
 *   ia5String IA5String,
 *   directoryString DirectoryString }
 * </pre>
 * The alternatives of DirectoryString are merged into this choice's tag map under its index.
 */
public class PKCS9String extends ASN1Choice
{
	public static final int IA5_STRING_INDEX = 0;
	public static final int DIRECTORY_STRING_INDEX = 1;

	public static final ASN1ChoiceElementInfo[] _info = new ASN1ChoiceElementInfo[2];
	private static TagMap _map = new TagMap();

	static
	{
		new ASN1IA5String()._fillTagMap(_map, IA5_STRING_INDEX);
		_info[IA5_STRING_INDEX] = new ASN1ChoiceElementInfo();
		new DirectoryString()._fillTagMap(_map, DIRECTORY_STRING_INDEX);
		_info[DIRECTORY_STRING_INDEX] = new ASN1ChoiceElementInfo();
	}

	public PKCS9String()
	{
		super(_map, _info);
	}

	public void accept(PKCS9Visitor visitor) throws VisitorException
	{
		visitor.visit(this);
	}
}
