/*
 * Adds nothing to AlgorithmIdentifier except a way for a PKCS7Visitor to visit this type.
 */
package br.com.jalvalor.pkcs.pkcs7.asn1;

import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

/**
 * Content encryption algorithm identifier.
 */
public class ContentEncryptionAlgorithmIdentifier
		extends AlgorithmIdentifier {

	/**
	 * The static type of this selects the visit overload for this class.
	 */
	public void accept(PKCS7Visitor visitor) throws VisitorException {
		visitor.visit(this);
	}

}
