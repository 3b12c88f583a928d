/*
 * Describes a signature engine to the provider framework and carries two collaborators. A
 * SignatureStrategyFactory is exposed through getSignatureStrategyFactory for the Spi to use, and
 * a StatusVerifier decides availability. isActive looks up the most recently registered
 * PKCS11Provider for signatures and asks the verifier about its token context, so each signature
 * algorithm can have its own rule for being offered.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import I.StringTable;

import br.com.jalvalor.j128.provider.EngineInformation;
import br.com.jalvalor.j128.provider.EngineNameSpec;
import br.com.jalvalor.j128.provider.ValueChangeListener;
import br.com.jalvalor.jca.EngineType;

public class PKCS11SignatureEngineInfo implements EngineInformation {
    public PKCS11SignatureEngineInfo(String name,
                                     SignatureStrategyFactory strategyFactory,
                                     StatusVerifier statusVerifier) {
        this(name, null, strategyFactory, statusVerifier);
    }

    /**
     * Aliases may be null. Neither collaborator is checked here, so a null verifier fails only
     * when isActive is reached with a provider present, and a null factory fails when toString
     * runs.
     */
    public PKCS11SignatureEngineInfo(String name, String[] aliases, 
                                     SignatureStrategyFactory strategyFactory,
                                     StatusVerifier statusVerifier) {
        nameSpec = new EngineNameSpec( name, aliases );
        this.strategyFactory = strategyFactory;
        this.statusVerifier = statusVerifier;
    }

    public EngineType getEngineType() {
        return EngineType.TYPE_SIGNATURE;
    }

    public EngineNameSpec getNameSpec() {
        return nameSpec;
    }

    public Class getEngineClass() {
        return PKCS11SignatureSpi.class;
    }

    /**
     * Returns false without consulting the verifier when no provider is registered for this engine
     * type.
     */
    public boolean isActive() {
        PKCS11Provider provider = PKCS11Provider.getLastPKCS11Provider(getEngineType());
        if (provider == null) {
            return false;
        } else {
            return statusVerifier.getStatus(provider.getTokenContext());
        }
    }

    /**
     * No listeners are kept, because availability is computed on demand.
     */
    public void addValueChangeListener(ValueChangeListener listener) {}

    public void removeValueChangeListener(ValueChangeListener listener) {}

    public SignatureStrategyFactory getSignatureStrategyFactory() {
        return strategyFactory;
    }
    
    /**
     * Nests the name spec and the strategy factory at a deeper indent, then appends the verifier
     * through its own string form.
     */
    public void toString(StringBuffer buffer, String indent) {
        buffer.append(StringTable.get(2569) + indent + StringTable.get(73791));
        buffer.append(indent + StringTable.get(71619));
        nameSpec.toString(buffer, indent + StringTable.get(2597));
        buffer.append(StringTable.get(2569) + indent + StringTable.get(73819));
        strategyFactory.toString(buffer, indent + StringTable.get(2597));
        buffer.append(StringTable.get(2569) + indent + StringTable.get(73837) + statusVerifier);
        buffer.append(StringTable.get(2569) + indent + StringTable.get(518));
    }

    @Override
    public String toString() {
        StringBuffer buffer = new StringBuffer();
        toString(buffer, "");
        return buffer.toString();
    }


    private final EngineNameSpec nameSpec;
    private final SignatureStrategyFactory strategyFactory;
    private final StatusVerifier statusVerifier;
}
