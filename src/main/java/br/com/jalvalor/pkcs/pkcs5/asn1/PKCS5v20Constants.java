/*
 * Builds a tree of ASN.1 object identifiers for PKCS #5 algorithms and their parent arcs. Most
 * constants take a parent constant and add one arc read from the string table, so a change to a
 * parent moves every identifier beneath it. Static final fields initialize in the order they are
 * written, so a parent must be declared above its children; a child that refers to a later field
 * would see null.
 */
package br.com.jalvalor.pkcs.pkcs5.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;

public class PKCS5v20Constants 
{
	/**
	 * RSA Data Security, Inc. 
	 */
	public static final ASN1ObjectIdentifier RSADSI = new ASN1ObjectIdentifier(StringTable.get(-31945));

	/**
  	 * RSA Data Security, Inc. specified algorithms. 
  	 */
	public static final ASN1ObjectIdentifier ENCRYPTIONALGORITHM = new ASN1ObjectIdentifier(RSADSI, StringTable.get(8345));
	/**
	 * The three cipher identifiers sit under ENCRYPTIONALGORITHM, not under PKCS_5.
	 */
	public static final ASN1ObjectIdentifier RC2CBC   = new ASN1ObjectIdentifier(ENCRYPTIONALGORITHM, StringTable.get(8332));
	public static final ASN1ObjectIdentifier DES_EDE3_CBC   = new ASN1ObjectIdentifier(ENCRYPTIONALGORITHM, StringTable.get(8388));
	public static final ASN1ObjectIdentifier RC5_CBC_PAD   = new ASN1ObjectIdentifier(ENCRYPTIONALGORITHM, StringTable.get(12794));
	/**
  	 * RSA Data Security, Inc. PKCS arcs.  
  	 */
	public static final ASN1ObjectIdentifier PKCS = new ASN1ObjectIdentifier(RSADSI, StringTable.get(8330));
	/**
  	 * PKCS #5 OIDs 
  	 */
	public static final ASN1ObjectIdentifier PKCS_5 = new ASN1ObjectIdentifier(PKCS, StringTable.get(8309));
	/**
	 * Password-based key derivation function 
	 */
	public static final ASN1ObjectIdentifier ID_PBKDF2 = new ASN1ObjectIdentifier(PKCS_5, StringTable.get(8334));
	/**
	 * PBES2 and PBMAC1 share the PKCS_5 parent with PBKDF2, each with its own final arc.
	 */
	public static final ASN1ObjectIdentifier ID_PBES2 = new ASN1ObjectIdentifier(PKCS_5, StringTable.get(-31930));
	public static final ASN1ObjectIdentifier ID_PBMAC1 = new ASN1ObjectIdentifier(PKCS_5, StringTable.get(12846));
	/**
	 * DIGESTALGORITHM hangs directly off RSADSI, beside PKCS rather than under it, and the HMAC
	 * identifier hangs below it.
	 */
	public static final ASN1ObjectIdentifier DIGESTALGORITHM = new ASN1ObjectIdentifier(RSADSI, StringTable.get(8332));  
	public static final ASN1ObjectIdentifier ID_HMACWITHSHA1 = new ASN1ObjectIdentifier(DIGESTALGORITHM, StringTable.get(8388));  
	/**
	 * The older password-based cipher identifiers all branch from PKCS_5; this one refers to the
	 * parent through the class name, which resolves to the same field.
	 */
	public static final ASN1ObjectIdentifier PBEWITHSHA1ANDDES_CBC = new ASN1ObjectIdentifier(PKCS5v20Constants.PKCS_5, StringTable.get(8356));

	public static final ASN1ObjectIdentifier PBEWITHMD2ANDDES_CBC = new ASN1ObjectIdentifier(PKCS_5, StringTable.get(8330));
	public static final ASN1ObjectIdentifier PBEWITHMD5ANDDES_CBC = new ASN1ObjectIdentifier(PKCS_5, StringTable.get(8345));
	public static final ASN1ObjectIdentifier PBEWITHSHA1ANDRC2_CBC= new ASN1ObjectIdentifier(PKCS_5, StringTable.get(8340));
	public static final ASN1ObjectIdentifier PBEWITHMD2ANDRC2_CBC = new ASN1ObjectIdentifier(PKCS_5, StringTable.get(8386));
	public static final ASN1ObjectIdentifier PBEWITHMD5ANDRC2_CBC = new ASN1ObjectIdentifier(PKCS_5, StringTable.get(8343));
	/**
	 * Built from one complete string with no parent, so it does not depend on any constant above
	 * it.
	 */
	public static final ASN1ObjectIdentifier DESCBC = new ASN1ObjectIdentifier( StringTable.get(22511));


	
}
