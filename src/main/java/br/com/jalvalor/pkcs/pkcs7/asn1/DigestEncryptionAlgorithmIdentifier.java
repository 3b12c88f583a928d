package br.com.jalvalor.pkcs.pkcs7.asn1;

import br.com.jalvalor.asn1.VisitorException;
import br.com.jalvalor.pkix.x509.exp.asn1.AlgorithmIdentifier;

/** 
    Class representing the data type {@link AlgorithmIdentifier}.<p>

    <pre>
    DigestEncryptionAlgorithmIdentifier ::= AlgorithmIdentifier
    </pre>
*/
public class DigestEncryptionAlgorithmIdentifier extends AlgorithmIdentifier {
    /**
     *  Visitor Method.
     * @param pkcs7Visitor
     * @throws VisitorException
     */
    public void accept(PKCS7Visitor pkcs7Visitor) throws VisitorException{
        // Only visitor support is added here; encoding is inherited from AlgorithmIdentifier.
        pkcs7Visitor.visit(this);
    }
    
}
