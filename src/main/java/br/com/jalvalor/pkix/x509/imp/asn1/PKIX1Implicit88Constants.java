package br.com.jalvalor.pkix.x509.imp.asn1;

import I.I_2;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.pkix.x509.exp.asn1.PKIX1Explicit88Constants;

/**
 * Object identifiers, each built from a parent identifier plus the string from I_2.I. Java runs
 * these static initializers in textual order, so a parent declared here must stay above every
 * constant built on it. Moved below, it would still be null when read.
 */
public class PKIX1Implicit88Constants {
    /**
     * HOLDINSTRUCTION and ID_CE come first because later constants use them as parents.
     */
    public static final ASN1ObjectIdentifier HOLDINSTRUCTION = new ASN1ObjectIdentifier(I_2.I(12765));
    
    public static final ASN1ObjectIdentifier ID_CE = new ASN1ObjectIdentifier(I_2.I(12781));
    
    public static final ASN1ObjectIdentifier ID_CE_ISSUINGDISTRIBUTIONPOINT = new ASN1ObjectIdentifier(ID_CE, I_2.I(12788));
    
    public static final ASN1ObjectIdentifier ID_CE_NAMECONSTRAINTS = new ASN1ObjectIdentifier(ID_CE, I_2.I(12791));
    
    /**
     * Reading PKIX1Explicit88Constants here starts that class's initialization before this class
     * finishes its own.
     */
    public static final ASN1ObjectIdentifier ID_KP_OCSPSIGNING = new ASN1ObjectIdentifier(PKIX1Explicit88Constants.ID_KP, I_2.I(12794));
    
    public static final ASN1ObjectIdentifier ID_PE_SUBJECTINFOACCESS = new ASN1ObjectIdentifier(PKIX1Explicit88Constants.ID_PE, I_2.I(8340));
    
    public static final ASN1ObjectIdentifier ID_CE_CRLREASONS = new ASN1ObjectIdentifier(ID_CE, I_2.I(12796));
    
    public static final ASN1ObjectIdentifier ID_KP_EMAILPROTECTION = new ASN1ObjectIdentifier(PKIX1Explicit88Constants.ID_KP, I_2.I(8386));
    
    public static final ASN1ObjectIdentifier ID_CE_INVALIDITYDATE = new ASN1ObjectIdentifier(ID_CE, I_2.I(12799));
    
    public static final ASN1ObjectIdentifier ID_KP_CLIENTAUTH = new ASN1ObjectIdentifier(PKIX1Explicit88Constants.ID_KP, I_2.I(8332));
    
    public static final ASN1ObjectIdentifier ID_CE_PRIVATEKEYUSAGEPERIOD = new ASN1ObjectIdentifier(ID_CE, I_2.I(12802));
    
    /**
     * Uses the same I_2.I argument as ID_KP_SERVERAUTH and ID_PE_AUTHORITYINFOACCESS, so editing
     * that entry changes all three.
     */
    public static final ASN1ObjectIdentifier ID_HOLDINSTRUCTION_NONE = new ASN1ObjectIdentifier(HOLDINSTRUCTION, I_2.I(8330));
    
    public static final ASN1ObjectIdentifier ID_KP_TIMESTAMPING = new ASN1ObjectIdentifier(PKIX1Explicit88Constants.ID_KP, I_2.I(8393));
    
    public static final ASN1ObjectIdentifier ID_CE_POLICYMAPPINGS = new ASN1ObjectIdentifier(ID_CE, I_2.I(12805));
    
    /**
     * Uses the same I_2.I argument as ID_KP_OCSPSIGNING, under a different parent.
     */
    public static final ASN1ObjectIdentifier ID_CE_SUBJECTDIRECTORYATTRIBUTES = new ASN1ObjectIdentifier(ID_CE, I_2.I(12794));
    
    public static final ASN1ObjectIdentifier ID_CE_CRLNUMBER = new ASN1ObjectIdentifier(ID_CE, I_2.I(12808));
    
    public static final ASN1ObjectIdentifier ID_CE_DELTACRLINDICATOR = new ASN1ObjectIdentifier(ID_CE, I_2.I(12811));
    
    public static final ASN1ObjectIdentifier ID_CE_SUBJECTALTNAME = new ASN1ObjectIdentifier(ID_CE, I_2.I(12814));
    
    public static final ASN1ObjectIdentifier ID_CE_AUTHORITYKEYIDENTIFIER = new ASN1ObjectIdentifier(ID_CE, I_2.I(12817));
    
    public static final ASN1ObjectIdentifier ID_CE_CERTIFICATEPOLICIES = new ASN1ObjectIdentifier(ID_CE, I_2.I(12820));
    
    public static final ASN1ObjectIdentifier ID_CE_EXTKEYUSAGE = new ASN1ObjectIdentifier(ID_CE, I_2.I(12823));
    
    public static final ASN1ObjectIdentifier ID_CE_KEYUSAGE = new ASN1ObjectIdentifier(ID_CE, I_2.I(12826));
    
    public static final ASN1ObjectIdentifier ID_CE_INHIBITANYPOLICY = new ASN1ObjectIdentifier(ID_CE, I_2.I(12829));
    
    /**
     * Must stay below ID_CE_CERTIFICATEPOLICIES, its parent. Uses the same I_2.I argument as
     * ANYEXTENDEDKEYUSAGE.
     */
    public static final ASN1ObjectIdentifier ANYPOLICY = new ASN1ObjectIdentifier(ID_CE_CERTIFICATEPOLICIES, I_2.I(12832));
    
    public static final ASN1ObjectIdentifier ID_CE_CRLDISTRIBUTIONPOINTS = new ASN1ObjectIdentifier(ID_CE, I_2.I(12834));
    
    public static final ASN1ObjectIdentifier ID_CE_BASICCONSTRAINTS = new ASN1ObjectIdentifier(ID_CE, I_2.I(12837));
    
    public static final ASN1ObjectIdentifier ID_CE_ISSUERALTNAME = new ASN1ObjectIdentifier(ID_CE, I_2.I(12840));
    
    public static final ASN1ObjectIdentifier ID_KP_SERVERAUTH = new ASN1ObjectIdentifier(PKIX1Explicit88Constants.ID_KP, I_2.I(8330));
    
    public static final ASN1ObjectIdentifier ID_CE_FRESHESTCRL = new ASN1ObjectIdentifier(ID_CE, I_2.I(8289));
    
    public static final ASN1ObjectIdentifier ID_CE_POLICYCONSTRAINTS = new ASN1ObjectIdentifier(ID_CE, I_2.I(12843));
    
    public static final ASN1ObjectIdentifier ID_KP_CODESIGNING = new ASN1ObjectIdentifier(PKIX1Explicit88Constants.ID_KP, I_2.I(8345));
    
    public static final ASN1ObjectIdentifier ID_CE_SUBJECTKEYIDENTIFIER = new ASN1ObjectIdentifier(ID_CE, I_2.I(12846));
    
    public static final ASN1ObjectIdentifier ID_HOLDINSTRUCTION_REJECT = new ASN1ObjectIdentifier(HOLDINSTRUCTION, I_2.I(8345));
    
    public static final ASN1ObjectIdentifier ID_PE_AUTHORITYINFOACCESS = new ASN1ObjectIdentifier(PKIX1Explicit88Constants.ID_PE, I_2.I(8330));
    
    public static final ASN1ObjectIdentifier ID_CE_HOLDINSTRUCTIONCODE = new ASN1ObjectIdentifier(ID_CE, I_2.I(12849));
    
    public static final ASN1ObjectIdentifier ID_CE_CERTIFICATEISSUER = new ASN1ObjectIdentifier(ID_CE, I_2.I(12852));
    
    public static final ASN1ObjectIdentifier ID_HOLDINSTRUCTION_CALLISSUER = new ASN1ObjectIdentifier(HOLDINSTRUCTION, I_2.I(8332));
    
    /**
     * Must stay below ID_CE_EXTKEYUSAGE, its parent.
     */
    public static final ASN1ObjectIdentifier ANYEXTENDEDKEYUSAGE = new ASN1ObjectIdentifier(ID_CE_EXTKEYUSAGE, I_2.I(12832));
}
