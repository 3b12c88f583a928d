/*
 * Reads and writes the TOKEN, PRIVATE, MODIFIABLE and LABEL attributes of a token object, through
 * the attribute helpers inherited from CryptokiObject.
 */
package br.com.jalvalor.pkcs.pkcs11.jcryptoki;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.Handle;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttribute;

public class StorageObject extends CryptokiObject {

    public StorageObject(Token token, Handle handle) throws CryptokiException {
        super(token, handle);
    }

    public boolean isToken() throws CryptokiException {
        return getBooleanAttribute(AttributeType.TOKEN, false);
    }

    /**
     * Unlike isToken and isModifiable, which pass a fixed false or true to the helper and return a
     * primitive, this returns a Boolean object.
     */
    public Boolean isPrivate() throws CryptokiException {
        return getBooleanAttribute(AttributeType.PRIVATE);
    }

    public boolean isModifiable() throws CryptokiException {
        return getBooleanAttribute(AttributeType.MODIFIABLE, true);
    }

    public String getLabel() throws CryptokiException {
        return getStringAttribute(AttributeType.LABEL);
    }

    public void setLabel(String label) throws CryptokiException {
        setAttribute(new TemplateAttribute(AttributeType.LABEL, label));
    }

}
