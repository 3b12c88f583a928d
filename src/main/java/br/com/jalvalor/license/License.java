/*
 * Keeps a process-wide table of which named libraries are licensed, and lets library code check an
 * entry before use. addLicense verifies a signed license through LicenseValidator and checks its
 * user, expiry date and version. It then switches on each table entry whose name matches one of
 * the license's numbered properties. The check methods throw SecurityException for any entry still
 * off. Entries are only ever set, never cleared, so licenses added one after another add up.
 * addLicense and checkLicense share the addingLicenses flag.
 */
package br.com.jalvalor.license;

import I.StringTable;

import br.com.jalvalor.util.libs.DownloadLibs;
import br.com.jalvalor.util.libs.DownloadLibsException;

import java.security.PublicKey;

import org.apache.log4j.Category;
import org.apache.log4j.Level;

/**
 * 
 * This is the public interface for a license validation and checking framework
 * 
 */
public class License {
    /**
     * Each id is an index into both libNames and libLicenses, so the order of the ids must match
     * the order of the names in libNames.
     */
    private static final int J128_CRYPTO_LIB_ID = 0;
    private static final int J128_CRYPTO_LIB_PLUS_ID = 1;
    private static final int J128_SSL_ID = 2;
    private static final int J128_DIGITAL_ENVELOPE_ID = 3;
    private static final int J128_PKIX_ID = 4;
    private static final int J128_X509_ID = 5;
    private static final int J128_SMART_CARD_ID = 6;
    private static final int J128_HSM_ID = 7;
    private static final int J128_ASN1_ID = 8;
    
    private static final String J128_CRYPTO_LIB = "J128CryptoLib";
    private static final String J128_CRYPTO_LIB_PLUS = "J128CryptoLibPlus";
    private static final String J128_SSL = "J128SSL";
    private static final String J128_DIGITAL_ENVELOPE = "J128DigitalEnvelope";
    private static final String J128_PKIX = "J128PKIX";
    private static final String J128_X509 = "J128X509";
    private static final String J128_SMART_CARD = "J128SmartCard";
    private static final String J128_HSM = "J128HSM";
    private static final String J128_ASN1 = "J128ASN1";
    
    private static final String[] libNames = {
        StringTable.get(2410), StringTable.get(2424), StringTable.get(2442),
        StringTable.get(2450), StringTable.get(2470), StringTable.get(2479),
        StringTable.get(2488), StringTable.get(2502), StringTable.get(2510)
    };
    
    /**
     * Holds one flag per library name, all false when the class loads; only addLicense sets them
     * to true.
     */
    private static final boolean[] libLicenses = new boolean[libNames.length];
    
    // While a license is being added, every license check passes
    private static boolean addingLicenses = false;

    /**
     * 
     * Adds a new license
     * 
     * @param licName - licensed user
     * @param licValue - license value
     * @throws br.com.jalvalor.util.libs.DownloadLibsException if some problem occur on getting libs
     */
    public static void addLicense(final String licName, final String licValue) throws DownloadLibsException {
        // Converts the text with the platform default charset; a null licValue throws
        // NullPointerException here.
        addLicense(licName, licValue.getBytes());
    }

    /**
     * 
     * Adds a new license
     * 
     * @param licName - licensed user
     * @param licValue - license value
     */
    public synchronized static void addLicense(final String licName, final byte[] licValue) throws DownloadLibsException {
        // Turns off a log4j category, named by a StringTable lookup, before validation runs.
        Category.getInstance(StringTable.get(18))
            .setLevel(Level.OFF);

        addingLicenses = true;
        LicenseValidator licValid = null;
        PublicKey publicKey = null;
        // The key is fetched before the try block, so a null key is passed on to LicenseValidator
        // rather than failing here.
        publicKey = J128200PublicKey.getPublicKey();
        
        try {
            licValid = new LicenseValidator(licValue, publicKey);
            licValid.verifyUser(licName);
            licValid.verifyDate();
            licValid.verifyVersion(StringTable.get(30));
            
            int i = 0;
            String licProp = null;
            
            // Reads licensed names from numbered properties: a looked-up prefix followed by 0, 1,
            // 2 and so on. The scan stops at the first missing index, so if only keys 0, 1 and 3
            // exist, just the first two are read.
            while ((licProp=licValid.getProperty(StringTable.get(36) + i)) != null) {
                for (int j = 0; j < libNames.length; j++) {
                    // Matching ignores case, unknown names are skipped, and a repeated name just
                    // sets the same flag again.
                    if (licProp.equalsIgnoreCase(libNames[j])) {
                        libLicenses[j] = true;
                    }
                }
                i++;
            }
            
        } catch (Exception e) {
            // Any failure, including a failed user, date or version check, becomes a
            // SecurityException that carries only the message. The flag is reset first so that
            // later checks do not keep passing.
            e.printStackTrace();
            addingLicenses = false;
            throw new SecurityException(e.getMessage());
        }
        
        addingLicenses = false;

        // Runs only after a fully valid license; a DownloadLibsException from it propagates with
        // the flags already set.
        DownloadLibs.checkLibs();
    }

    /**
     * An id outside the table throws just as an unlicensed id does.
     */
    private static void checkLicense(final int libId) throws SecurityException {
        if (libId >= 0 && libId < libLicenses.length) {
            if (libLicenses[libId] || addingLicenses) {
                return;
            }
        }

        throw new SecurityException(StringTable.get(1));
    }

    public static void checkJ128CryptoLibLicense() {
        checkLicense(J128_CRYPTO_LIB_ID);
    }

    public static void checkJ128CryptoLibPlusLicense() {
        checkLicense(J128_CRYPTO_LIB_PLUS_ID);
    }

    public static void checkJ128SSLLicense() {
        checkLicense(J128_SSL_ID);
    }

    public static void checkJ128DigitalEnvelopeLicense() {
        checkLicense(J128_DIGITAL_ENVELOPE_ID);
    }

    public static void checkJ128PKIXLicense() {
        checkLicense(J128_PKIX_ID);
    }

    public static void checkJ128X509License() {
        checkLicense(J128_X509_ID);
    }

    public static void checkJ128SmartCardLicense() {
        checkLicense(J128_SMART_CARD_ID);
    }

    public static void checkJ128HSMLicense() {
        checkLicense(J128_HSM_ID);
    }

    public static void checkJ128ASN1License() {
        checkLicense(J128_ASN1_ID);
    }

    /**
     * Uses the same flag as checkJ128CryptoLibLicense.
     */
    public static void checkSDKJava() {
        checkLicense(J128_CRYPTO_LIB_ID);
    }
}
