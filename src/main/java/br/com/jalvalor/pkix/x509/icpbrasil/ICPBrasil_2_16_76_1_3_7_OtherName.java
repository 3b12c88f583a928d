/*
 * Holds one CEI number as an X.509 otherName value. The value is stored both as a normalised
 * string and as a lazily built OCTET STRING encoding. setCEI and decode clean their input with
 * Validadores.removeSeparators and ICPBrasil_2_16_76_1_3_1_OtherName.removeLeadingZeros. getValue
 * passes the string through completeWithZeros with width CEI_MAX_LENGTH before encoding, and
 * caches the bytes until setCEI clears them. Equality compares those encodings, while the hash
 * uses the stored string. register() resolves a class by name once, caches it in a static field,
 * and records it with X509OtherName.registerOtherName under a type identifier.
 */
package br.com.jalvalor.pkix.x509.icpbrasil;

import I.StringTable;

import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.ASN1PrintableString;
import br.com.jalvalor.asn1.ASN1UTF8String;
import br.com.jalvalor.asn1.DecodingException;
import br.com.jalvalor.pkix.x509.X509Exception;
import br.com.jalvalor.pkix.x509.imp.X509OtherName;

import java.util.Arrays;

public class ICPBrasil_2_16_76_1_3_7_OtherName extends X509OtherName implements Cloneable {

    public static final String OID = "2.16.76.1.3.7";

    /**
     * This is the upper bound on the CEI length after cleaning, checked in both setCEI and decode.
     * It is also the width passed to completeWithZeros when encoding.
     */
    public static final int CEI_MAX_LENGTH = 12;

    private String cei;

    /**
     * Cached encoding returned by getValue; null means it must be rebuilt. setCEI resets it, and
     * clone hands the same array to the copy.
     */
    private byte[] encoded;

    /**
     * Class looked up by register() on its first call and reused on later calls.
     */
    static Class cachedClass;

    public ICPBrasil_2_16_76_1_3_7_OtherName() {
        super(StringTable.get(90079));
    }

    /**
     * Builds the instance from encoded bytes; any decoding failure propagates as X509Exception.
     */
    public ICPBrasil_2_16_76_1_3_7_OtherName(final byte[] bytes) throws X509Exception {
        super(StringTable.get(90079));
        decode(bytes);
    }

    /**
     * Null clears the CEI. Otherwise separators are stripped and the length is checked; a value
     * over twelve characters throws IllegalArgumentException before any field changes, so the old
     * CEI and cache stay intact.
     */
    public void setCEI(final String aValue) {
        if (aValue == null) {
            cei = aValue;
        } else {
            final String currentCei = Validadores.removeSeparators(aValue);
            if (currentCei.length() > CEI_MAX_LENGTH) {
                throw new IllegalArgumentException(StringTable.get(90705));
            }
            cei = ICPBrasil_2_16_76_1_3_1_OtherName.removeLeadingZeros(currentCei);
        }
        // Drops the cached encoding so the next getValue reflects the new CEI.
        encoded = null;
    }

    public String getCEI() {
        return cei;
    }

    /**
     * Returns the cached array itself, not a copy, so a caller that changes it also changes what
     * later calls return.
     */
    public byte[] getValue() {
        if (encoded != null) {
            return encoded;
        }
        final String currentCei = ICPBrasil_2_16_76_1_3_1_OtherName.completeWithZeros(cei, CEI_MAX_LENGTH, true);
        final ASN1OctetString octeString = new ASN1OctetString((currentCei).getBytes());
        // If encoding throws, the exception is swallowed and encoded stays null, so null is
        // returned and the next call tries again.
        try {
            encoded = octeString.getBytes();
        } catch (final Exception e) {
            // Do nothing
        }
        return encoded;
    }

    protected boolean equalsOtherName(final X509OtherName anObject) {
        if (anObject instanceof ICPBrasil_2_16_76_1_3_7_OtherName) {
            final ICPBrasil_2_16_76_1_3_7_OtherName other = (ICPBrasil_2_16_76_1_3_7_OtherName) anObject;
            // Equality compares encoded bytes, so CEIs set from different spellings that normalise
            // to the same string compare equal.
            return Arrays.equals(getValue(), anObject.getValue());
        }
        return false;
    }

    /**
     * Hashes the stored normalised string; a null CEI hashes to 0.
     */
    protected int otherNameValueHashCode() {
        return cei == null ? 0 : cei.hashCode();
    }

    protected void otherNameValueToString(final StringBuffer buffer, final String indent) {
        String currentCei = null;
        // A null or empty CEI prints a fixed placeholder text instead of the value.
        if (cei == null || cei.length() <= 0) {
            currentCei = StringTable.get(90684);
        } else {
            currentCei = cei;
        }

        buffer.append(StringTable.get(2569) + indent + StringTable.get(90698)).append(currentCei).append(StringTable.get(2615));
    }

    /**
     * Tries OCTET STRING first, then UTF8String, then PrintableString, and the first that decodes
     * supplies the bytes. If all three fail, X509Exception is thrown. A result over twelve
     * characters is rejected before cei is replaced.
     */
    protected void decode(final byte[] bytes) throws X509Exception {
        byte[] decoded = null;

        final ASN1OctetString textBytes = new ASN1OctetString();
        try {
            textBytes.decode(bytes);
            decoded = textBytes.getByteArray();
        } catch (final Exception e) {
            final ASN1UTF8String textStr = new ASN1UTF8String();
            try {
                textStr.decode(bytes);
                decoded = textStr.getText().getBytes();
            } catch (final DecodingException e1) {
                final ASN1PrintableString textPrintable = new ASN1PrintableString();
                try {
                    textPrintable.decode(bytes);
                    decoded = textPrintable.getText().getBytes();
                } catch (final DecodingException e2) {
                    throw new X509Exception(StringTable.get(90159));
                }
            }
        }

        // Guards against a decoder that succeeds but yields no bytes.
        if (decoded == null) {
            throw new X509Exception(StringTable.get(90185));
        }

        // Uses the platform default charset, as getValue does when encoding.
        final String aCEI = new String(decoded);
        if (aCEI.length() > CEI_MAX_LENGTH) {
            throw new X509Exception(StringTable.get(90234));
        }

        cei = ICPBrasil_2_16_76_1_3_1_OtherName.removeLeadingZeros(aCEI);
    }

    /**
     * The copy shares the cached encoding array with this instance.
     */
    public Object clone() {
        final ICPBrasil_2_16_76_1_3_7_OtherName aClone = new ICPBrasil_2_16_76_1_3_7_OtherName();
        aClone.cei = cei;
        aClone.encoded = encoded;
        return aClone;
    }

    /**
     * Register into X509OtherName the ICPBrasil_2_16_76_1_3_7_OtherName class
     */
    public static void register() {
        // The type identifier and the class name both come from the string table. Repeated calls
        // re-register, but only the first call does the class lookup.
        String oid = StringTable.get(90079);

        Class c = cachedClass;
        if (c == null) {
            try {
                c = Class.forName(StringTable.get(90093));
            } catch (final ClassNotFoundException e) {
                // A missing class is rethrown as an Error rather than a checked exception.
                throw new NoClassDefFoundError(e.getMessage());
            }
            cachedClass = c;
        }

        X509OtherName.registerOtherName(oid, c);
    }

}
