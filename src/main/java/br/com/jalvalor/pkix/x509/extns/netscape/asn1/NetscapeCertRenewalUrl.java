/*
 * An ASN.1 IA5String whose class only adds dispatch to a NetscapeExtensionsVisitor.
 */
package br.com.jalvalor.pkix.x509.extns.netscape.asn1;

import br.com.jalvalor.asn1.ASN1IA5String;
import br.com.jalvalor.asn1.VisitorException;

/**
 * NetscapeCertRenewalUrl ::= IA5String, with its own visitor overload.
 */
public class NetscapeCertRenewalUrl extends ASN1IA5String {
	public void accept(NetscapeExtensionsVisitor visitor) throws VisitorException {
		// The static type of this picks the matching visit overload.
		visitor.visit(this);
	}
}
