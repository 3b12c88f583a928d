/*
 * Keeps an ordered SEQUENCE OF OrganizationalUnitName elements, wrapping the base class's untyped
 * add, insert, get, indexOf and remove with typed methods. All instances share one TagMap, filled
 * once from an OrganizationalUnitName prototype and passed to the superclass constructor. The
 * String overloads wrap text in a new element, while a null string passes a null element on.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

public class OrganizationalUnitNames
    extends br.com.jalvalor.asn1.ASN1SequenceOf
{
    /**
     * The static block fills this map during class initialization, before any constructor can pass
     * it to super.
     */
    private static br.com.jalvalor.asn1.TagMap _map = new br.com.jalvalor.asn1.TagMap();
    static
    {
        new OrganizationalUnitName()._fillTagMap( _map );
    }

    public OrganizationalUnitNames()
    {
        super( _map );
    }

    public OrganizationalUnitName get( int index )
    {
        return (OrganizationalUnitName)get_Object( index );
    }

    /**
     * Returns this so several names can be appended in one chained expression.
     */
    public OrganizationalUnitNames add( String value )
    {
         OrganizationalUnitName obj = null;
        if( value != null )
            obj = new OrganizationalUnitName( value );
        add_Object( obj );
        return this;
    }

    public OrganizationalUnitNames insert( int index, String value )
    {
         OrganizationalUnitName obj = null;
        if( value != null )
            obj = new OrganizationalUnitName( value );
        insert_Object( index, obj );
        return this;
    }

    public int indexOf( OrganizationalUnitName obj )
    {
        return indexOf_Object( obj );
    }

    public OrganizationalUnitNames remove( OrganizationalUnitName obj )
    {
        remove_Object( obj );
        return this;
    }

    public OrganizationalUnitNames remove( int index )
    {
        remove_Object( index );
        return this;
    }

    public void accept( PKIX1Explicit88Visitor visitor )
        throws br.com.jalvalor.asn1.VisitorException 
    {
        visitor.visit( this );
    }

}
