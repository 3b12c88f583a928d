/*
 * An AlgorithmIdentifier subtype that adds only a PKCS7Visitor entry point, so visitors can tell a
 * key-encryption algorithm apart from other identifiers.
 */
package br.com.jalvalor.pkcs.pkcs7.asn1;

import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

public class KeyEncryptionAlgorithmIdentifier extends AlgorithmIdentifier {

    public void accept(PKCS7Visitor visitor) throws VisitorException {
        visitor.visit(this);
    }
}
