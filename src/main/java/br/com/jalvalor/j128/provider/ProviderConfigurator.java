package br.com.jalvalor.j128.provider;

import I.StringTable;

/**
 * Configures a {@link StructuredProvider} from the engines in its
 * {@link EngineTypeMap}.&nbsp;Call {@link #update() update} to
 * reconfigure the provider.
 */
class ProviderConfigurator {

    private StructuredProvider provider;

    /**
     * True if the provider must be reconfigured by
     * {@link #executeUpdate()}.
     */
    private boolean mustUpdate = true;

    /**
     * Creates a new instance of a provider configurator and
     * configures the provider.&nbsp;This class is for the internal
     * use of StructuredProvider.
     * @param provider The provider to configure.
     */
    public ProviderConfigurator(StructuredProvider provider) {
		this.provider = provider;
		// mustUpdate starts true, so the provider is filled as soon as the configurator is built.
		executeUpdate();
    }

    /**
     * Reconfigures the provider from its current type map.
     */
    public void update() {
		mustUpdate = true;
		executeUpdate();
    }

    private void executeUpdate() {
		// The flag is cleared before the work. If updateEngine throws, the provider stays partly
		// filled until the next call to update.
		if (!mustUpdate)
			return;
		mustUpdate = false;

		// Ensure that the provider is empty.

		provider.clear();

		// Update provider.

		EngineTypeMap typeMap = provider.getTypeMap();
		// getContainers and getEngineInformations do not rebuild the containers, so alias
		// conflicts are not checked while configuring.
		EngineContainer [] containers = typeMap.getContainers();
		int count = 0;
		for (int contIdx = 0; contIdx < containers.length; contIdx++) {
	    	EngineInformation [] engines = containers[contIdx].getEngineInformations();

	    	for (int engIdx = 0; engIdx < engines.length; engIdx++) {
		  		count++;
		  		updateEngine(engines[engIdx]);
			}
		}
    }

    /**
     * Adds engine information to the provider.&nbsp;This is a convenience
     * method used by {@link #executeUpdate}.
     * @param engineInfo Information on the engine.
     */
    private void updateEngine(EngineInformation engineInfo) {
		EngineNameSpec nameSpec = engineInfo.getNameSpec();
		// The engine type's property name forms the first part of each key written below.
		String engineClassName = engineInfo.getEngineClass().getName();
		String type = engineInfo.getEngineType().getPropertyName();
		String engineName = nameSpec.getName();

		// Register the engine class under its name, and each alias
		// as pointing to that name.

		provider.put(type + StringTable.get(195) + engineName, engineClassName);
		// Alias entries store the engine name, not the class name, so an alias resolves through
		// the name entry written above.
		String [] aliases = nameSpec.getAliases();
		for (int i = 0; i < aliases.length; i++) {
			provider.put(StringTable.get(2013) + type + StringTable.get(195) + aliases[i],
									engineName);
		}
    }
	}
