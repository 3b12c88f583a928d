package br.com.jalvalor.jca;

public final class CryptoFactory {
	private static ICryptoFactory DEFAULT_FACTORY = DefaultCryptoFactory.getInstance();
	/**
	 * Starts as the default factory; setFactory replaces it for every later call to getFactory.
	 */
	private static ICryptoFactory factory = DEFAULT_FACTORY;

	/**
	 * Returns current default crypto factory.
	 * 
	 * @return ICryptoFactory current default crypto factory.
	 * @see #setFactory(ICryptoFactory)
	 */
	public static ICryptoFactory getFactory() {
		return factory;
	}

	/**
	 * Set a new crypto factory. All routines that use CryptoFactory for
	 * creating algorithm engines, will use the new one after this call.
	 * 
	 * @param factory
	 *            crypto factory that will be used as the default crypto
	 *            factory.
	 * @see #getFactory()
	 */
	public static void setFactory(ICryptoFactory factory) {
		// Stored as given, including null; callers that already hold a factory keep it.
		CryptoFactory.factory = factory;
	}
}
