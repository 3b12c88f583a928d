/*
 * A PrintableString node for one organizational-unit name, used as the element type of
 * OrganizationalUnitNames and routed to its own visit overload.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

public class OrganizationalUnitName
    extends br.com.jalvalor.asn1.ASN1PrintableString
{

    public OrganizationalUnitName()
    {
        super();
    }

    public OrganizationalUnitName( String value )
    {
        super( value );
    }

    public void accept( PKIX1Explicit88Visitor visitor )
        throws br.com.jalvalor.asn1.VisitorException 
    {
        visitor.visit( this );
    }

}
