/*
 * Adds and removes padding in which every pad byte holds the pad length, checking every pad byte
 * on removal.
 */
package br.com.jalvalor.pkcs.pkcs11.provider.buffer;

import I.StringTable;

import br.com.jalvalor.misc.Tools;

import org.apache.log4j.Category;

public class PKCSPadStrategy implements PaddingStrategy {

    private static final Category cat = Category.getInstance(StringTable.get(76294));

    public PKCSPadStrategy() {
    }

    /**
     * Fills b[offset+extra] through b[offset+start-1] with the count start-extra. For example,
     * extra 13 and start 16 write three bytes of 3.
     */
    public void fillPadding(byte[] b, int offset, int extra, int start) {
        byte bt = (byte) (start - extra);
        for (int i = extra; i < start; i++) {
            b[offset + i] = bt;
        }
        cat.debug(StringTable.get(76274) + Tools.toHex(b, offset, start));
    }

    public int removePadding(byte[] b, int offset, int len)
            throws PaddingException {
        cat.info(StringTable.get(76230) + len);
        // Example: len 16 ending in three 0x03 bytes gives pad 3 and returns 13. A pad of zero, or
        // one larger than len, is rejected.
        int pad = ((int) b[offset + len - 1]) & 0xff;
        if (pad == 0 || pad > len) {
            throw new PaddingException(StringTable.get(76253));
        }

        // vamos validar...
        int p = offset + len - pad;
        for (int i = 0; i < pad; i++) {
            if ((b[p + i] & 0xff) != pad) {
                throw new PaddingException(StringTable.get(76253));
            }
        }

        return len - pad;
    }

}
