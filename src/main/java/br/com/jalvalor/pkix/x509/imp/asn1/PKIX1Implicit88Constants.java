/*
 * Holds shared object identifier constants and no methods. Each is built from one string alone or
 * from a parent identifier plus a string. The parents are HOLDINSTRUCTION, ID_CE, ID_KP and ID_PE
 * from PKIX1Explicit88Constants, and two of this class's own ID_CE children. All initialization
 * happens once, when the class is first used, and each constant then stays fixed.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1ObjectIdentifier;
import br.com.jalvalor.pkix.x509.exp.asn1.PKIX1Explicit88Constants;

/**
 * Object identifiers, each built from a parent identifier plus the string from StringTable.get. Java runs
 * these static initializers in textual order, so a parent declared here must stay above every
 * constant built on it. Moved below, it would still be null when read.
 */
public class PKIX1Implicit88Constants {
    /**
     * HOLDINSTRUCTION and ID_CE come first because later constants use them as parents.
     */
    public static final ASN1ObjectIdentifier HOLDINSTRUCTION = new ASN1ObjectIdentifier(StringTable.get(12765));
    
    /**
     * Built from one string with no parent. ID_CE_CERTIFICATEPOLICIES and ID_CE_EXTKEYUSAGE are
     * built on it and are parents in turn, so it is the root of a two-level chain here.
     */
    public static final ASN1ObjectIdentifier ID_CE = new ASN1ObjectIdentifier(StringTable.get(12781));
    
    public static final ASN1ObjectIdentifier ID_CE_ISSUINGDISTRIBUTIONPOINT = new ASN1ObjectIdentifier(ID_CE, StringTable.get(12788));
    
    public static final ASN1ObjectIdentifier ID_CE_NAMECONSTRAINTS = new ASN1ObjectIdentifier(ID_CE, StringTable.get(12791));
    
    /**
     * Reading PKIX1Explicit88Constants here starts that class's initialization before this class
     * finishes its own.
     */
    public static final ASN1ObjectIdentifier ID_KP_OCSPSIGNING = new ASN1ObjectIdentifier(PKIX1Explicit88Constants.ID_KP, StringTable.get(12794));
    
    /**
     * Constants whose parent comes from PKIX1Explicit88Constants do not depend on their place in
     * this file. They do depend on that class having set ID_KP or ID_PE by the time they are read.
     */
    public static final ASN1ObjectIdentifier ID_PE_SUBJECTINFOACCESS = new ASN1ObjectIdentifier(PKIX1Explicit88Constants.ID_PE, StringTable.get(8340));
    
    public static final ASN1ObjectIdentifier ID_CE_CRLREASONS = new ASN1ObjectIdentifier(ID_CE, StringTable.get(12796));
    
    public static final ASN1ObjectIdentifier ID_KP_EMAILPROTECTION = new ASN1ObjectIdentifier(PKIX1Explicit88Constants.ID_KP, StringTable.get(8386));
    
    public static final ASN1ObjectIdentifier ID_CE_INVALIDITYDATE = new ASN1ObjectIdentifier(ID_CE, StringTable.get(12799));
    
    /**
     * Uses the same StringTable.get argument as ID_HOLDINSTRUCTION_CALLISSUER, under the ID_KP
     * parent instead of HOLDINSTRUCTION.
     */
    public static final ASN1ObjectIdentifier ID_KP_CLIENTAUTH = new ASN1ObjectIdentifier(PKIX1Explicit88Constants.ID_KP, StringTable.get(8332));
    
    public static final ASN1ObjectIdentifier ID_CE_PRIVATEKEYUSAGEPERIOD = new ASN1ObjectIdentifier(ID_CE, StringTable.get(12802));
    
    /**
     * Uses the same StringTable.get argument as ID_KP_SERVERAUTH and ID_PE_AUTHORITYINFOACCESS, so editing
     * that entry changes all three.
     */
    public static final ASN1ObjectIdentifier ID_HOLDINSTRUCTION_NONE = new ASN1ObjectIdentifier(HOLDINSTRUCTION, StringTable.get(8330));
    
    /**
     * Every ID_KP constant here combines that one parent with a different string, so they differ
     * only in their last part.
     */
    public static final ASN1ObjectIdentifier ID_KP_TIMESTAMPING = new ASN1ObjectIdentifier(PKIX1Explicit88Constants.ID_KP, StringTable.get(8393));
    
    public static final ASN1ObjectIdentifier ID_CE_POLICYMAPPINGS = new ASN1ObjectIdentifier(ID_CE, StringTable.get(12805));
    
    /**
     * Uses the same StringTable.get argument as ID_KP_OCSPSIGNING, under a different parent.
     */
    public static final ASN1ObjectIdentifier ID_CE_SUBJECTDIRECTORYATTRIBUTES = new ASN1ObjectIdentifier(ID_CE, StringTable.get(12794));
    
    public static final ASN1ObjectIdentifier ID_CE_CRLNUMBER = new ASN1ObjectIdentifier(ID_CE, StringTable.get(12808));
    
    public static final ASN1ObjectIdentifier ID_CE_DELTACRLINDICATOR = new ASN1ObjectIdentifier(ID_CE, StringTable.get(12811));
    
    public static final ASN1ObjectIdentifier ID_CE_SUBJECTALTNAME = new ASN1ObjectIdentifier(ID_CE, StringTable.get(12814));
    
    public static final ASN1ObjectIdentifier ID_CE_AUTHORITYKEYIDENTIFIER = new ASN1ObjectIdentifier(ID_CE, StringTable.get(12817));
    
    /**
     * ANYPOLICY is built on this constant, so it must keep its place above ANYPOLICY.
     */
    public static final ASN1ObjectIdentifier ID_CE_CERTIFICATEPOLICIES = new ASN1ObjectIdentifier(ID_CE, StringTable.get(12820));
    
    /**
     * ANYEXTENDEDKEYUSAGE is built on this constant, so moving it below that constant would leave
     * the parent null when read.
     */
    public static final ASN1ObjectIdentifier ID_CE_EXTKEYUSAGE = new ASN1ObjectIdentifier(ID_CE, StringTable.get(12823));
    
    public static final ASN1ObjectIdentifier ID_CE_KEYUSAGE = new ASN1ObjectIdentifier(ID_CE, StringTable.get(12826));
    
    public static final ASN1ObjectIdentifier ID_CE_INHIBITANYPOLICY = new ASN1ObjectIdentifier(ID_CE, StringTable.get(12829));
    
    /**
     * Must stay below ID_CE_CERTIFICATEPOLICIES, its parent. Uses the same StringTable.get argument as
     * ANYEXTENDEDKEYUSAGE.
     */
    public static final ASN1ObjectIdentifier ANYPOLICY = new ASN1ObjectIdentifier(ID_CE_CERTIFICATEPOLICIES, StringTable.get(12832));
    
    public static final ASN1ObjectIdentifier ID_CE_CRLDISTRIBUTIONPOINTS = new ASN1ObjectIdentifier(ID_CE, StringTable.get(12834));
    
    public static final ASN1ObjectIdentifier ID_CE_BASICCONSTRAINTS = new ASN1ObjectIdentifier(ID_CE, StringTable.get(12837));
    
    public static final ASN1ObjectIdentifier ID_CE_ISSUERALTNAME = new ASN1ObjectIdentifier(ID_CE, StringTable.get(12840));
    
    /**
     * Shares its StringTable.get argument with ID_PE_AUTHORITYINFOACCESS and
     * ID_HOLDINSTRUCTION_NONE. Only the parent tells these three apart.
     */
    public static final ASN1ObjectIdentifier ID_KP_SERVERAUTH = new ASN1ObjectIdentifier(PKIX1Explicit88Constants.ID_KP, StringTable.get(8330));
    
    public static final ASN1ObjectIdentifier ID_CE_FRESHESTCRL = new ASN1ObjectIdentifier(ID_CE, StringTable.get(8289));
    
    public static final ASN1ObjectIdentifier ID_CE_POLICYCONSTRAINTS = new ASN1ObjectIdentifier(ID_CE, StringTable.get(12843));
    
    /**
     * Uses the same StringTable.get argument as ID_HOLDINSTRUCTION_REJECT, under a different
     * parent.
     */
    public static final ASN1ObjectIdentifier ID_KP_CODESIGNING = new ASN1ObjectIdentifier(PKIX1Explicit88Constants.ID_KP, StringTable.get(8345));
    
    public static final ASN1ObjectIdentifier ID_CE_SUBJECTKEYIDENTIFIER = new ASN1ObjectIdentifier(ID_CE, StringTable.get(12846));
    
    /**
     * Together with ID_HOLDINSTRUCTION_NONE and ID_HOLDINSTRUCTION_CALLISSUER, one of three
     * constants built on HOLDINSTRUCTION. Each reuses a string argument also used by an ID_KP
     * constant.
     */
    public static final ASN1ObjectIdentifier ID_HOLDINSTRUCTION_REJECT = new ASN1ObjectIdentifier(HOLDINSTRUCTION, StringTable.get(8345));
    
    /**
     * Same string argument as ID_KP_SERVERAUTH, but under ID_PE, so the two identifiers differ
     * only in their parent.
     */
    public static final ASN1ObjectIdentifier ID_PE_AUTHORITYINFOACCESS = new ASN1ObjectIdentifier(PKIX1Explicit88Constants.ID_PE, StringTable.get(8330));
    
    public static final ASN1ObjectIdentifier ID_CE_HOLDINSTRUCTIONCODE = new ASN1ObjectIdentifier(ID_CE, StringTable.get(12849));
    
    public static final ASN1ObjectIdentifier ID_CE_CERTIFICATEISSUER = new ASN1ObjectIdentifier(ID_CE, StringTable.get(12852));
    
    /**
     * Shares its StringTable.get argument with ID_KP_CLIENTAUTH. A change to that entry alters
     * both constants.
     */
    public static final ASN1ObjectIdentifier ID_HOLDINSTRUCTION_CALLISSUER = new ASN1ObjectIdentifier(HOLDINSTRUCTION, StringTable.get(8332));
    
    /**
     * Must stay below ID_CE_EXTKEYUSAGE, its parent.
     */
    public static final ASN1ObjectIdentifier ANYEXTENDEDKEYUSAGE = new ASN1ObjectIdentifier(ID_CE_EXTKEYUSAGE, StringTable.get(12832));
}
