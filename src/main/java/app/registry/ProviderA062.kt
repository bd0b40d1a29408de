/*
 * Supplies FactoryA062() to ActionRegistry for key A062 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import atd.consent.FactoryA062

internal object ProviderA062 : () -> ProviderFactory {
    override fun invoke() = FactoryA062()
}
