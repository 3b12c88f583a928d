/*
 * Holds the attributes shared by token key objects and turns them into template maps for creating
 * or modifying a key. Each optional attribute is an object reference, and null means unset. Both
 * template builders add only the non-null attributes, after the subclass has written its own
 * through fillCreation or fillModification. Values come either from the setters or from an
 * existing KeyObject read in the constructor.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import br.com.jalvalor.pkcs.pkcs11.AttributeType;
import br.com.jalvalor.pkcs.pkcs11.KeyAlgType;
import br.com.jalvalor.pkcs.pkcs11.KeyType;
import br.com.jalvalor.pkcs.pkcs11.TemplateAttributeMap;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.CryptokiException;
import br.com.jalvalor.pkcs.pkcs11.jcryptoki.KeyObject;

import java.util.Date;

public abstract class KeyAttributes {

    /**
     * Leaves every attribute null, so a creation template from a fresh instance holds only CLASS
     * and whatever the subclass adds.
     */
    protected KeyAttributes() {
    }

    /**
     * Reads each attribute from the token object; a failed read propagates CryptokiException and
     * no instance is created. keyAlgorithm is set only here, since it has no setter.
     */
    protected KeyAttributes(KeyObject k) throws CryptokiException {
        this.keyAlgorithm = k.getKeyAlgorithm();
        this.id = k.getIdentifier();
        this.startDate = k.getStartDate();
        this.endDate = k.getEndDate();
        this.deriveSupported = k.isDeriveSupported();
        this.token = k.isToken();
        this.privateObj = k.isPrivate();
        this.modifiable = k.isModifiable();
        this.label = k.getLabel();
    }

    public TemplateAttributeMap getCreationTemplateMap() {
        TemplateAttributeMap tmp = new TemplateAttributeMap();
        // The subclass attributes go in first, and the shared ones below are added after them.
        fillCreation(tmp);
        long type;
        // Maps the key type code to a CLASS value: 2 and 3 stay as they are and every other code
        // becomes 4. These are the values KeyTranslator uses for public, private and secret keys.
        // Example: a key type whose getType() is 7 gets CLASS 4.
        switch (getKeyType().getType()) {
            case 2:
                type = 2;
                break;
            case 3:
                type = 3;
                break;
            default:
                type = 4;
        }

        tmp.addAttribute(AttributeType.CLASS, new Long(type));
        if (id != null)
            tmp.addAttribute(AttributeType.ID, id);

        if (startDate != null)
            tmp.addAttribute(AttributeType.START_DATE, startDate);

        if (endDate != null)
            tmp.addAttribute(AttributeType.END_DATE, endDate);

        if (deriveSupported != null)
            tmp.addAttribute(AttributeType.DERIVE, deriveSupported);
        if (this.token != null)
            tmp.addAttribute(AttributeType.TOKEN, this.token);
        if (this.privateObj != null)
            tmp.addAttribute(AttributeType.PRIVATE, this.privateObj);
        if (this.modifiable != null)
            tmp.addAttribute(AttributeType.MODIFIABLE, this.modifiable);
        if (this.label != null)
            tmp.addAttribute(AttributeType.LABEL, this.label);

        return tmp;
    }

    /**
     * Unlike the creation template, this one never includes CLASS, ID or TOKEN, even when they are
     * set.
     */
    public TemplateAttributeMap getModificationTemplateMap() {
        TemplateAttributeMap tmp = new TemplateAttributeMap();
        fillModification(tmp);

        if (startDate != null)
            tmp.addAttribute(AttributeType.START_DATE, startDate);

        if (endDate != null)
            tmp.addAttribute(AttributeType.END_DATE, endDate);

        if (deriveSupported != null)
            tmp.addAttribute(AttributeType.DERIVE, deriveSupported);

        if (this.privateObj != null)
            tmp.addAttribute(AttributeType.PRIVATE, this.privateObj);
        if (this.modifiable != null)
            tmp.addAttribute(AttributeType.MODIFIABLE, this.modifiable);
        if (this.label != null)
            tmp.addAttribute(AttributeType.LABEL, this.label);

        return tmp;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Boolean isPrivate() {
        return privateObj;
    }

    /**
     * The setters take primitive booleans and wrap them, so once an attribute is set it can't be
     * returned to null (unset) through this API.
     */
    public void setPrivate(boolean privateObj) {
        this.privateObj = new Boolean(privateObj);
    }

    public Boolean isModifiable() {
        return modifiable;
    }

    public void setModifiable(boolean modifiable) {
        this.modifiable = new Boolean(modifiable);
    }

    public Boolean isToken() {
        return token;
    }

    public void setToken(boolean token) {
        this.token = new Boolean(token);
    }

    abstract public KeyType getKeyType();

    public KeyAlgType getKeyAlgorithm()
    {
        return keyAlgorithm;
    }

    public byte[] getIdentifier()
    {
        return id;
    }

    /**
     * The array is stored as given, so later changes by the caller show up in the templates built
     * afterwards.
     */
    public void setIdentifier(byte[] id)
    {
        this.id = id;
    }

    public Date getStartDate()
    {
        return startDate;
    }

    public void setStartDate(Date startDate)
    {
        this.startDate = startDate;
    }

    public Date getEndDate()
    {
        return endDate;
    }

    public void setEndDate(Date endDate)
    {
        this.endDate = endDate;
    }

    public Boolean isDeriveSupported()
    {
        return deriveSupported;
    }

    public void setDeriveSupported(boolean deriveSupported)
    {
        this.deriveSupported = new Boolean(deriveSupported);
    }

    abstract protected void fillCreation(TemplateAttributeMap map);

    abstract protected void fillModification(TemplateAttributeMap map);

    /**
     * None of these fields has an initializer; null means the attribute is left out of the
     * templates.
     */
    private KeyAlgType keyAlgorithm;
    private byte[] id;
    private Date startDate;
    private Date endDate;
    private Boolean deriveSupported;
    private Boolean token;
    private Boolean privateObj;
    private Boolean modifiable;
    private String label;

}
