/*
 * Universal-class tags shared by the element types to build elements and to match tags during
 * decoding; the second argument is the standard universal tag number, and the first is 0 in every
 * case.
 */
package br.com.jalvalor.asn1;

/**
 * This class defines some constants that represent ASN.1 tags.
 */
public class ASN1Constants
{
	public final static Tag SEQUENCE_TAG = new Tag(0, 0x10);
	public final static Tag PRINTABLE_STRING_TAG = new Tag(0, 0x13);
	public final static Tag UTCTIME_TAG = new Tag(0, 0x17);
	public final static Tag GENERALIZED_TIME_TAG = new Tag(0, 0x18);
	public final static Tag BIT_STRING_TAG = new Tag(0, 0x03);
	public final static Tag INTEGER_TAG = new Tag(0, 0x02);
	public final static Tag ENUMERATED_TAG = new Tag(0, 0x0a);
	public final static Tag OCTET_STRING_TAG = new Tag(0, 0x04);
	public final static Tag NULL_TAG = new Tag(0, 0x05);
	public final static Tag SET_TAG = new Tag(0, 0x11);
	/**
	 * T61 and teletex share number 0x14 but are separate objects, so matching one against the
	 * other depends on Tag.equals.
	 */
	public final static Tag T61STRING_TAG = new Tag(0, 0x14);
	public final static Tag TELETEX_STRING_TAG = new Tag(0, 0x14);
    public final static Tag IA5STRING_TAG = new Tag(0, 0x16);
    public final static Tag OBJECT_IDENTIFIER_TAG = new Tag(0, 0x06);
    public final static Tag BOOLEAN_TAG = new Tag(0, 0x01);
    public final static Tag NUMERIC_STRING_TAG = new Tag(0, 0x12);
    public final static Tag UTF8_STRING_TAG = new Tag(0, 0x0C);
    public final static Tag VIDEOTEX_STRING_TAG = new Tag(0, 0x15);
    public final static Tag GRAPHIC_STRING_TAG = new Tag(0, 0x19);
    public final static Tag VISIBLE_STRING_TAG = new Tag(0, 0x1A);
    public final static Tag GENERAL_STRING_TAG = new Tag(0, 0x1B);
	public final static Tag UNIVERSAL_STRING_TAG = new Tag(0, 0x1c);
    public final static Tag BMP_STRING_TAG = new Tag(0, 0x1e);

    /**
     * Decoders end their segment loops over indefinite-length content when they meet this tag.
     */
    public final static Tag END_OF_CONTENT_TAG = new Tag(0, 0x00);

}
