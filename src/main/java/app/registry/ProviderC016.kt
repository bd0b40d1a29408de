/*
 * Supplies FactoryC016() to ActionRegistry for key C016 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import atd.platform.FactoryC016

internal object ProviderC016 : () -> ProviderFactory {
    override fun invoke() = FactoryC016()
}
