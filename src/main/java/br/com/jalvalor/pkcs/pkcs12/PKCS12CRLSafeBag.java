/*
 * Base for PKCS#12 bags that carry a certificate revocation list, pairing a CRL type index and the
 * CRL's type OID with encoding and string output. getInstance wraps a Java X509CRL in
 * PKCS12X509CRLSafeBag. The nested Factory works the other way: it unpacks a decoded SafeBag's
 * value into a CRLBag and picks a subclass by the CRL id. encodeValue wraps the subclass's
 * encodeCrlValue bytes in a CRLBag together with crlOid, so subclasses supply only the raw CRL
 * value and its dump.
 */
package br.com.jalvalor.pkcs.pkcs12;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs12.asn1.CRLBag;
import br.com.jalvalor.pkcs.pkcs12.asn1.PKCS12Constants;
import br.com.jalvalor.pkcs.pkcs12.asn1.SafeBag;

import java.security.cert.CRL;
import java.security.cert.X509CRL;

public abstract class PKCS12CRLSafeBag extends PKCS12SafeBag {

    public final static String OID = PKCS12Constants.ID_CRL_BAG.toString();

    public final static PKCS12CRLSafeBag.Factory FACTORY = new PKCS12CRLSafeBag.Factory();

    /**
     * Index into crlTypeName, which has a single entry, so crlType must be 0 or toStringValue
     * fails on the array lookup.
     */
    public final static int X509_CRL = 0;

    private static final String[] crlTypeName = {StringTable.get(27242)};

    private int crlType;

    private String crlOid;

    /**
     * Accepts only X509CRL; any other CRL type, and null (instanceof is false for null), throws
     * PKCS12Exception.
     */
    public static PKCS12CRLSafeBag getInstance(CRL crl) throws PKCS12Exception {
        if (crl instanceof X509CRL) {
            return new PKCS12X509CRLSafeBag((X509CRL) crl);
        } else {
            throw new PKCS12Exception(StringTable.get(94550));
        }
    }

    /**
     * Building path for a new bag: the bag id is this class's OID rather than one read from a
     * SafeBag.
     */
    protected PKCS12CRLSafeBag(int crlType, String crlOid) {
        super(OID);
        this.crlType = crlType;
        this.crlOid = crlOid;
    }

    protected PKCS12CRLSafeBag(int crlType, String crlOid, SafeBag keyBag) throws PKCS12Exception {
        super(keyBag);
        this.crlType = crlType;
        this.crlOid = crlOid;
    }

    public int getCRLType() {
        return crlType;
    }

    public String getCRLOid() {
        return crlOid;
    }

    protected abstract CRL getCrl();

    /**
     * The subclass's encoded CRL goes into crlValue, with crlOid as crlId, giving CRLBag{crlId,
     * crlValue}; an EncodingException from the CRLBag is rethrown as PKCS12Exception.
     */
    protected byte[] encodeValue() throws PKCS12Exception {
        CRLBag crlBag = new CRLBag();
        crlBag.setCrlId(crlOid);
        crlBag.setCrlValue(new ASN1Any(encodeCrlValue()));
        try {
            return crlBag.getBytes();
        } catch (EncodingException e) {
            throw new PKCS12Exception(StringTable.get(94527), e);
        }
    }

    protected abstract byte[] encodeCrlValue() throws PKCS12Exception;

    protected void toStringValue(StringBuffer sbResult, String prefix) {
        String s = this.getClass().getName();
        int indexDot = s.lastIndexOf('.');
        // Keeps only the simple class name; lastIndexOf returns -1 for a name with no package,
        // which leaves s whole.
        if (indexDot >= 0) s = s.substring(indexDot + 1);
        sbResult.append(StringTable.get(2569) + prefix + StringTable.get(4756) + s + StringTable.get(2569));
        sbResult.append(prefix + StringTable.get(94500) + crlTypeName[crlType] + StringTable.get(2569));
        sbResult.append(prefix + StringTable.get(94511) + crlOid + StringTable.get(2569));
        sbResult.append(prefix + StringTable.get(94521));
        toStringCrl(sbResult, prefix + StringTable.get(2597));
        sbResult.append(StringTable.get(2569) + prefix + StringTable.get(518));
    }

    protected abstract void toStringCrl(StringBuffer sbResult, String prefix);

    private static class Factory implements PKCS12SafeBagFactory {

        /**
         * Copies the SafeBag value into a CRLBag, then compares its CRL id with
         * PKCS12X509CRLSafeBag.OID; any other id throws, with the id appended to the message.
         */
        public PKCS12SafeBag createSafeBag(SafeBag keyBag) throws PKCS12Exception {
            CRLBag crlBag = new CRLBag();
            try {
                keyBag.getBagValue().copyContent(crlBag);
            } catch (DecodingException e) {
                throw new PKCS12Exception(StringTable.get(94207), e);
            }

            String crlOid = crlBag.getCrlId().toString();
            if (crlOid.equals(PKCS12X509CRLSafeBag.OID)) {
                return new PKCS12X509CRLSafeBag(crlBag.getCrlValue().getByteArray(), keyBag);
            } else {
                throw new PKCS12Exception(StringTable.get(94230) + crlOid);
            }
        }

    }

}
