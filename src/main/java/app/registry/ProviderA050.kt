/*
 * Supplies BuildManufacturer() to ActionRegistry for key A050 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import device.build.BuildManufacturer

internal object ProviderA050 : () -> ProviderFactory {
    override fun invoke() = BuildManufacturer()
}
