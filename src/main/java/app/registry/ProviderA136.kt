/*
 * Supplies FactoryA136() to ActionRegistry for key A136 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import atd.single.FactoryA136

internal object ProviderA136 : () -> ProviderFactory {
    override fun invoke() = FactoryA136()
}
