/*
 * Wraps a PrintableString value as an organization-name node that a PKIX1Explicit88Visitor reaches
 * through accept.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

public class OrganizationName
    extends br.com.jalvalor.asn1.ASN1PrintableString
{

    public OrganizationName()
    {
        super();
    }

    public OrganizationName( String value )
    {
        super( value );
    }

    public void accept( PKIX1Explicit88Visitor visitor )
        throws br.com.jalvalor.asn1.VisitorException 
    {
        visitor.visit( this );
    }

}
