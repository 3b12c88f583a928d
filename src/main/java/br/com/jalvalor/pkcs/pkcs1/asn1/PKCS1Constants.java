package br.com.jalvalor.pkcs.pkcs1.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;

/**
 * This class contains several PKCS #1 OIDs.
 */
public class PKCS1Constants {
	
    /**
     * This variable holds the PKCS #1 base OID.
     */
    public final static ASN1ObjectIdentifier PKCS_1 =
        new ASN1ObjectIdentifier(StringTable.get(31439));
    
    /**
     * This variable holds the pkcs-1-SHA1-WithRSAEncryption OID.
     */
    public final static ASN1ObjectIdentifier SHA1WITHRSAENCRYPTION =
        new ASN1ObjectIdentifier( PKCS_1, StringTable.get(8309));

	/**
     * This variable defines the id-mgf1 algorithm.
     */
    public final static ASN1ObjectIdentifier ID_MGF1 =
        new ASN1ObjectIdentifier( PKCS_1, StringTable.get(8393));
		
    /**
     * This variable defines the RSAOAEPEncryptionSet
     */
    public final static ASN1ObjectIdentifier RSAOAEPENCRYPTIONSET =
        new ASN1ObjectIdentifier( PKCS_1, StringTable.get(8343) );

    /**
     * This value defines the pSpecified variable
     */
    public final static ASN1ObjectIdentifier ID_PSPECIFIED =
        new ASN1ObjectIdentifier( PKCS_1, StringTable.get(12794) );

    /**
     * This value defines sha1
     */
    public final static ASN1ObjectIdentifier ID_SHA1 =
        new ASN1ObjectIdentifier( StringTable.get(23246) );

    /**
     * This variable holds the MD5WITHRSAENCRYPTION oid
     */
    public final static ASN1ObjectIdentifier MD5WITHRSAENCRYPTION =
        new ASN1ObjectIdentifier( PKCS_1, StringTable.get(8386) );

    /**
     * This constant represents the md2withRSAEncryption OID.
     */
    public final static ASN1ObjectIdentifier MD2WITHRSAENCRYPTION =
        new ASN1ObjectIdentifier( PKCS_1, StringTable.get(8332) );

    /**
     * This constant represents the md4withRSAEncryption OID.
     */
    public final static ASN1ObjectIdentifier MD4WITHRSAENCRYPTION =
        new ASN1ObjectIdentifier( PKCS_1, StringTable.get(8345) );

    /**
     * This constant represents the RSAEncryption algorithm.
     */
    public final static ASN1ObjectIdentifier RSAENCRYPTION =
        new ASN1ObjectIdentifier( PKCS_1, StringTable.get(8330) );

    /**
     * This constant represents the RSAES-OAEP object identifier.
     */
    public final static ASN1ObjectIdentifier ID_RSAES_OAEP =
        new ASN1ObjectIdentifier( PKCS_1, StringTable.get(8388) );

}
