/*
 * Holds this module's shared constants as public static final fields: object identifiers, tags and
 * string length bounds. Most identifiers are built from a parent constant plus one arc. Touching
 * any field initializes the whole class in text order, so a parent must already be set when a
 * child's initializer reads it; moving a child above its parent would hand the constructor a null
 * parent.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.asn1.Tag;

/**
 * Object identifiers, tags and upper bounds of the PKIX1Explicit88 module (RFC 5280, appendix
 * A.1). Static fields are initialized in text order, so a parent stays above the identifiers built
 * on it.
 */
public class PKIX1Explicit88Constants {
    /**
     * The root of the PKIX arcs. ID_PE, ID_QT, ID_KP and ID_AD each add one arc to it, so ID_AD is
     * ID_PKIX plus 48, giving 1.3.6.1.5.5.7.48.
     */
    public static final ASN1ObjectIdentifier ID_PKIX = new ASN1ObjectIdentifier("1.3.6.1.5.5.7");

    public static final ASN1ObjectIdentifier ID_PE = new ASN1ObjectIdentifier(ID_PKIX, "1");

    public static final ASN1ObjectIdentifier ID_QT = new ASN1ObjectIdentifier(ID_PKIX, "2");

    public static final ASN1ObjectIdentifier ID_KP = new ASN1ObjectIdentifier(ID_PKIX, "3");

    public static final ASN1ObjectIdentifier ID_AD = new ASN1ObjectIdentifier(ID_PKIX, "48");

    /**
     * Policy qualifier identifiers under ID_QT: arc 1 for the CPS pointer and arc 2 for the user
     * notice.
     */
    public static final ASN1ObjectIdentifier ID_QT_CPS = new ASN1ObjectIdentifier(ID_QT, "1");

    public static final ASN1ObjectIdentifier ID_QT_UNOTICE = new ASN1ObjectIdentifier(ID_QT, "2");

    /**
     * Access method identifiers under ID_AD, as used in authority and subject information access;
     * for example, ID_AD_OCSP is 1.3.6.1.5.5.7.48.1.
     */
    public static final ASN1ObjectIdentifier ID_AD_OCSP = new ASN1ObjectIdentifier(ID_AD, "1");

    public static final ASN1ObjectIdentifier ID_AD_CAISSUERS = new ASN1ObjectIdentifier(ID_AD, "2");

    public static final ASN1ObjectIdentifier ID_AD_TIMESTAMPING = new ASN1ObjectIdentifier(ID_AD, "3");

    public static final ASN1ObjectIdentifier ID_AD_CAREPOSITORY = new ASN1ObjectIdentifier(ID_AD, "5");

    public static final ASN1ObjectIdentifier ID_AT = new ASN1ObjectIdentifier("2.5.4");

    public static final ASN1ObjectIdentifier ID_AT_COMMONNAME = new ASN1ObjectIdentifier(ID_AT, "3");

    public static final ASN1ObjectIdentifier ID_AT_SURNAME = new ASN1ObjectIdentifier(ID_AT, "4");

    public static final ASN1ObjectIdentifier ID_AT_SERIALNUMBER = new ASN1ObjectIdentifier(ID_AT, "5");

    public static final ASN1ObjectIdentifier ID_AT_COUNTRYNAME = new ASN1ObjectIdentifier(ID_AT, "6");

    public static final ASN1ObjectIdentifier ID_AT_LOCALITYNAME = new ASN1ObjectIdentifier(ID_AT, "7");

    public static final ASN1ObjectIdentifier ID_AT_STATEORPROVINCENAME = new ASN1ObjectIdentifier(ID_AT, "8");

    public static final ASN1ObjectIdentifier ID_AT_ORGANIZATIONNAME = new ASN1ObjectIdentifier(ID_AT, "10");

    public static final ASN1ObjectIdentifier ID_AT_ORGANIZATIONALUNITNAME = new ASN1ObjectIdentifier(ID_AT, "11");

    public static final ASN1ObjectIdentifier ID_AT_TITLE = new ASN1ObjectIdentifier(ID_AT, "12");

    public static final ASN1ObjectIdentifier ID_AT_NAME = new ASN1ObjectIdentifier(ID_AT, "41");

    public static final ASN1ObjectIdentifier ID_AT_GIVENNAME = new ASN1ObjectIdentifier(ID_AT, "42");

    public static final ASN1ObjectIdentifier ID_AT_INITIALS = new ASN1ObjectIdentifier(ID_AT, "43");

    public static final ASN1ObjectIdentifier ID_AT_GENERATIONQUALIFIER = new ASN1ObjectIdentifier(ID_AT, "44");

    public static final ASN1ObjectIdentifier ID_AT_DNQUALIFIER = new ASN1ObjectIdentifier(ID_AT, "46");

    /**
     * Written as full strings because neither lies under ID_PKIX or ID_AT. ID_EMAILADDRESS is the
     * PKCS #9 emailAddress identifier.
     */
    public static final ASN1ObjectIdentifier ID_DOMAINCOMPONENT = new ASN1ObjectIdentifier("0.9.2342.19200300.100.1.25");

    public static final ASN1ObjectIdentifier ID_EMAILADDRESS = new ASN1ObjectIdentifier("1.2.840.113549.1.9.1");

    /** [APPLICATION 1], around CountryName. */
    public static final Tag COUNTRY_NAME_TAG = new Tag(Tag.APPLICATION_CLASS, 1);

    /** [APPLICATION 2], around AdministrationDomainName. */
    public static final Tag ADMINISTRATION_DOMAIN_NAME_TAG = new Tag(Tag.APPLICATION_CLASS, 2);

    /** The universal tag of UniversalString. */
    public static final Tag UNIVERSAL_STRING_TAG = new Tag(Tag.UNIVERSAL_CLASS, 28);

    /**
     * Upper bounds on string lengths, in characters. UB_NAME, ub-name, caps a name attribute at
     * 32768, while the common bounds such as UB_COMMON_NAME limit a value to between 1 and 64
     * characters.
     */
    public static final ASN1Integer UB_NAME = new ASN1Integer(32768);

    public static final ASN1Integer UB_COMMON_NAME = new ASN1Integer(64);

    public static final ASN1Integer UB_LOCALITY_NAME = new ASN1Integer(128);

    public static final ASN1Integer UB_STATE_NAME = new ASN1Integer(128);

    public static final ASN1Integer UB_ORGANIZATION_NAME = new ASN1Integer(64);

    public static final ASN1Integer UB_ORGANIZATIONAL_UNIT_NAME = new ASN1Integer(64);

    public static final ASN1Integer UB_TITLE = new ASN1Integer(64);

    public static final ASN1Integer UB_SERIAL_NUMBER = new ASN1Integer(64);

    /**
     * Two characters, because the alpha form of a country name is a two-letter code.
     */
    public static final ASN1Integer UB_COUNTRY_NAME_ALPHA_LENGTH = new ASN1Integer(2);

    /** ub-surname-length. */
    public static final ASN1Integer UB_SURNAME = new ASN1Integer(40);
}
