/*
 * Converts attribute values between java.util.Date and the byte form handled by a LocalEncoder's
 * encodeDate and decodeDate, using zero-padded year, month and day strings. FORMAT is the single
 * instance, since the constructor is private.
 */
package br.com.jalvalor.pkcs.pkcs11;

import I.StringTable;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

class DateAttributeFormat extends AttributeFormat implements Serializable {

    static final DateAttributeFormat FORMAT = new DateAttributeFormat();

    private DateAttributeFormat() {
        super(StringTable.get(-17662));
    }

    /**
     * Left-pads with '0' up to length and cuts longer input from the end: "7" with length 2 gives
     * "07", and "98765" with length 4 gives "9876".
     */
    private static String format(String s, int length) {
        StringBuffer str = new StringBuffer(length);
        str.append(s);
        while (str.length() < length) {
            str.insert(0, '0');
        }
        if (str.length() > length) {
            str.setLength(length);
        }
        return str.toString();
    }

    public byte[] encodeAttribute(Object data, LocalEncoder encoder) {
        if (data instanceof Date) {
            Calendar c = new GregorianCalendar();
            c.setTime((Date) data);
            // Calendar.MONTH counts from zero, hence the +1. A non-Date value is cast to byte[]
            // and returned as already encoded.
            return encoder.encodeDate(format("" + c.get(Calendar.YEAR), 4), format("" + (c.get(Calendar.MONTH) + 1), 2),
                    format("" + c.get(Calendar.DAY_OF_MONTH), 2));
        } else {
            return (byte[]) data;
        }
    }

    public Object decodeAttribute(byte[] data, LocalEncoder encoder) {
        // decodeDate's result is read year first, the order given to encodeDate.
        String[] dateParts = encoder.decodeDate(data);
        String day = dateParts[2];
        String month = dateParts[1];
        String year = dateParts[0];

        // The calendar starts at the current moment, so the result keeps the current time of day.
        // It is lenient, so month "13" rolls into the next year. Only a NumberFormatException is
        // caught, and it yields the current date and time.
        try {
            Calendar c = new GregorianCalendar();
            c.set(Calendar.DAY_OF_MONTH, Integer.parseInt(day));
            c.set(Calendar.MONTH, Integer.parseInt(month) - 1);
            c.set(Calendar.YEAR, Integer.parseInt(year));
            return c.getTime();
        } catch (NumberFormatException e) {
            return new Date();
        }
    }
}
