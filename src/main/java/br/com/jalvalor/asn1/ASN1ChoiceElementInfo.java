package br.com.jalvalor.asn1;

import br.com.jalvalor.license.License;

/**
 * How one CHOICE alternative is tagged: explicit or implicit, and its tag, which is null when
 * untagged.
 */
public class ASN1ChoiceElementInfo
{
	private boolean explicit;
	private Tag tag;

	public ASN1ChoiceElementInfo()
	{
		this(false, null);

		// Check whether the license is valid
		License.checkJ128ASN1License();
	}

	public ASN1ChoiceElementInfo(boolean explicit, Tag tag)
	{
		this.explicit = explicit;
		this.tag = tag;

		// Check whether the license is valid
		License.checkJ128ASN1License();
	}

	public boolean hasTag()
	{
		return tag != null;
	}

	public Tag getTag()
	{
		return tag;
	}

	public boolean isExplicit()
	{
		return explicit;
	}
}
