package br.com.jalvalor.pkcs.pkcs5.asn1;

import br.com.jalvalor.asn1.ASN1OctetString;
import br.com.jalvalor.asn1.VisitorException;

/**
 * The parameter of the desCBC scheme: its initialization vector, an OCTET STRING (SIZE(8)).
 */
public class DesCBCParameter extends ASN1OctetString
{
    public void accept(PKCS5v20Visitor visitor) throws VisitorException
    {
        visitor.visit(this);
    }
}
