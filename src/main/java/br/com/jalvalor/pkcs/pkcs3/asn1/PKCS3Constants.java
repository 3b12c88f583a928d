package br.com.jalvalor.pkcs.pkcs3.asn1;

import I.I_2;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;

/**
 * DHKEYAGREEMENT is built as a child arc beneath the PKCS_3 identifier.
 */
public class PKCS3Constants
{
    public static final ASN1ObjectIdentifier PKCS_3 =
        new ASN1ObjectIdentifier(I_2.I(-3069));
    public static final ASN1ObjectIdentifier DHKEYAGREEMENT =
        new ASN1ObjectIdentifier(PKCS_3, I_2.I(8330));

}
