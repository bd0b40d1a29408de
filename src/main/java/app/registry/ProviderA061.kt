/*
 * Supplies FactoryA061() to ActionRegistry for key A061 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import atd.consent.FactoryA061

internal object ProviderA061 : () -> ProviderFactory {
    override fun invoke() = FactoryA061()
}
