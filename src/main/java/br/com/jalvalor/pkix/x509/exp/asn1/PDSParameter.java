/*
 * Models an ASN.1 SET with two optional string slots, a PrintableString at index 0 and a
 * TeletexString at index 1, held by the base class by index. The slot descriptors are built once
 * in a static array shared by all instances and passed to the superclass. Each setter wraps a
 * string in a new element or, given null, empties the slot, so setX(null) and removeX act alike;
 * getters cast the slot back to its type and hasX reports whether it is filled.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

import br.com.jalvalor.asn1.ASN1PrintableString;
import br.com.jalvalor.asn1.ASN1TeletexString;

public class PDSParameter
    extends br.com.jalvalor.asn1.ASN1Set
{
    /**
     * Positions used both by the static block to place descriptors and by every accessor, so the
     * two stay aligned.
     */
    public static final int PRINTABLE_STRING_INDEX = 0;
    public static final int TELETEX_STRING_INDEX = 1;

    private static br.com.jalvalor.asn1.ASN1SetElement[] _elements = new br.com.jalvalor.asn1.ASN1SetElement [2];
    static
    {
        br.com.jalvalor.asn1.ASN1PrintableString pd = new br.com.jalvalor.asn1.ASN1PrintableString();
        _elements[PRINTABLE_STRING_INDEX] = new br.com.jalvalor.asn1.ASN1SetElement( pd, 0, true, false );
        br.com.jalvalor.asn1.ASN1TeletexString tst = new br.com.jalvalor.asn1.ASN1TeletexString();
        _elements[TELETEX_STRING_INDEX] = new br.com.jalvalor.asn1.ASN1SetElement( tst, 1, true, false );
    }

    public PDSParameter()
    {
        super( _elements );
    }

    /**
     * Returns nothing, unlike the chaining setters of ORAddress, so calls cannot be chained.
     */
    public void setPrintableString( String value )
    {
         ASN1PrintableString obj = null;
        if( value != null )
            obj = new ASN1PrintableString( value );
        set_Object( PRINTABLE_STRING_INDEX, obj );
    }

    public ASN1PrintableString getPrintableString()
    {
        return (ASN1PrintableString)get_Object( PRINTABLE_STRING_INDEX );
    }

    public boolean hasPrintableString()
    {
        if( get_Object( PRINTABLE_STRING_INDEX ) != null )
            return true;
        return false;    }

    public void removePrintableString()
    {
        set_Object( PRINTABLE_STRING_INDEX, null );
    }

    public void setTeletexString( String value )
    {
         ASN1TeletexString obj = null;
        if( value != null )
            obj = new ASN1TeletexString( value );
        set_Object( TELETEX_STRING_INDEX, obj );
    }

    public ASN1TeletexString getTeletexString()
    {
        return (ASN1TeletexString)get_Object( TELETEX_STRING_INDEX );
    }

    public boolean hasTeletexString()
    {
        if( get_Object( TELETEX_STRING_INDEX ) != null )
            return true;
        return false;    }

    public void removeTeletexString()
    {
        set_Object( TELETEX_STRING_INDEX, null );
    }

    public void accept( PKIX1Explicit88Visitor visitor )
        throws br.com.jalvalor.asn1.VisitorException 
    {
        visitor.visit( this );
    }

}
