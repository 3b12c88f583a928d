/*
 * Describes a cipher engine to the engine registry: its names, the cipher chain factory, a status
 * verifier and a key-wrap strategy factory, all fixed at construction. isActive looks up the last
 * registered PKCS#11 provider for the cipher engine type and asks the verifier about that
 * provider's token context. The engine class is resolved by name on first request and cached.
 */
package br.com.jalvalor.pkcs.pkcs11.provider;

import I.StringTable;

import br.com.jalvalor.j128.provider.EngineInformation;
import br.com.jalvalor.j128.provider.EngineNameSpec;
import br.com.jalvalor.j128.provider.ValueChangeListener;
import br.com.jalvalor.jca.EngineType;

public class PKCS11CipherEngineInfo
implements EngineInformation
{
	private final EngineNameSpec nameSpec;
	private final CipherChainFactory chainFactory;
	private final StatusVerifier statusVerifier;
	private final KeyWrapStrategyFactory keyWrapStrategyFactory;
	
	public PKCS11CipherEngineInfo(String name, CipherChainFactory factory, StatusVerifier sv, KeyWrapStrategyFactory keyWrapSF)
	{
		// altNames is null here and goes to EngineNameSpec as is.
		this(name, null, factory, sv, keyWrapSF);
	}

	public PKCS11CipherEngineInfo(String name, String[] altNames, CipherChainFactory factory, StatusVerifier sv, KeyWrapStrategyFactory keyWrapSF)
	{
		nameSpec              = new EngineNameSpec(name, altNames);
		chainFactory          = factory;
		statusVerifier        = sv;
		keyWrapStrategyFactory = keyWrapSF;
	}
	
	public EngineType getEngineType()
	{
		return(EngineType.TYPE_CIPHER);
	}
	
	public EngineNameSpec getNameSpec()
	{
		return(nameSpec);
	}
	
	/**
	 * False when no PKCS#11 provider is registered; otherwise the status verifier decides from that
	 * provider's token context.
	 */
	public boolean isActive()
	{
        final PKCS11Provider provider = PKCS11Provider.getLastPKCS11Provider(getEngineType());
		
		if(provider == null)
		{
			return(false);
		}
		
		boolean isActive =
			statusVerifier.getStatus(provider.getTokenContext());
		
		return isActive;
	}

	/**
	 * Listeners are accepted and dropped; activity is recomputed on every isActive call, so no
	 * change events are sent.
	 */
	public void addValueChangeListener(ValueChangeListener listener)
	{}

	public void removeValueChangeListener(ValueChangeListener listener)
	{}

	public CipherChainFactory getChainFactory()
	{
		return(chainFactory);
	}
	
	static Class engineClass;
	
	public Class getEngineClass()
	{
		// The resolved class is cached in a static field shared by all instances; with no
		// synchronization, concurrent first calls may each run Class.forName.
		Class old = engineClass;
		if(old == null)
		{
			try
			{
				engineClass = old = Class.forName(StringTable.get(77950));
			}
			catch(ClassNotFoundException cnfe)
			{
				throw new NoClassDefFoundError(cnfe.getMessage());
			}
		}
		return(old);
	}

	public void toString(StringBuffer sb, String indent)
	{
		// Output lists the name spec and chain factory as nested blocks one indent step deeper,
		// then the status verifier on one line; the key-wrap strategy factory is not written.
		sb.append(StringTable.get(2569)+indent+StringTable.get(77910));
		sb.append(indent+StringTable.get(71619));
		nameSpec.toString(sb, indent+StringTable.get(2597));
		sb.append(StringTable.get(2569)+indent+StringTable.get(77935));
		chainFactory.toString(sb, indent+StringTable.get(2597));
		sb.append(StringTable.get(2569)+indent+StringTable.get(73837)+statusVerifier);
		sb.append(StringTable.get(2569)+indent+StringTable.get(518));
	}
	
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		toString(sb, "");
		return sb.toString();
	}

	public KeyWrapStrategyFactory getKeyWrapStrategyFactory()
	{
		return(keyWrapStrategyFactory);
	}
}
