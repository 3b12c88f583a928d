package br.com.jalvalor.pkcs.pkcs12.asn1;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;

/**
 * Object identifiers of the PKCS #12 bag types and of the certificate and CRL types held in
 * certificate and CRL bags (RFC 7292). Static fields are initialized in text order, so a parent
 * stays above the identifiers built on it.
 */
public class PKCS12Constants {
    public static final ASN1ObjectIdentifier BAGTYPES = new ASN1ObjectIdentifier("1.2.840.113549.1.12.10.1");

    public static final ASN1ObjectIdentifier ID_KEY_BAG = new ASN1ObjectIdentifier(BAGTYPES, "1");

    public static final ASN1ObjectIdentifier ID_PKCS8_SHROUDED_KEY_BAG = new ASN1ObjectIdentifier(BAGTYPES, "2");

    public static final ASN1ObjectIdentifier ID_CERT_BAG = new ASN1ObjectIdentifier(BAGTYPES, "3");

    public static final ASN1ObjectIdentifier ID_CRL_BAG = new ASN1ObjectIdentifier(BAGTYPES, "4");

    public static final ASN1ObjectIdentifier ID_SAFE_CONTENTS_BAG = new ASN1ObjectIdentifier(BAGTYPES, "6");

    /**
     * Certificate types (certTypes, under PKCS #9).
     */
    public static final ASN1ObjectIdentifier ID_X509_CERTIFICATE = new ASN1ObjectIdentifier("1.2.840.113549.1.9.22.1");

    public static final ASN1ObjectIdentifier ID_SDSI_CERTIFICATE = new ASN1ObjectIdentifier("1.2.840.113549.1.9.22.2");

    /**
     * CRL types (crlTypes, under PKCS #9).
     */
    public static final ASN1ObjectIdentifier ID_X509CRL = new ASN1ObjectIdentifier("1.2.840.113549.1.9.23.1");
}
