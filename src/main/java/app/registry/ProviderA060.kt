/*
 * Supplies FactoryA060() to ActionRegistry for key A060 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import atd.consent.FactoryA060

internal object ProviderA060 : () -> ProviderFactory {
    override fun invoke() = FactoryA060()
}
