package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * A class that represents the format of date/time attributes.
 * Objects of this class are immutable, so only one object of this class
 * is needed for each format.
 **/
class TimeAttributeFormat extends AttributeFormat implements Serializable {

    /**
     * One shared instance serves every date/time attribute.
     */
    static final TimeAttributeFormat FORMAT =
            new TimeAttributeFormat();


    private TimeAttributeFormat() {
        super(StringTable.get(-17667));
    }

    /**
     * Pads with leading zeros, then keeps only the leftmost size characters. For example, ("7", 2)
     * gives "07" and ("12345", 4) gives "1234".
     */
    private static String format(String input, int size) {
        StringBuffer sb = new StringBuffer(size);
        sb.append(input);

        while (sb.length() < size) {
            sb.insert(0, '0');
        }

        if (sb.length() > size) {
            sb.setLength(size);
        }

        return sb.toString();
    }


    /**
     * @inheritDoc
     **/
    public byte[] encodeAttribute(Object o, LocalEncoder enc) {
        if (o instanceof Date) {

            // Uses the default time zone. decodeAttribute does too, so a round trip gives the same
            // fields only in the same zone.
            Calendar c = new GregorianCalendar();

            c.setTime((Date) o);

            // The format is YYYYMMDDHHMMSS, so we add leading zeroes
            // as necessary
            String day = format(c.get(Calendar.DAY_OF_MONTH) + "", 2);
            // Calendar months start at 0, so March (2) is written as "03".
            String month = format((c.get(Calendar.MONTH) + 1) + "", 2);
            String year = format(c.get(Calendar.YEAR) + "", 4);
            String hour = format(c.get(Calendar.HOUR_OF_DAY) + "", 2);
            String minute = format(c.get(Calendar.MINUTE) + "", 2);
            String second = format(c.get(Calendar.SECOND) + "", 2);

            // The fixed suffix follows the 14 digits. decodeAttribute reads only the first 14
            // characters. getBytes uses the platform default charset.
            return (year + month + day + hour +
                    minute + second + StringTable.get(-17670)).
                    getBytes();
        } else
            return (byte[]) o;
    }


    /**
     * @inheritDoc
     **/
    public Object decodeAttribute(byte[] input, LocalEncoder enc) {
        // Input shorter than 14 characters throws StringIndexOutOfBoundsException. Non-digit
        // fields throw NumberFormatException.
        String s = new String(input);

        String year = s.substring(0, 4);
        String month = s.substring(4, 6);
        String day = s.substring(6, 8);
        String hour = s.substring(8, 10);
        String minute = s.substring(10, 12);
        String second = s.substring(12, 14);

        // The calendar starts at the current time, and the millisecond field is set to zero
        // below, so the result does not depend on the current milliseconds.
        Calendar c = new GregorianCalendar();

        c.set(Calendar.YEAR, Integer.parseInt(year));

        // Calendar counts months starting from 0
        c.set(Calendar.MONTH, Integer.parseInt(month) - 1);
        c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hour));
        c.set(Calendar.MINUTE, Integer.parseInt(minute));
        c.set(Calendar.SECOND, Integer.parseInt(second));
        c.set(Calendar.MILLISECOND, 0);

        return c.getTime();
    }
}
