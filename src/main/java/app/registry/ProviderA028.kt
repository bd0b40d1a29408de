/*
 * Supplies FactoryA028() to ActionRegistry for key A028 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import atd.device.FactoryA028

internal object ProviderA028 : () -> ProviderFactory {
    override fun invoke() = FactoryA028()
}
