package br.com.jalvalor.j128;

import static org.junit.Assert.fail;

import br.com.jalvalor.Refusals;
import br.com.jalvalor.pkix.x509.CRLRetriever;

import java.io.InputStream;
import java.security.KeyStore;
import java.security.cert.X509Certificate;

import org.junit.Test;

/**
 * The starts of the crypto and provider jobs that reach the licence check. (The providers
 * themselves stop earlier, on hidden class names; see the README.)
 */
public class ProvidersJobsTest {

    @Test
    public void j128AddLicenseIsRefused() throws Exception {
        try {
            License.addLicense("org", "x");
            fail("a licence was accepted");
        } catch (SecurityException e) {
            Refusals.assertLicenceRefusal(e);
        }
    }

    @Test
    public void crlRetrieverOnACertificateIsRefused() throws Exception {
        KeyStore store = KeyStore.getInstance("PKCS12");
        try (InputStream in = ProvidersJobsTest.class.getResourceAsStream("/store.p12")) {
            store.load(in, "changeit".toCharArray());
        }
        X509Certificate cert = (X509Certificate) store.getCertificate("ca");
        try {
            new CRLRetriever(cert);
            fail("CRLs retrieved without a licence");
        } catch (SecurityException e) {
            Refusals.assertLicenceRefusal(e);
        }
    }
}
