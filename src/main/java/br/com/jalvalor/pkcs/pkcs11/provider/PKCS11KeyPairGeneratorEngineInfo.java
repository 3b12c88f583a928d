package br.com.jalvalor.pkcs.pkcs11.provider;

import I.StringTable;

import br.com.jalvalor.j128.provider.EngineInformation;
import br.com.jalvalor.j128.provider.EngineNameSpec;
import br.com.jalvalor.j128.provider.ValueChangeListener;
import br.com.jalvalor.jca.EngineType;

/**
 * Engine information for
 * <tt>KeyPairGeneratorSpi</tt> engines that implements
 * <tt>KeyPairGeneratorStrategy</tt> implementations.
 * 
 * @see KeyPairGeneratorStrategy
 */
public class PKCS11KeyPairGeneratorEngineInfo implements EngineInformation {

	/** Engine name and aliases. */
	private final EngineNameSpec nameSpec;

	/** Key pair generator strategy to be used. */
	private final KeyPairGeneratorStrategy strategy;

	/**
	 * Defines an engine info for the engine called with the given name using
	 * the specified strategy.
	 */
	public PKCS11KeyPairGeneratorEngineInfo(String name,
			KeyPairGeneratorStrategy strategy) {
		// Passes null aliases to EngineNameSpec, meaning the engine has no aliases.
		this(name, null, strategy);
	}

	/**
	 * Defines an engine info for the engine identified the given name and
	 * aliases using the specified strategy.
	 */
	public PKCS11KeyPairGeneratorEngineInfo(String name, String[] aliases,
			KeyPairGeneratorStrategy strategy) {
		this.nameSpec = new EngineNameSpec(name, aliases);
		this.strategy = strategy;
	}

	/**
	 * @see EngineInformation#getEngineType()
	 */
	public EngineType getEngineType() {
		return EngineType.TYPE_KEY_PAIR_GEN;
	}

	/**
	 * @see EngineInformation#getNameSpec()
	 */
	public EngineNameSpec getNameSpec() {
		return nameSpec;
	}

	/**
	 * @see EngineInformation#getEngineClass()
	 */
	public Class getEngineClass() {
		Class cachedClass;
		Class engineClass;

		// The engine class is looked up by name once and cached. A lookup failure becomes
		// NoClassDefFoundError.
		cachedClass = engineClassCache;
		if (cachedClass == null) {
			try {
				engineClass = Class.forName(StringTable.get(74677));
			} catch (ClassNotFoundException e) {
				throw new NoClassDefFoundError(e.getMessage());
			}
			engineClassCache = engineClass;
		} else {
			engineClass = cachedClass;
		}
		return engineClass;
	}

	/**
	 * @see br.com.jalvalor.j128.provider.EngineInformation#isActive()
	 */
	public boolean isActive() {
		PKCS11Provider lastProvider;
		TokenContext context;

		// Any provider other than a PKCS11Provider registered last for key pair generation counts as none.
		lastProvider = PKCS11Provider.getLastPKCS11Provider(getEngineType());
		if (lastProvider == null) {
			return false;
		}
		context = lastProvider.getTokenContext();
		if (!context.isPresent()) {
			return false;
		}
		
		// Unlike the key generator info, no mechanism is checked: any present token makes this
		// engine active.
		return true;
	}

	/**
	 * Does nothing - dynamic engine information is not supported.
	 */
	public void addValueChangeListener(ValueChangeListener listener) {
		/* Does nothing: dynamic engine information is not supported. */
	}

	/**
	 * Does nothing - dynamic engine information is not supported.
	 */
	public void removeValueChangeListener(ValueChangeListener listener) {
		/* Does nothing: dynamic engine information is not supported. */
	}

	/**
	 * Appends the string representation of this instance to a string buffer.
	 * 
	 * @param sb
	 *            the buffer are to which this information is to be added.
	 * @param indent
	 *            the initial indentation level to be used for this information.
	 */
	public void toString(StringBuffer sb, String indent) {
		// Same layout as the key generator info, with its own header.
		sb.append(StringTable.get(2569) + indent + StringTable.get(74642));
		sb.append(indent + StringTable.get(71619));
		nameSpec.toString(sb, indent + StringTable.get(2597));
		sb.append(StringTable.get(2569) + indent + StringTable.get(74019));
		strategy.toString(sb, indent + StringTable.get(2597));
		sb.append(StringTable.get(2569) + indent + StringTable.get(518));
	}

	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		// The top-level call starts with an empty indent.
		toString(sb, ""); //$NON-NLS-1$
		return sb.toString();
	}

	/** Cached engine class. */
	static Class engineClassCache;

	/**
	 * Gets the key pair generator strategy used by this engine information.
	 * 
	 * @return the key pair generator strategy information.
	 */
	public KeyPairGeneratorStrategy getKeyPairGeneratorStrategy() {
		return this.strategy;
	}
}
