/*
 * Certificate subtype whose only addition is dispatch to the PKCS7Visitor overload for
 * ExtendedCertificate.
 */
package br.com.jalvalor.pkcs.pkcs7.asn1;

import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.Certificate;

public class ExtendedCertificate extends Certificate {

	public void accept(PKCS7Visitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
