package br.com.jalvalor.pkcs.pkcs11.provider;

import I.StringTable;

import br.com.jalvalor.j128.provider.EngineInformation;
import br.com.jalvalor.j128.provider.EngineNameSpec;
import br.com.jalvalor.j128.provider.ValueChangeListener;
import br.com.jalvalor.jca.EngineType;
import br.com.jalvalor.pkcs.pkcs11.provider.strategies.KeyGeneratorStrategy;

/**
 * Engine information for <tt>KeyGeneratorSpi</tt> engines that implements
 * <tt>KeyGeneratorStrategy</tt> implementations.
 * 
 * @see br.com.jalvalor.pkcs.pkcs11.provider.strategies.KeyGeneratorStrategy
 */
public class PKCS11KeyGeneratorEngineInfo implements EngineInformation {

	/** Engine name and aliases. */
	private final EngineNameSpec nameSpec;
	/** Key generator strategy to be used. */
	private final KeyGeneratorStrategy strategy;

	/**
	 * Defines an engine info for the engine called with the given name using the
	 * specified strategy.
	 */
	public PKCS11KeyGeneratorEngineInfo(String name, KeyGeneratorStrategy strategy) {
		// Passes null aliases to EngineNameSpec, meaning the engine has no aliases.
		this(name, null, strategy);
	}

	/**
	 * Defines an engine info for the engine identified the given name and
	 * aliases using the specified strategy.
	 */
	public PKCS11KeyGeneratorEngineInfo(String name, String[] aliases,
			KeyGeneratorStrategy strategy) {
		this.nameSpec = new EngineNameSpec(name, aliases);
		this.strategy = strategy;
	}

	/**
	 * @see EngineInformation#getEngineType()
	 */
	public EngineType getEngineType() {
		return EngineType.TYPE_KEY_GEN;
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
				engineClass = Class.forName(StringTable.get(74030));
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

		// Any provider other than a PKCS11Provider registered last for key generation counts as none.
		lastProvider = PKCS11Provider.getLastPKCS11Provider(getEngineType());
		if (lastProvider == null) {
			return false;
		}
		context = lastProvider.getTokenContext();
		// No token present means the engine is inactive, whatever mechanisms were seen earlier.
		if (!context.isPresent()) {
			return false;
		}
		// The engine is active only if the token supports the strategy's mechanism. The key pair
		// generator info does not make this check.
		if (context.hasMechanism(strategy.getMechanism())) {
			return true;
		} else {
			return false;
		}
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
		// Output is a header, then the name spec and the strategy each written at a deeper indent,
		// then a closing line.
		sb.append(StringTable.get(2569) + indent + StringTable.get(73988));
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
	 * Gets the key generator strategy used by this engine information.
	 * 
	 * @return the key generator strategy information.
	 */
	public KeyGeneratorStrategy getKeyGeneratorStrategy() {
		return this.strategy;
	}
}
