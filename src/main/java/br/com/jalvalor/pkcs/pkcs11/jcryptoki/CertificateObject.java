/*
 * Wraps a certificate object on a token. Its certificate type is read once during construction and
 * cached, while isTrusted queries the TRUSTED attribute each time it is called.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import I.StringTable;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.CertificateType;
import br.com.jalvalor.pkcs.pkcs11.Handle;

/**
 * Abstraction for a certificate object on the token.
 */
public class CertificateObject extends StorageObject {

    /**
     * Set only by findOutCertificateType during construction, so it is never null on a built
     * object.
     */
    private CertificateType type;
    
    /**
     * Reads CERTIFICATE_TYPE during construction. If the attribute is missing, construction fails
     * with CryptokiException.
     */
    public CertificateObject(Token token,Handle handle) throws CryptokiException {
        super(token,handle);
        findOutCertificateType();
    }
    
    private void findOutCertificateType() throws CryptokiException {
        Long v = getLongAttribute(AttributeType.CERTIFICATE_TYPE);
        if ( v == null) throw new CryptokiException(StringTable.get(69837)+getHandle()+StringTable.get(69531)+getToken());
        type = new CertificateType(v);
    }

    public CertificateType getCertificateType() {
        return type;
    }

    public boolean isTrusted() throws CryptokiException {
        // False is passed as the default value for the TRUSTED attribute.
        return getBooleanAttribute(AttributeType.TRUSTED,false);
    }

}
