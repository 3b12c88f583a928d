/*
 * Holds a UTC time as six integer fields with a two-digit year, and converts it to and from
 * java.util.Date through one shared GregorianCalendar. It encodes and decodes the fields as the
 * printable text YYMMDDhhmmssZ. setTime and the setters fill the fields, and encodeContent writes
 * them at fixed two-digit widths after recalculateContentSize sets the length to 13. decodeContent
 * parses them back from fixed offsets. getYear and toString expand the stored year with a pivot at
 * 50, so only years 1950 to 2049 read back unchanged.
 */
package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

import org.apache.log4j.Category;

/**
 * Representation of ASN.1 Universal Time.
 */
public class ASN1UTCTime extends ASN1Object implements ASN1Time {

    private static final Category cat = Category.getInstance(ASN1UTCTime.class.getName());

    /**
     * Plain calendar numbers: year keeps only its last two digits, month counts from 1 and hour
     * from 0 to 23.
     */
    private int year, month, day, hour, minute, second;

    /**
     * setTime and getTime both reuse and overwrite this calendar, so the lasting state is the
     * numeric fields, not the calendar.
     */
    private Calendar calendar = new GregorianCalendar(
            TimeZone.getTimeZone(StringTable.get(17117)), Locale.getDefault());

    /**
     * ASN1UTCTime constructor
     */
    public ASN1UTCTime() {
        super(ASN1Constants.UTCTIME_TAG, false);
        License.checkJ128ASN1License();

        // Every field starts at zero until setTime, the setters or decodeContent fill it.
        second = 0;
        minute = 0;
        hour = 0;
        day = 0;
        month = 0;
        year = 0;
    }

    /**
     * ASN1UTCTime constructor
     * 
     * @param d
     *            the Date to represent
     */
    public ASN1UTCTime(Date d) {
        super(ASN1Constants.UTCTIME_TAG, false);
        License.checkJ128ASN1License();

        setTime(d);
    }

    // ASN1Object
    protected void recalculateContentSize(Encoder encoder) {
        // The length is always 13 characters: six two-digit fields plus the trailing 'Z'.
        set_ContentSize(13);
    }

    /**
     * Writes val as exactly two digits, so 7 becomes "07" and 42 stays "42"; this keeps every
     * field at the offsets decodeContent reads.
     */
    private void appendFixedField2(StringBuffer buf, int val) {
        if (val < 10) {
            buf.append(0);
            buf.append(val);
        } else if (val < 100) {
            buf.append(val);
        }
    }

    protected void encodeContent(Encoder encoder) throws EncodingException {
        StringBuffer buf = new StringBuffer(get_ContentSize());

        // The modulo repeats the two-digit rule that setYear and setTime already keep.
        appendFixedField2(buf, year % 100);
        appendFixedField2(buf, month);
        appendFixedField2(buf, day);
        appendFixedField2(buf, hour);
        appendFixedField2(buf, minute);
        appendFixedField2(buf, second);
        // The 'Z' marks the value as UTC and is the thirteenth character counted by
        // recalculateContentSize.
        buf.append('Z');

        encoder.encodePrintableStringContent(buf.toString());
    }

    protected void decodeContent(Decoder decoder, int length)
            throws DecodingException {
        // YYMMDDhhmm
        String v = decoder.decodePrintableStringContent(length);

        // Fixed offsets: YYMMDDhhmm sit in the first ten characters. Shorter input or a non-digit
        // throws DecodingException.
        try {
            year = Integer.parseInt(v.substring(0, 2));
            month = Integer.parseInt(v.substring(2, 4));
            day = Integer.parseInt(v.substring(4, 6));

            hour = Integer.parseInt(v.substring(6, 8));
            minute = Integer.parseInt(v.substring(8, 10));

            // Seconds are read only when more than 12 characters arrive, as in the 13-character
            // "YYMMDDhhmmssZ"; the 11-character "YYMMDDhhmmZ" leaves second at 0.
            if (v.length() > 12) {
                second = Integer.parseInt(v.substring(10, 12));
            } else {
                second = 0;
            }
        } catch (RuntimeException e) {
            // Parse and substring errors are rethrown with the decoder position, so callers see a
            // DecodingException rather than a runtime error.
            throw new DecodingException(e.getMessage(), decoder.getPosition(), e);
        }

        // The debug output calls getTime, which also resets the shared calendar.
        if (cat.isDebugEnabled())
            cat.debug(new StringBuffer(StringTable.get(20811)).append(v)
                    .append(StringTable.get(20821)).append(year).append(StringTable.get(20834)).append(
                            month).append(StringTable.get(20843)).append(day).append(
                            StringTable.get(20850)).append(hour).append(StringTable.get(20858)).append(
                            minute).append(StringTable.get(20868)).append(second).append(
                            StringTable.get(20881)).append(getTime()).toString());
    }

    // ASN1Time
    /**
     * Sets the date and time that this object will represent.
     * 
     * @param d
     *            the Date to represent
     */
    public void setTime(Date d) {
        // The calendar converts the instant into its own time zone before the fields are read.
        calendar.setTime(d);
        year = calendar.get(Calendar.YEAR);

        year = year % 100; // two-digit year
        // Calendar.MONTH counts from 0, so March, reported as 2, is stored as 3.
        month = calendar.get(Calendar.MONTH) - Calendar.JANUARY + 1;
        day = calendar.get(Calendar.DAY_OF_MONTH);
        hour = calendar.get(Calendar.HOUR_OF_DAY);
        minute = calendar.get(Calendar.MINUTE);
        second = calendar.get(Calendar.SECOND);
    }

    /**
     * Gets the date and time that this object represents.
     * 
     * @return a Date object representing the time
     */
    public Date getTime() {
        // Clearing first drops the milliseconds and any field left by an earlier setTime, so the
        // result holds only the six stored fields and zero milliseconds.
        calendar.clear();

        // getYear expands the stored year, so 24 becomes 2024 and 87 becomes 1987.
        calendar.set(Calendar.YEAR, getYear());
        // This undoes the month conversion in setTime: a stored 3 becomes Calendar index 2.
        calendar.set(Calendar.MONTH, month - 1 + Calendar.JANUARY);
        calendar.set(Calendar.DAY_OF_MONTH, day);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, second);

        return calendar.getTime();
    }

    // Two-digit years from 50 on map to 19xx, below 50 to 20xx.
    public int getYear() {
        return (year >= 50 ? 1900 + year : 2000 + year);
    }

    public int getMonth() {
        return month;
    }

    public int getDay() {
        return day;
    }

    public int getHour() {
        return hour;
    }

    public int getMinute() {
        return minute;
    }

    public int getSecond() {
        return second;
    }

    public void setYear(int year) {
        // Keeps only the last two digits, so 2031 and 1931 are both stored as 31, and getYear
        // reads either back as 2031.
        this.year = year % 100;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setHour(int hour) {
        this.hour = hour;
    }

    public void setMinute(int minute) {
        this.minute = minute;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void toString(String tab, StringBuffer s) {
        // Same pivot at 50 as getYear, applied to the raw two-digit field.
        int y = 0;
        if (year >= 50)
            y = 1900 + year;
        else
            y = 2000 + year;

        // Unlike encodeContent, the values are appended without padding, so month 3 prints as 3.
        s.append(new StringBuffer(String.valueOf(y)).append(StringTable.get(1586)).append(month)
                .append(StringTable.get(1586)).append(day).append(StringTable.get(2567)).append(hour).append(StringTable.get(5417))
                .append(minute).append(StringTable.get(5417)).append(second).toString());
    }

}
