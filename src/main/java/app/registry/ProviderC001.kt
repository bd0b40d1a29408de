/*
 * Supplies FactoryC001() to ActionRegistry for key C001 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import atd.platform.FactoryC001

internal object ProviderC001 : () -> ProviderFactory {
    override fun invoke() = FactoryC001()
}
