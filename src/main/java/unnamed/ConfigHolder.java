/*
 * Hands out a shared ConfigProvider, a DefaultConfigProvider by default, through a volatile field.
 */
package unnamed;

public final class ConfigHolder {

    private static final ConfigProvider defaultInstance = new DefaultConfigProvider(null);
    private static volatile ConfigProvider instance = defaultInstance;

    public static ConfigProvider getInstance() {
        return instance;
    }
}
