/*
 * Supplies BuildDisplay() to ActionRegistry for key A046 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import device.build.BuildDisplay

internal object ProviderA046 : () -> ProviderFactory {
    override fun invoke() = BuildDisplay()
}
