/*
 * Stand-in for the OpenCard Framework's configuration-provider interface, which no package
 * registry serves. Only the member that sc/OpencardProperties implements is declared.
 */
package opencard.core.util;

public interface OpenCardConfigurationProvider {

	void loadProperties();
}
