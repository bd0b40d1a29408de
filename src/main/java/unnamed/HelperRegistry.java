/*
 * Gives static access to one shared set of ad-flag helpers: a registry, preferences and a store.
 * Each is built once when the class loads, and its getter returns that same object every time.
 */
package unnamed;

public final class HelperRegistry {
	private static final HelperRegistry instance = new HelperRegistry();
	private final AdsFlagsRegistry flagsRegistry;
	private final AdsFlagsPreferences flagsPreferences;
	private final AdsFlagsStore flagsStore;

	protected HelperRegistry() {
		flagsRegistry = new AdsFlagsRegistry();
		flagsPreferences = new AdsFlagsPreferences();
		flagsStore = new AdsFlagsStore();
	}

	public static AdsFlagsRegistry getFlagsRegistry() {
		return instance.flagsRegistry;
	}

	public static AdsFlagsPreferences getFlagsPreferences() {
		return instance.flagsPreferences;
	}

	public static AdsFlagsStore getFlagsStore() {
		return instance.flagsStore;
	}
}
