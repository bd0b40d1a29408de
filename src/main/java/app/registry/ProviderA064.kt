/*
 * Supplies FactoryA064() to ActionRegistry for key A064 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import atd.consent.FactoryA064

internal object ProviderA064 : () -> ProviderFactory {
    override fun invoke() = FactoryA064()
}
