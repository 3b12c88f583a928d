/*
 * Describes the PKCS#11 secure random engine to the provider framework, naming
 * PKCS11SecureRandomSpi as the class to instantiate. It is active only when a PKCS11Provider is
 * registered for this engine type and the token info flags of the most recent one report a random
 * number generator. Each step of that check is logged at debug level.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import I.StringTable;

import br.com.jalvalor.j128.provider.EngineInformation;
import br.com.jalvalor.j128.provider.EngineNameSpec;
import br.com.jalvalor.j128.provider.ValueChangeListener;
import br.com.jalvalor.jca.EngineType;

import org.apache.log4j.Category;

public class PKCS11SecureRandomEngineInfo implements EngineInformation {
    public PKCS11SecureRandomEngineInfo(String name) {
        this(name, null);
    }

    public PKCS11SecureRandomEngineInfo(String name, String[] aliases) {
        nameSpec = new EngineNameSpec( name, aliases );
    }

    public EngineType getEngineType() {
        return EngineType.TYPE_SECURE_RANDOM;
    }

    public EngineNameSpec getNameSpec() {
        return nameSpec;
    }

    public Class getEngineClass() {
        return PKCS11SecureRandomSpi.class;
    }
    
    public boolean isActive() {
        cat.debug(StringTable.get(71819));
        PKCS11Provider provider = PKCS11Provider.getLastPKCS11Provider(getEngineType());
        if (provider == null) {
            cat.debug(StringTable.get(71838));
            return false;
        } else {
            // The flag is read from the token info on every call, so the result follows whichever
            // provider is last registered at that moment.
            boolean result = provider.getTokenContext().getTokenInfo().getFlags().hasRandomNumberGenerator();
            cat.debug(StringTable.get(71863) + result);
            return result;
        }
    }
    

    /**
     * Both listener methods do nothing, so callers must poll isActive.
     */
    public void addValueChangeListener(ValueChangeListener listener) {}
    
    public void removeValueChangeListener(ValueChangeListener listener) {}
    
    /**
     * Ignores indent and appends one fixed entry, unlike the signature and secret key factory
     * descriptions, which nest their name spec.
     */
    public void toString(StringBuffer buffer, String indent) {
        buffer.append(StringTable.get(71788));
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        toString(buffer, "");
        return buffer.toString();
    }

    
    private final static Category cat = Category.getInstance(PKCS11SecureRandomEngineInfo.class.getName());
    private final EngineNameSpec nameSpec;
}
