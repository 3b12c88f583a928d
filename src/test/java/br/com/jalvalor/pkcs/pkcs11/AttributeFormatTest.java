/*
 * Runs values through the encode and decode of the AttributeFormat constants and checks the bytes
 * and the values that come back. A hand-written LocalEncoder stands where a token's native encoder
 * would be.
 */
package br.com.jalvalor.pkcs.pkcs11;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import org.junit.Test;

/**
 * How attribute values are turned into the token's bytes and back.
 */
public class AttributeFormatTest {

    /** CK_ULONG as 8 big-endian bytes, CK_BBOOL as one byte, CK_DATE as "YYYYMMDD". */
    private static final LocalEncoder ENCODER = new LocalEncoder() {
        public byte[] encodeULong(long ul) { return ByteBuffer.allocate(8).putLong(ul).array(); }
        public long decodeULong(byte[] b) { return ByteBuffer.wrap(b).getLong(); }
        public byte[] encodeBool(boolean b) { return new byte[] { (byte) (b ? 1 : 0) }; }
        // Reads only the first byte; any nonzero value is true.
        public boolean decodeBool(byte[] b) { return b[0] != 0; }
        public byte[] encodeDate(String year, String month, String day) { return (year + month + day).getBytes(); }
        public String[] decodeDate(byte[] d) {
            String s = new String(d);
            // Expects at least eight characters; shorter input throws from substring.
            return new String[] { s.substring(0, 4), s.substring(4, 6), s.substring(6, 8) };
        }
    };

    @Test
    public void numbersAndFlagsGoThroughTheLocalEncoder() {
        // ULONG takes an Integer but must give back a Long, because a Long never equals an
        // Integer.
        assertEquals(Long.valueOf(300), AttributeFormat.ULONG.decodeAttribute(AttributeFormat.ULONG.encodeAttribute(Integer.valueOf(300), ENCODER), ENCODER));
        assertEquals(Boolean.TRUE, AttributeFormat.BBOOL.decodeAttribute(AttributeFormat.BBOOL.encodeAttribute(Boolean.TRUE, ENCODER), ENCODER));
    }

    @Test
    public void bigIntegersAreUnsignedWithoutTheSignByte() {
        // BigInteger's own bytes for 255 would carry a leading sign byte; the format keeps only
        // the magnitude.
        assertArrayEquals(new byte[] { (byte) 0xff }, AttributeFormat.BIG_INTEGER.encodeAttribute(BigInteger.valueOf(255), ENCODER));
        // Zero encodes as one zero byte, not an empty array.
        assertArrayEquals(new byte[] { 0 }, AttributeFormat.BIG_INTEGER.encodeAttribute(BigInteger.ZERO, ENCODER));
        // 0xff reads back as 255, not -1, so decoding is unsigned.
        assertEquals(BigInteger.valueOf(255), AttributeFormat.BIG_INTEGER.decodeAttribute(new byte[] { (byte) 0xff }, ENCODER));
    }

    @Test
    public void datesAreWrittenYearFirst() {
        Date date = new GregorianCalendar(2026, Calendar.MARCH, 7).getTime();
        byte[] encoded = AttributeFormat.DATE.encodeAttribute(date, ENCODER);
        // Year, month and day are written as 4, 2 and 2 digits; the month is written 03 although
        // Calendar.MARCH is 2.
        assertEquals("20260307", new String(encoded));
        Calendar back = new GregorianCalendar();
        back.setTime((Date) AttributeFormat.DATE.decodeAttribute(encoded, ENCODER));
        assertEquals(2026, back.get(Calendar.YEAR));
        assertEquals(Calendar.MARCH, back.get(Calendar.MONTH));
        assertEquals(7, back.get(Calendar.DAY_OF_MONTH));
    }

    @Test
    public void timesRoundTripToTheSecond() {
        Date time = new GregorianCalendar(2026, Calendar.DECEMBER, 17, 3, 4, 5).getTime();
        Date back = (Date) AttributeFormat.TIME.decodeAttribute(AttributeFormat.TIME.encodeAttribute(time, ENCODER), ENCODER);
        // Both sides are cut to whole seconds by integer division, so sub-second parts need not
        // survive.
        assertEquals(time.getTime() / 1000, back.getTime() / 1000);
    }

    @Test
    public void stringsAreTrimmedWhenRead() {
        // Trailing blanks are dropped on decoding.
        assertEquals("label", AttributeFormat.STRING.decodeAttribute("label  ".getBytes(), ENCODER));
    }
}
