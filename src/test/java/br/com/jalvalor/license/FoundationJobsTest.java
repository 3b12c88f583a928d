/*
 * Starts foundation jobs the way their callers do and checks where each stops. Adding a licence
 * and reading an ASN.1 tag constant end in the licence refusal, while the properties tool prints
 * the installed security providers.
 */
package br.com.jalvalor.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import br.com.jalvalor.Refusals;
import br.com.jalvalor.asn1.ASN1Constants;
import br.com.jalvalor.misc.properties;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.Security;

import org.junit.Test;

/**
 * The foundation's jobs started as their users start them.
 */
public class FoundationJobsTest {

    @Test
    public void addLicenseIsRefused() throws Exception {
        try {
            License.addLicense("org", "x");
            fail("a licence was accepted");
        } catch (SecurityException expected) {
        }
    }

    @Test
    public void asn1TagsStopAtTheLicenceCheck() {
        try {
            // Reading the constant runs its class's static initializer, so the refusal arrives as
            // an Error, caught broadly here.
            Object tag = ASN1Constants.INTEGER_TAG;
            fail("ASN.1 tag created without a licence: " + tag);
        } catch (Error e) {
            Refusals.assertLicenceRefusal(e);
        }
    }

    @Test
    public void propertiesListsTheProviders() {
        PrintStream out = System.out;
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        // System.out is swapped for an autoflushing buffer and restored in finally, so a failure
        // cannot leave later tests writing into it.
        System.setOut(new PrintStream(buffer, true));
        try {
            properties.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        String text = buffer.toString();
        String first = Security.getProviders()[0].getName();
        // The first provider's name must follow the digit 1 directly, and no entry may print as
        // null.
        assertTrue(text.contains("1" + first));
        assertTrue(text.contains(Security.getProviders()[Security.getProviders().length - 1].getName()));
        assertEquals(-1, text.indexOf("null"));
    }
}
