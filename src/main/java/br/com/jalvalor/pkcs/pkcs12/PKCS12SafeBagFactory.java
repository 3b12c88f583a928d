/*
 * Creates the PKCS12SafeBag subclass for one decoded SafeBag, chosen by OID.
 */
package br.com.jalvalor.pkcs.pkcs12;

import br.com.jalvalor.pkcs.pkcs12.asn1.SafeBag;

public interface PKCS12SafeBagFactory
{
    PKCS12SafeBag createSafeBag(SafeBag bag) throws PKCS12Exception;
}
