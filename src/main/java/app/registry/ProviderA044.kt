/*
 * Supplies BuildBrand() to ActionRegistry for key A044 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import device.build.BuildBrand

internal object ProviderA044 : () -> ProviderFactory {
    override fun invoke() = BuildBrand()
}
