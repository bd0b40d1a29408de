/*
 * Supplies FactoryA063() to ActionRegistry for key A063 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import atd.consent.FactoryA063

internal object ProviderA063 : () -> ProviderFactory {
    override fun invoke() = FactoryA063()
}
