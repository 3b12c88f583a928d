/*
 * Declares the Netscape extension object identifiers as a tree. NETSCAPE is the root,
 * NETSCAPE_CERT_EXTENSION is built under it, and every other identifier is built under
 * NETSCAPE_CERT_EXTENSION. Each text component comes from StringTable by a numeric key.
 */
package br.com.jalvalor.pkix.x509.extns.netscape.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;

public class NetscapeExtensionsConstants {
	/**
	 * Static fields initialize in source order, so the root must stay above the fields that take
	 * it as a parent; moved below them, those fields would receive null.
	 */
	public static final ASN1ObjectIdentifier	NETSCAPE					= new ASN1ObjectIdentifier(StringTable.get(-28089));

	/**
	 * Every later constant uses this one as its parent, so it too must stay above them.
	 */
	public static final ASN1ObjectIdentifier	NETSCAPE_CERT_EXTENSION		= new ASN1ObjectIdentifier(
																					NETSCAPE, StringTable.get(8330));

	/**
	 * Uses the same table key (8330) as NETSCAPE_CERT_EXTENSION, applied under that extension's
	 * identifier rather than under NETSCAPE. NetscapeCertTypeExtension.OID is derived from this
	 * value.
	 */
	public static final ASN1ObjectIdentifier	NETSCAPE_CERT_TYPE			= new ASN1ObjectIdentifier(
																					NETSCAPE_CERT_EXTENSION,
																					StringTable.get(8330));

	public static final ASN1ObjectIdentifier	NETSCAPE_BASE_URL			= new ASN1ObjectIdentifier(
																					NETSCAPE_CERT_EXTENSION,
																					StringTable.get(8332));

	public static final ASN1ObjectIdentifier	NETSCAPE_COMMENT			= new ASN1ObjectIdentifier(
																					NETSCAPE_CERT_EXTENSION,
																					StringTable.get(-31930));

	public static final ASN1ObjectIdentifier	NETSCAPE_CA_POLICY_URL		= new ASN1ObjectIdentifier(
																					NETSCAPE_CERT_EXTENSION,
																					StringTable.get(8393));

	public static final ASN1ObjectIdentifier	NETSCAPE_CA_REVOCATION_URL	= new ASN1ObjectIdentifier(
																					NETSCAPE_CERT_EXTENSION,
																					StringTable.get(8386));

	public static final ASN1ObjectIdentifier	NETSCAPE_REVOCATION_URL		= new ASN1ObjectIdentifier(
																					NETSCAPE_CERT_EXTENSION,
																					StringTable.get(8345));

	public static final ASN1ObjectIdentifier	NETSCAPE_SSL_SERVER_NAME	= new ASN1ObjectIdentifier(
																					NETSCAPE_CERT_EXTENSION,
																					StringTable.get(8334));

	public static final ASN1ObjectIdentifier	NETSCAPE_CERT_RENEWAL_URL	= new ASN1ObjectIdentifier(
																					NETSCAPE_CERT_EXTENSION,
																					StringTable.get(8388));

}
