/*
 * Holds the object identifiers for the PKCS #7 content types, each built by extending the base
 * PKCS_7 identifier with a suffix taken from the string table.
 */
package br.com.jalvalor.pkcs.pkcs7.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;

public class PKCS7Constants {

	/**
	 * Must stay declared first: static finals are set in textual order, so any identifier declared
	 * above this one would receive a null parent.
	 */
	public static final ASN1ObjectIdentifier PKCS_7 = new ASN1ObjectIdentifier(StringTable.get(-21519)); //$NON-NLS-1$
	public static final ASN1ObjectIdentifier DIGESTEDDATA = new ASN1ObjectIdentifier(PKCS_7,StringTable.get(8309)); //$NON-NLS-1$
	public static final ASN1ObjectIdentifier SIGNEDDATA = new ASN1ObjectIdentifier(PKCS_7,StringTable.get(8332)); //$NON-NLS-1$
	public static final ASN1ObjectIdentifier DATA = new ASN1ObjectIdentifier(PKCS_7,StringTable.get(8330)); //$NON-NLS-1$
	public static final ASN1ObjectIdentifier ENVELOPEDDATA = new ASN1ObjectIdentifier(PKCS_7,StringTable.get(8345)); //$NON-NLS-1$
	public static final ASN1ObjectIdentifier ENCRYPTEDDATA = new ASN1ObjectIdentifier(PKCS_7,StringTable.get(8343)); //$NON-NLS-1$
	public static final ASN1ObjectIdentifier SIGNEDANDENVELOPEDDATA = new ASN1ObjectIdentifier(PKCS_7,StringTable.get(8386)); //$NON-NLS-1$

}
