package br.com.jalvalor.pkcs.pkcs1.asn1;

import br.com.jalvalor.asn1.VisitorException;

/**
 * A visitor interface (applying the visitor pattern) for PKCS #1 ASN.1
 * classes.
 *
 */
public interface PKCS1Visitor {

    /**
     * This method gets called on <code>ASN1RSAPrivateKey</code> instances.
     *
     * @param obj <code>ASN1RSAPrivateKey</code> instance being visited.
     */
    void visit( ASN1RSAPrivateKey obj ) throws VisitorException;

    /**
     * This method gets called on <code>ASN1RSAPrivateCRTKey</code> instances.
     *
     * @param obj <code>ASN1RSAPrivateCRTKey</code> instance being visited.
     */
    void visit( ASN1RSAPrivateCRTKey obj ) throws VisitorException;

    /**
     * This method gets called on <code>DigestInfo</code> instances.
     *
     * @param obj <code>DigestInfo</code> instance being visited.
     */
	void visit( DigestInfo obj ) throws VisitorException;

    /**
     * This method gets called on <code>RSAESOAEPParams</code> instances.
     *
     * @param obj <code>RSAESOAEPParams</code> instance being visited.
     */
	void visit( RSAESOAEPParams obj ) throws VisitorException;
    
    /**
     * This method gets called on <code>ASN1RSAPublicKey</code> instances.
     *
     * @param obj <code>ASN1RSAPublicKey</code> instance being visited.
     */
    void visit( ASN1RSAPublicKey obj ) throws VisitorException;

}
