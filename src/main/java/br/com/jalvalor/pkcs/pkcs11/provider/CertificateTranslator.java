/*
 * Converts a Java X509Certificate into a token template attribute map, and converts such a map
 * back into a certificate. buildTemplateAttributeMap first turns the certificate into an
 * X509CertificateImpl. It then fills the map with the certificate's encoding, fixed class and type
 * codes, and, where they can be encoded, the subject, issuer, serial number and key identifier.
 * buildCertificate goes the other way and reads only the VALUE attribute, which is the one
 * attribute getRequiredAttributes reports.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1Integer;
import br.com.jalvalor.asn1.ASN1Object;
import br.com.jalvalor.asn1.EncodingException;
import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.X509CertificateObject;
import br.com.jalvalor.pkix.x509.X509CertificateImpl;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.X509Principal;
import br.com.jalvalor.pkix.x509.extns.X509SubjectKeyIdentifierExtension;

import java.security.Principal;
import java.security.cert.CertificateEncodingException;
import java.security.cert.X509Certificate;
import java.util.HashSet;
import java.util.Set;

import org.apache.log4j.Category;

public class CertificateTranslator {

    /**
     * log4j category used to log warnings when the subject or issuer can't be encoded.
     */
    private final static Category cat;

    static {
        Class categoryClass;
        try {
            // The category is named after a class loaded by name from StringTable; if that class
            // can't be found, initialising this class fails with NoClassDefFoundError.
            categoryClass = Class.forName(StringTable.get(101865));
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
        cat = Category.getInstance(categoryClass.getName());
    }

    public void buildTemplateAttributeMap(X509Certificate cert, TemplateAttributeMap map) throws CertificateEncodingException {
        X509CertificateImpl c;

        try {
            // Certificates of other implementations are rebuilt as X509CertificateImpl so the
            // extension and principal calls below are available; a failed conversion is reported
            // as CertificateEncodingException.
            if (cert instanceof X509CertificateImpl)
                c = (X509CertificateImpl) cert;
            else
                c = new X509CertificateImpl(cert);
        }
        catch (X509Exception ex) {
            throw new CertificateEncodingException(StringTable.get(101772) + ex);
        }

        // The full encoded certificate goes into VALUE, which is all buildCertificate later needs
        // to rebuild it.
        byte[] rawCert = c.getEncoded();

        map.addAttribute(AttributeType.VALUE, rawCert);
        // Fixed codes: class 1 and certificate type 0, with TOKEN set to true.
        map.addAttribute(AttributeType.CLASS, new Long(1));
        map.addAttribute(AttributeType.CERTIFICATE_TYPE, new Long(0));
        map.addAttribute(AttributeType.TOKEN, Boolean.TRUE);

        Principal p;
        try {
            p = c.getSubjectDN();
            // Subject and issuer each sit in their own try: a principal that can't be encoded is
            // only logged, and that one attribute is left out while the rest of the map is still
            // filled.
            if (p != null) {
                X509Principal subject = (p instanceof X509Principal) ? (X509Principal) p : new X509Principal(p);
                map.addAttribute(AttributeType.SUBJECT, subject.getEncoded());
            }
        }
        catch (X509Exception ex) {
            cat.warn(ex);
        }

        try {
            p = c.getIssuerDN();
            if (p != null) {
                X509Principal issuer = (p instanceof X509Principal) ? (X509Principal) p : new X509Principal(p);
                map.addAttribute(AttributeType.ISSUER, issuer.getEncoded());
            }
        }
        catch (X509Exception ex) {
            cat.warn(ex);
        }

        try {
            // The serial number is stored as the encoding of an ASN.1 INTEGER rather than as raw
            // BigInteger bytes; an EncodingException simply leaves SERIAL_NUMBER out.
            ASN1Object asn1 = new ASN1Integer(c.getSerialNumber());
            map.addAttribute(AttributeType.SERIAL_NUMBER, asn1.getBytes());
        }
        catch (EncodingException ex) {
            // ignoring exception
        }

        X509SubjectKeyIdentifierExtension ski =
                (X509SubjectKeyIdentifierExtension)
                        c.getExtensions().getExtension(X509SubjectKeyIdentifierExtension.OID);

        // Without a subject key identifier extension, one is computed from the public key, so a
        // normal return always sets ID. Only this failure aborts the method, and by then the
        // earlier attributes are already in the map.
        if (ski == null) {
            try {
                ski = new X509SubjectKeyIdentifierExtension(c.getPublicKey(), false);
            }
            catch (X509Exception ex) {
                throw new CertificateEncodingException(StringTable.get(101803) + ex);
            }
        }
        byte[] id = ski.getKeyId();
        map.addAttribute(AttributeType.ID, id);
    }

    public Set getRequiredAttributes() {
        Set s = new HashSet();
        s.add(AttributeType.VALUE);
        return s;
    }


    public X509Certificate buildCertificate(TemplateAttributeMap map, X509CertificateObject x509) throws X509Exception {
        TemplateAttribute attr = map.getAttribute(AttributeType.VALUE);
        // A missing VALUE attribute or a null value yields null rather than an exception;
        // otherwise the bytes are wrapped together with the given token object.
        if ((attr == null) || (attr.getValue() == null))
            return null;
        return new PKCS11X509Certificate((byte[]) attr.getValue(), x509);

    }
}
