/*
 * A PrintableString node for a PDS name that routes visitors to the PDSName overload through
 * accept.
 */
package br.com.jalvalor.pkix.x509.exp.asn1;

public class PDSName
    extends br.com.jalvalor.asn1.ASN1PrintableString
{

    public PDSName()
    {
        super();
    }

    public PDSName( String value )
    {
        super( value );
    }

    public void accept( PKIX1Explicit88Visitor visitor )
        throws br.com.jalvalor.asn1.VisitorException 
    {
        visitor.visit( this );
    }

}
