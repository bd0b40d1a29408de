/*
 * Cloneable config exposing two values, reconfigured through configure, which returns a config.
 */
package unnamed;

public interface ChainableConfig extends BaseConfig, Cloneable {
    ConfigValue getFirstValue();

    ConfigValue getSecondValue();

    ChainableConfig configure(ConfigValue config);
}
