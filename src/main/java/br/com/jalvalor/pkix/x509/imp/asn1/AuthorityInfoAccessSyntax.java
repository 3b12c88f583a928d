/*
 * Gives InfoAccessSyntax content a type of its own, so visitors can handle it through a separate
 * overload.
 */
package br.com.jalvalor.pkix.x509.imp.asn1;

import br.com.jalvalor.asn1.VisitorException;

public class AuthorityInfoAccessSyntax extends InfoAccessSyntax {

	public AuthorityInfoAccessSyntax() {
		super();
	}

	public void accept(PKIX1Implicit88Visitor visitor) throws VisitorException {
		visitor.visit(this);
	}
}
