/*
 * GeneralizedTime element kept as six integer fields rather than as a Date. setTime and getTime
 * convert through one shared calendar whose zone ID comes from StringTable. Encoding writes the
 * fields as digits ending in Z, and decoding parses them back. Month is kept 1-based throughout.
 */
package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

public class ASN1GeneralizedTime extends ASN1Object implements ASN1Time
{
	/**
	 * Reused by setTime and getTime; its state is overwritten on each call.
	 */
	private Calendar calendar;
	private int year;
	private int month;
	private int day;
	private int hour;
	private int minute;
	private int second;

	public ASN1GeneralizedTime()
	{
		super(ASN1Constants.GENERALIZED_TIME_TAG, false);

		// Check whether the license is valid
		License.checkJ128ASN1License();

		this.calendar = new GregorianCalendar(
		  TimeZone.getTimeZone(I.StringTable.get(17117)),
		  Locale.getDefault());

		this.second = this.minute = this.hour =
		  this.day = this.month = this.year = 0;
	}

	public ASN1GeneralizedTime(Date date)
	{
		this();

		// Check whether the license is valid
		License.checkJ128ASN1License();

		this.setTime(date);
	}

	protected void recalculateContentSize(Encoder encodeTarget)
	{
		// The fixed size assumes a four-digit year and two digits for each other field.
		set_ContentSize(15); // 14 digits + 1 Z
	}

	/**
	 * Pads one-digit values with a leading zero, so 7 becomes 07; values of 100 and above append
	 * nothing.
	 */
	private void appendFixedField2(StringBuffer buf, int value)
	{
		if(value < 10)
		{
			buf.append(0);
			buf.append(value);
		}
		else if(value < 100)
		{
			buf.append(value);
		}
	}

	protected void encodeContent(Encoder encodeTarget)
	  throws EncodingException
	{
		String str;
		StringBuffer buf = new StringBuffer(get_ContentSize());
	
		// Fields follow in the order year, month, day, hour, minute, second, then Z; month 3
		// becomes 03, while hour 14 stays 14.
		buf.append(year);
		appendFixedField2(buf, month);
		appendFixedField2(buf, day);
		appendFixedField2(buf, hour);
		appendFixedField2(buf, minute);
		appendFixedField2(buf, second);
		buf.append('Z');
		str = buf.toString();

		// Written through the printable-string encoder, since the digits and the Z are plain
		// characters.
		encodeTarget.encodePrintableStringContent(str);
	}

	protected void decodeContent(Decoder decodeSource, int size)
	  throws DecodingException
	{
		// Only the first 14 characters are parsed, and anything after them is ignored. Shorter
		// input or a non-digit throws DecodingException.
		String str = decodeSource.decodePrintableStringContent(size);

		try
		{
			this.year   = Integer.parseInt(str.substring(0, 4));
			this.month  = Integer.parseInt(str.substring(4, 6));
			this.day    = Integer.parseInt(str.substring(6, 8));
			this.hour   = Integer.parseInt(str.substring(8, 10));
			this.minute = Integer.parseInt(str.substring(10, 12));
			this.second = Integer.parseInt(str.substring(12, 14));
		}
		catch(RuntimeException e)
		{
			throw new DecodingException(e.getMessage(), decodeSource.getPosition(), e);
		}
	}

	public void setTime(Date date)
	{
		calendar.setTime(date);

		this.year = calendar.get(Calendar.YEAR);
		// Calendar months count from JANUARY, so adding 1 gives 1 for January through 12 for
		// December.
		this.month = calendar.get(Calendar.MONTH) -
		  Calendar.JANUARY + 1;
		this.day = calendar.get(Calendar.DAY_OF_MONTH);
		this.hour = calendar.get(Calendar.HOUR_OF_DAY);
		this.minute = calendar.get(Calendar.MINUTE);
		this.second = calendar.get(Calendar.SECOND);
	}

	public Date getTime()
	{
		// Clearing first drops milliseconds and any fields left from earlier use, so only the six
		// fields shape the Date, read in the calendar's zone.
		calendar.clear();
		calendar.set(Calendar.YEAR, year);
		calendar.set(Calendar.MONTH, month - 1 + Calendar.JANUARY);
		calendar.set(Calendar.DAY_OF_MONTH, day);
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);

		return calendar.getTime();
	}

	public int getYear()
	{
		return year;
	}

	public int getMonth()
	{
		return month;
	}

	public int getDay()
	{
		return day;
	}

	public int getHour()
	{
		return hour;
	}

	public int getMinute()
	{
		return minute;
	}

	public int getSecond()
	{
		return second;
	}

	public void setYear(int year)
	{
		this.year = year;
	}

	public void setMonth(int month)
	{
		this.month = month;
	}

	public void setDay(int day)
	{
		this.day = day;
	}

	public void setHour(int hour)
	{
		this.hour = hour;
	}

	public void setMinute(int minute)
	{
		this.minute = minute;
	}

	public void setSecond(int second)
	{
		this.second = second;
	}

	public void toString(String indent, StringBuffer target)
	{
		// The readable form joins the fields with table strings and does not pad them.
		target.append(year).append(I.StringTable.get(1586)).append(month).append(I.StringTable.get(1586)).append(day).append(I.StringTable.get(2567)).append(hour).append(I.StringTable.get(5417)).append(minute).append(I.StringTable.get(5417)).append(second);
	}
} // End of ASN1GeneralizedTime
