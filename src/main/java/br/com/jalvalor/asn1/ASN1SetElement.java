package br.com.jalvalor.asn1;

import I.StringTable;

import br.com.jalvalor.license.License;

import java.util.Arrays;
import java.util.Comparator;

/**
 * <p>Title: ASN1SetElement</p>
 * <p>Description: A class used to define a SET element, for use by ASN1Set.</p>
 */
public class ASN1SetElement
{
	private ASN1Object prototype;
	private boolean explicit;
	private Tag extraTag;
	private int index;
	private boolean optional;
	private boolean defaultValue;
	/**
	 * This is used only for sorting. It comes from the extra tag if there is one, otherwise from
	 * the prototype's minimum tag.
	 */
	private int tagNumber;

	public ASN1SetElement(ASN1Object prototype, boolean explicit,
		Tag extraTag, int index, boolean optional, boolean defaultValue)
	{
		License.checkJ128ASN1License();
		this.prototype = prototype;
		this.index = index;
		this.optional = optional;
		this.defaultValue = defaultValue;
		this.extraTag = extraTag;
		this.explicit = explicit;
		if (extraTag != null)
			tagNumber = extraTag.getTagNumber();
		else
			tagNumber = prototype.getMinimumTag().getTagNumber();
	}	

	public ASN1SetElement(ASN1Object prototype, int index, boolean optional,
			boolean defaultvalue)
	{
		// This form has no explicit flag and no extra tag.
		this(prototype, false, null, index, optional, defaultvalue);
		License.checkJ128ASN1License();
	}

	public int getTagNumber()
	{
		return tagNumber;
	}

	public ASN1Object getPrototype()
	{
		return prototype;
	}

	public int getIndex()
	{
		return index;
	}

	public boolean isOptional()
	{
		return optional;
	}
	
	public boolean isDefault() {
		return defaultValue;
	}
	
	public boolean isExplicit()
	{
		return explicit;
	}

	public boolean hasExtraTag()
	{
		if (extraTag == null)
			return false;
		else
			return true;
	}

	public Tag getExtraTag()
	{
		return extraTag;
	}

	/**
	 * Sorts an array of ASN1SetElement objects into an increasing tag-number
	 * sequence, as Sets within ASN.1 must be written in.
	 * @param elements An array of ASN1SetElement objects to be sorted.
	 */
	public static void sort(ASN1SetElement[] elements)
	{
		// Sorting is ascending by tag number. Arrays.sort on objects is stable, so elements with
		// equal numbers keep their relative order.
		Arrays.sort(elements,
			new Comparator()
			{
				public int compare(Object o1, Object o2)
				{
					ASN1SetElement e1;
					ASN1SetElement e2;
					
					e1 = (ASN1SetElement) o1;
					e2 = (ASN1SetElement) o2;
					
					return e1.tagNumber - e2.tagNumber;
				}
			}
			);
	}

	/**
	 * <p>Returns a String describing this ASN1SetElement.</p>
	 * @return A String describing this ASN1SetElement.
	 */
	public String toString()
	{
		return StringTable.get(9562) + prototype +
			StringTable.get(9569) + index +
			StringTable.get(9576) + optional +
			StringTable.get(9582) + defaultValue +
			StringTable.get(9588) + tagNumber;
	}

}
