/*
 * Decodes a Base64 license blob, verifies its signature against a given public key and exposes the
 * signed content as Properties. The constructor does all parsing and verification, so any instance
 * that exists holds verified properties. The getters and verify methods then read single keys, and
 * the verify methods throw InvalidPropertyException on a mismatch. Property key names and special
 * values come from StringTable lookups.
 */
package br.com.jalvalor.license;

import I.StringTable;

import br.com.jalvalor.jca.CryptoFactory;
import br.com.jalvalor.misc.Base64;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.PublicKey;
import java.security.Signature;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.Properties;

public class LicenseValidator {

    final static SimpleDateFormat sdf = new SimpleDateFormat(StringTable.get(2178));
    final static String PROPERTY_NAME = "name";
    final static String PROPERTY_USER = "user";
    final static String PROPERTY_VERSION = "version";
    final static String PROPERTY_DATE = "date";
    final static String VALUE_UNLIMITED = "unlimited";
    private Properties properties;

    /**
     * After Base64 decoding, the data is a 4-byte big-endian length, that many license bytes, a
     * second 4-byte length and that many signature bytes. Example: with 128 decoded bytes and a
     * first length of 60, 64 bytes remain after it, and the second length must be exactly 60.
     */
    public LicenseValidator(final byte[] licData, final PublicKey publicKey) throws InvalidLicenseException {

        byte licBase64Decoded[] = Base64.base64Decode(licData);

        DataInputStream in = new DataInputStream(new ByteArrayInputStream(licBase64Decoded));
        byte[] licArray = (byte[]) null;

        try {
            byte[] publicKeyAsArray = null;
            int licArrayLen = in.readInt();
            // The first length must be positive and must fit in what remains; in.available() is
            // exact here because the stream wraps a byte array.
            if (licArrayLen <= 0 || licArrayLen > in.available()) {
                throw new InvalidLicenseException(StringTable.get(303));
            } else {
                licArray = new byte[licArrayLen];
                in.readFully(licArray);
            }

            licArrayLen = in.readInt();

            // Requiring the second length to equal the remainder rejects any trailing bytes after
            // the signature.
            if (licArrayLen <= 0 || licArrayLen != in.available()) {
                throw new InvalidLicenseException(StringTable.get(332));
            } else {
                publicKeyAsArray = new byte[licArrayLen];
                in.readFully(publicKeyAsArray);
            }

            Signature sig = CryptoFactory.getFactory().createSignature(StringTable.get(350));
            sig.initVerify(publicKey);

            // Only the license bytes are signed; despite its name, publicKeyAsArray holds the
            // signature bytes checked here.
            sig.update(licArray);

            boolean isSigned = sig.verify(publicKeyAsArray);
            if (!isSigned) {
                throw new InvalidLicenseException(StringTable.get(362));
            }
        } catch (IOException e) {
            e.printStackTrace();

            throw new InvalidLicenseException(StringTable.get(374));
        } catch (GeneralSecurityException e) {
            e.printStackTrace();

            throw new InvalidLicenseException(StringTable.get(396));
        }

        try {
            this.properties = new Properties();
            // Parses the signed bytes as a Java properties file; loading from an InputStream reads
            // them as ISO-8859-1.
            this.properties.load(new ByteArrayInputStream(licArray));
        } catch (IOException e) {
            e.printStackTrace();

            throw new InvalidLicenseException(StringTable.get(420));
        }

    }

    public Enumeration getPropertyParams() {
        return this.properties.keys();
    }

    public String getProperty(final String property) {
        return this.properties.getProperty(property);
    }

    public void verifyProperty(final String property, final String param) throws InvalidPropertyException {
        String paramV = this.properties.getProperty(property);

        // A missing property and a case-insensitive mismatch both throw.
        if (paramV != null && paramV.equalsIgnoreCase(param)) {
            return;
        }
        throw new InvalidPropertyException(StringTable.get(282) + property + StringTable.get(292));
    }

    public String getName() {
        return this.properties.getProperty(StringTable.get(277));
    }

    public void verifyName(final String param) throws InvalidPropertyException {
        verifyProperty(StringTable.get(277), param);
    }

    public String getUser() {
        return this.properties.getProperty(StringTable.get(272));
    }

    public void verifyUser(final String param) throws InvalidPropertyException {
        verifyProperty(StringTable.get(272), param);
    }

    public String getVersion() {
        return this.properties.getProperty(StringTable.get(248));
    }

    public void verifyVersion(final String param) throws InvalidPropertyException {
        String paramV = this.properties.getProperty(StringTable.get(248));

        // Passes when the stored version equals the looked-up special value, ignoring case, or
        // when param starts with the stored version. For example, a stored 2 accepts 2.0.1, but a
        // stored 2.1 rejects 2.0. The prefix test is case-sensitive.
        if (paramV != null && (paramV.equalsIgnoreCase(StringTable.get(238)) || param.startsWith(paramV))) {
            return;
        }
        throw new InvalidPropertyException(StringTable.get(256));
    }

    public Date getDate() {
        String dateA = this.properties.getProperty(StringTable.get(220));
        Date date = null;

        if (dateA != null) {
            try {
                // Unparseable text yields null rather than an exception.
                date = sdf.parse(dateA);
            } catch (ParseException e) {
            }
        }
        return date;
    }

    public void verifyDate() throws InvalidPropertyException {
        verifyDate(new java.util.Date());
    }

    /**
     * A missing date throws, and the special value skips the expiry test.
     */
    public void verifyDate(final java.util.Date currentDate) throws InvalidPropertyException {
        String dateA = this.properties.getProperty(StringTable.get(220));

        if (dateA == null) {
            throw new InvalidPropertyException(StringTable.get(225));
        } else if (dateA.equalsIgnoreCase(StringTable.get(238))) {
            return;
        }
        java.util.Date date = this.getDate();

        // Date.after is strict, so a license stays valid through the exact instant parsed; an
        // unparseable date is treated like an expired one.
        if (date == null || currentDate.after(date)) {
            throw new InvalidPropertyException(StringTable.get(225));
        }
    }
}
