/*
 * Base for PKCS#12 bags that hold a certificate, recording a certificate type index and its type
 * OID. getInstance wraps an X509Certificate in PKCS12X509CertBag. The nested Factory decodes a
 * SafeBag's value into a CertBag and picks the X.509 or SDSI subclass by certificate id.
 * Subclasses supply the certificate, its raw encoded value and its dump; encodeValue wraps that
 * value with certOid in a CertBag, and toStringValue prints the type and OID before passing to
 * toStringCert.
 */
package br.com.jalvalor.pkcs.pkcs12;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Any;
import br.com.jalvalor.asn1.ASN1GenericString;
import br.com.jalvalor.asn1.ASN1IA5String;
import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs12.asn1.CertBag;
import br.com.jalvalor.pkcs.pkcs12.asn1.PKCS12Constants;
import br.com.jalvalor.pkcs.pkcs12.asn1.SafeBag;

import java.security.cert.Certificate;
import java.security.cert.X509Certificate;

public abstract class PKCS12CertBag extends PKCS12SafeBag {

    public final static String OID = PKCS12Constants.ID_CERT_BAG.toString();

    public final static PKCS12CertBag.Factory FACTORY = new PKCS12CertBag.Factory();

    /**
     * X509_CERT and SDSI_CERT index certTypeName, so certType must be 0 or 1.
     */
    public final static int X509_CERT = 0;

    public final static int SDSI_CERT = 1;

    private static final String[] certTypeName = {StringTable.get(27242), StringTable.get(94202)};

    private int certType;

    private String certOid;

    /**
     * Accepts only X.509 certificates; null or any other Certificate subclass throws
     * PKCS12Exception.
     */
    public final static PKCS12CertBag getInstance(Certificate cert) throws PKCS12Exception {
        if (cert instanceof X509Certificate) {
            return new PKCS12X509CertBag((X509Certificate) cert);
        } else {
            throw new PKCS12Exception(StringTable.get(94173));
        }
    }

    private static class Factory implements PKCS12SafeBagFactory {

        /**
         * Decodes in two stages. First the SafeBag value becomes a CertBag. Then its certValue is
         * decoded into the type its id requires, an octet string for X.509 or an IA5 string for
         * SDSI, before the subclass is built. A DecodingException at either stage becomes a
         * PKCS12Exception with its own message.
         */
        public PKCS12SafeBag createSafeBag(SafeBag keyBag) throws PKCS12Exception {
            CertBag certBag = new CertBag();
            try {
                keyBag.getBagValue().copyContent(certBag);
            } catch (DecodingException e1) {
                throw new PKCS12Exception(StringTable.get(93730), e1);
            }

            String certOid = certBag.getCertId().toString();
            if (certOid.equals(PKCS12X509CertBag.OID)) {
                ASN1OctetString certValue = new ASN1OctetString();
                try {
                    certBag.getCertValue().copyContent(certValue);
                } catch (DecodingException e) {
                    throw new PKCS12Exception(StringTable.get(93753), e);
                }
                return new PKCS12X509CertBag(certValue.getByteArray(), keyBag);
            } else if (certOid.equals(PKCS12SDSICertBag.OID)) {
                ASN1GenericString certValue = new ASN1IA5String();
                try {
                    certBag.getCertValue().copyContent(certValue);
                } catch (DecodingException e) {
                    throw new PKCS12Exception(StringTable.get(93801), e);
                }
                return new PKCS12SDSICertBag(certValue.getText(), keyBag);
            } else {
                // An unknown certificate id is rejected, with the id appended, rather than kept as
                // an opaque bag.
                throw new PKCS12Exception(StringTable.get(93847) + certOid);
            }
        }
    }

    /**
     * Decoding path: the decoded SafeBag goes to the base constructor, which may itself throw
     * PKCS12Exception.
     */
    protected PKCS12CertBag(int certType, String certOid, SafeBag keyBag) throws PKCS12Exception {
        super(keyBag);
        this.certType = certType;
        this.certOid = certOid;
    }

    /**
     * Building path for a new bag, identified by this class's OID.
     */
    protected PKCS12CertBag(int certType, String certOid) {
        super(OID);
        this.certType = certType;
        this.certOid = certOid;
    }

    public int getCertType() {
        return certType;
    }

    public String getCertOid() {
        return certOid;
    }

    public void toStringValue(StringBuffer sbResult, String prefix) {
        sbResult.append(StringTable.get(2569) + prefix + StringTable.get(94140) + certTypeName[certType] + StringTable.get(2569));
        sbResult.append(prefix + StringTable.get(94151) + certOid + StringTable.get(2569));
        sbResult.append(prefix + StringTable.get(94161));
        toStringCert(sbResult, prefix + StringTable.get(8039));
    }

    /**
     * Pairs certOid with the subclass's encoded certificate in a new CertBag; an EncodingException
     * is rethrown as PKCS12Exception.
     */
    protected byte[] encodeValue() throws PKCS12Exception {
        CertBag certBag = new CertBag();
        certBag.setCertId(certOid);
        certBag.setCertValue(new ASN1Any(encodeCertValue()));
        try {
            return certBag.getBytes();
        } catch (EncodingException e) {
            throw new PKCS12Exception(StringTable.get(94117), e);
        }
    }

    public abstract Certificate getCertificate();

    protected abstract void toStringCert(StringBuffer sbResult, String prefix);

    protected abstract byte[] encodeCertValue() throws PKCS12Exception;

}
