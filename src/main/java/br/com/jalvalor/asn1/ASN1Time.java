package br.com.jalvalor.asn1;

import java.util.Date;

/**
 * <p>Description: All ASN.1 objects for time (UTCTime and GeneralizedTime)
 * must implement this interface.</p>
 */
public interface ASN1Time
{
	/**
	 * Retrieves the date value from the ASN1Time object.
	 * @return The date value.
	 */
	public Date getTime();

	/**
	 * Sets the date value in the ASN1Time object.
	 * @param date The new date value.
	 */
	public void setTime(Date date);
}
