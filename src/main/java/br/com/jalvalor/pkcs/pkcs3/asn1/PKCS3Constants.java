/*
 * Declares two shared object identifiers, the second built from the first plus a further string
 * component.
 */
package br.com.jalvalor.pkcs.pkcs3.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;

public class PKCS3Constants
{
    public static final ASN1ObjectIdentifier PKCS_3 =
        new ASN1ObjectIdentifier(StringTable.get(-3069));
    public static final ASN1ObjectIdentifier DHKEYAGREEMENT =
        new ASN1ObjectIdentifier(PKCS_3, StringTable.get(8330));

}
