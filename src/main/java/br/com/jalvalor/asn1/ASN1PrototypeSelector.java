/*
 * Maps a peeked tag to a prototype, which ASN1SetOf copies and decodes.
 */
package br.com.jalvalor.asn1;

public interface ASN1PrototypeSelector
{
	public ASN1Object select(Tag tag);
	/**
	 * ASN1SetOf's toString writes this into its diagnostic header.
	 */
	public String getDescription();
}
