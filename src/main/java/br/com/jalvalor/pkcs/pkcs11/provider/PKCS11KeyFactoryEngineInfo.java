/*
 * Describes a key-factory engine for the provider framework. It holds a name spec built from a
 * primary alias and optional extra aliases, together with the KeyFactoryStrategy that engine uses.
 * It resolves the engine class by name and reports itself active only while the latest
 * PKCS11Provider for this engine type has a token present.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import I.StringTable;

import br.com.jalvalor.j128.provider.EngineInformation;
import br.com.jalvalor.j128.provider.EngineNameSpec;
import br.com.jalvalor.j128.provider.ValueChangeListener;
import br.com.jalvalor.jca.EngineType;

public class PKCS11KeyFactoryEngineInfo implements EngineInformation {

	private final EngineNameSpec nameSpec;
	private final KeyFactoryStrategy strategy;
	
	public PKCS11KeyFactoryEngineInfo(String alias, KeyFactoryStrategy strategy) {
		// The extra aliases are passed to EngineNameSpec as null.
		this(alias, null, strategy);
	}
	public PKCS11KeyFactoryEngineInfo(String alias, String[] aliases, KeyFactoryStrategy strategy) {
        nameSpec = new EngineNameSpec(alias, aliases);
        this.strategy = strategy;
    }

    public EngineType getEngineType() {
        return EngineType.TYPE_KEY_FACTORY;
    }
    public EngineNameSpec getNameSpec() {
        return nameSpec;
    }
    
    /**
     * The engine class is loaded by a name from the string table. A load failure becomes a
     * NoClassDefFoundError carrying the original message.
     */
    public Class getEngineClass() {
        try {
            return Class.forName(StringTable.get(75686));
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
    /**
     * The check is made again on every call, so the result follows token presence at the moment of
     * the call.
     */
    public boolean isActive() {
        // Active only when the provider last registered for this engine type is a PKCS11Provider
        // and its token context reports a token present.
        PKCS11Provider provider = PKCS11Provider.getLastPKCS11Provider(getEngineType());
        if (provider == null) {
            return false;
        }
        TokenContext context = provider.getTokenContext();
        if (!context.isPresent()) {
            return false;
        }
        return true;
    }
    /**
     * Both listener methods are empty, so this class never notifies registered listeners of any
     * change.
     */
    public void addValueChangeListener(ValueChangeListener listener) {
        
    }
    public void removeValueChangeListener(ValueChangeListener listener) {
        
    }
    /**
     * Writes a nested description in which the name spec and the strategy get the current indent
     * plus one more step, so nested engine descriptions stay aligned.
     */
    public void toString(StringBuffer buffer, String tab) {
    	buffer.append(StringTable.get(2569)).append(tab).append(StringTable.get(75657));
        buffer.append(tab).append(StringTable.get(71619));
        nameSpec.toString(buffer, tab + StringTable.get(2597));
        buffer.append(StringTable.get(2569)).append(tab).append(StringTable.get(74019));
        strategy.toString(buffer, tab + StringTable.get(2597));
        buffer.append(StringTable.get(2569)).append(tab).append(StringTable.get(518));
    }
    public String toString() {
        StringBuffer sb = new StringBuffer();
        toString(sb, "");
        return sb.toString();
    }
    
    public KeyFactoryStrategy getKeyFactoryStrategy() {
		return strategy;
	}
}
