/*
 * Supplies FactoryC002() to ActionRegistry for key C002 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import atd.platform.FactoryC002

internal object ProviderC002 : () -> ProviderFactory {
    override fun invoke() = FactoryC002()
}
