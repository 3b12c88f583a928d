/*
 * Describes a secret-key-factory engine to the provider framework. It reports its engine type, its
 * names and the Spi class to instantiate, and it carries the SecretKeyFactoryStrategy that the
 * Spi's no-argument constructor reads back through getSecretKeyFactoryStrategy. Whether the engine
 * is available is decided at call time, from the most recently registered PKCS11Provider for this
 * engine type and whether its token is present.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import I.StringTable;

import br.com.jalvalor.j128.provider.EngineInformation;
import br.com.jalvalor.j128.provider.EngineNameSpec;
import br.com.jalvalor.j128.provider.ValueChangeListener;
import br.com.jalvalor.jca.EngineType;

public class PKCS11SecretKeyFactoryEngineInfo implements EngineInformation {	
    public PKCS11SecretKeyFactoryEngineInfo(String name, SecretKeyFactoryStrategy secretKeyFactoryStrategy) {
        this(name, null, secretKeyFactoryStrategy);
    }

    /**
     * Aliases may be null, as the two-argument constructor passes, and are handed to
     * EngineNameSpec unchanged.
     */
    public PKCS11SecretKeyFactoryEngineInfo(String name, String[] aliases, SecretKeyFactoryStrategy secretKeyFactoryStrategy) {
        nameSpec = new EngineNameSpec( name, aliases );
        this.strategy = secretKeyFactoryStrategy;
    }

    public EngineType getEngineType() {
        return EngineType.TYPE_SECRET_KEY_FACTORY;
    }

    public EngineNameSpec getNameSpec() {
        return nameSpec;
    }

    public Class getEngineClass() {
        return PKCS11SecretKeyFactorySpi.class;
    }

    /**
     * Returns false when no PKCS11Provider is registered for secret key factories. Otherwise the
     * answer follows token presence, so it can change between calls without any listener being
     * told.
     */
    public boolean isActive() {
        PKCS11Provider provider = PKCS11Provider.getLastPKCS11Provider(getEngineType());
        if (provider == null) {
            return false;
        } else {
            return provider.getTokenContext().isPresent();
        }
    }

    /**
     * Registration does nothing, because activity is recomputed on each isActive call rather than
     * pushed to listeners.
     */
    public void addValueChangeListener(ValueChangeListener listener) {}

    public void removeValueChangeListener(ValueChangeListener listener) {}

    /**
     * Writes a nested description: a header, then the name spec and the strategy, each rendered by
     * its own toString at a deeper indent, then a closing line.
     */
    public void toString(StringBuffer buffer, String indent) {
        buffer.append(StringTable.get(2569) + indent + StringTable.get(75311));
        buffer.append(indent + StringTable.get(71619));
        nameSpec.toString(buffer, indent + StringTable.get(2597));
        buffer.append(StringTable.get(2569) + indent + StringTable.get(74019));
        strategy.toString(buffer, indent + StringTable.get(2597));
        buffer.append(StringTable.get(2569) + indent + StringTable.get(518));
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        toString(buffer, "");
        return buffer.toString();
    }

    public SecretKeyFactoryStrategy getSecretKeyFactoryStrategy() {
        return strategy;
    }


    private final EngineNameSpec nameSpec;
    private final SecretKeyFactoryStrategy strategy;
}
