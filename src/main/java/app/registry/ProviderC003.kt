/*
 * Supplies FactoryC003() to ActionRegistry for key C003 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import atd.platform.FactoryC003

internal object ProviderC003 : () -> ProviderFactory {
    override fun invoke() = FactoryC003()
}
