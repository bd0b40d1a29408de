/*
 * Supplies FactoryC004() to ActionRegistry for key C004 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import atd.platform.FactoryC004

internal object ProviderC004 : () -> ProviderFactory {
    override fun invoke() = FactoryC004()
}
