/*
 * Supplies BuildId() to ActionRegistry for key A049 when that key is unrestricted.
 */
package app.registry

import atd.provider.ProviderFactory
import device.build.BuildId

internal object ProviderA049 : () -> ProviderFactory {
    override fun invoke() = BuildId()
}
