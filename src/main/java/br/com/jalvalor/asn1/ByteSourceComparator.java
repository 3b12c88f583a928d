package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.util.Comparator;

import org.apache.log4j.Category;

/**
 * This class establishes an order relation between objects that implement
 * ByteSource, using the DER. For example, it is necessary to compare ByteSource
 * objects containing SET's elements to order them before encoding.
 * 
 * 
 */
public class ByteSourceComparator implements Comparator {

    private static final Category cat = Category
            .getInstance(ByteSourceComparator.class.getName());

    /**
     * Built once in the static initializer, so the license check runs when the class loads.
     */
    private static final ByteSourceComparator instance;

    /**
     * Returns the instance of the ByteSourceComparator. Singleton
     * 
     * @return a valid ByteSourceComparator
     */
    public static ByteSourceComparator getInstance() {
        return instance;
    }

    private ByteSourceComparator() {
        License.checkJ128ASN1License();
    }

    static {
        instance = new ByteSourceComparator();
    }

    /**
     * Compares two ByteSource objects
     * 
     * @param o1
     *            a ByteSource instance
     * @param o2
     *            a ByteSource instance
     */
    public int compare(Object o1, Object o2) {
        try {
            ByteSource bs1 = (ByteSource) o1, bs2 = (ByteSource) o2;
            // Fresh streams on each call, so comparing does not consume either source.
            ByteSourceStream bss1 = bs1.getReadStream(), bss2 = bs2
                    .getReadStream();
            int b1, b2;
            // Bytes are compared unsigned, since readByte gives 0..255, so 0x80 sorts after 0x7F.
            while ((bss1.available() > 0) && (bss2.available() > 0)) {
                b1 = bss1.readByte();
                b2 = bss2.readByte();
                if (b1 != b2) {
                    return b1 - b2;
                }
            }
            // When one source is a prefix of the other, the shorter sorts first: {01} comes before
            // {01 02}.
            if (bss1.available() > 0) {
                return 1;
            } else if (bss2.available() > 0) {
                return -1;
            }
            return 0;
        } catch (ByteSourceException e) {
            cat.error(StringTable.get(2789), e);
            throw new RuntimeException(new StringBuffer(
                    StringTable.get(2813)).append(e).toString());
        }
    }
}
