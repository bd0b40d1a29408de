/*
 * Supplies BuildProduct() to ActionRegistry for key A051 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import device.build.BuildProduct

internal object ProviderA051 : () -> ProviderFactory {
    override fun invoke() = BuildProduct()
}
