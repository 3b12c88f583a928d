/*
 * Starts a CRL read, a certificate set and a PKCS#7 parse on real data, and expects each to end in
 * the licence refusal that Refusals accepts.
 */
package br.com.jalvalor.pkix.x509;

import static org.junit.Assert.fail;

import br.com.jalvalor.Refusals;
import br.com.jalvalor.pkcs.pkcs7.PKCS7Message;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collections;

import org.junit.Test;

/**
 * The X.509 and PKCS#7 jobs started as their users start them; each ends in the licence check.
 * The data comes from the JDK's keytool (store.p12 with a self-signed CA, crl.der issued by it).
 */
public class X509JobsTest {

    private static byte[] resource(String name) throws Exception {
        try (InputStream in = X509JobsTest.class.getResourceAsStream("/" + name)) {
            // A missing resource gives a null stream and so a NullPointerException here.
            return in.readAllBytes();
        }
    }

    @Test
    public void readingACrlIsRefused() throws Exception {
        try {
            new X509CRLImpl(resource("crl.der"));
            fail("CRL read without a licence");
        } catch (SecurityException e) {
            Refusals.assertLicenceRefusal(e);
        }
    }

    @Test
    public void aCertificateSetForChainsIsRefused() {
        try {
            new CertificateSet();
            fail("certificate set built without a licence");
        } catch (SecurityException e) {
            Refusals.assertLicenceRefusal(e);
        }
    }

    @Test
    public void openingAPkcs7MessageIsRefused() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = X509JobsTest.class.getResourceAsStream("/store.p12")) {
            store.load(in, "changeit".toCharArray());
        }
        Certificate ca = store.getCertificate("ca");
        // The JDK encodes the one-certificate path as PKCS#7, so the input is well-formed and only
        // the refusal can stop the parse.
        byte[] pkcs7 = CertificateFactory.getInstance("X.509")
                .generateCertPath(Collections.singletonList(ca)).getEncoded("PKCS7");
        try {
            PKCS7Message.getInstance(pkcs7);
            fail("PKCS#7 message opened without a licence");
        } catch (Throwable e) {
            Refusals.assertLicenceRefusal(e);
        }
    }
}
